/*
 * Drives the create screen, SelviriaMynameringtone, under Robolectric. Each test opens a fresh
 * screen, fills the prefix, name and postfix fields through fill, and presses buttons through
 * click. It then checks the shadow speech engine, the files under external storage, the dialogs
 * and the started intents. Play speaks the three parts joined by spaces. Save writes
 * <app_name>/<name>.mp3 and closes the screen, and Share writes shareMyringtone/Myringtone.mp3 and
 * sends it through a chooser; all three refuse an empty field with a toast.
 */
package selviria.nameringtonmaker.mynameringtons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.ListView;
import android.widget.SeekBar;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateScreenTest {
	static final String SPOKEN = "Hey Alice Please Answer The Phone";
	SelviriaMynameringtone screen;

	@Before
	public void openCreateScreen() {
		// The screen's tasks run their background part at once, so each click finishes in the test.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// setup() runs create, start and resume, so the views and fields the tests read, such as
		// tts and the text fields, are in place.
		screen = Robolectric.buildActivity(SelviriaMynameringtone.class).setup().get();
	}

	void fill(String prefix, String name, String postfix) {
		screen.prefixText.setText(prefix);
		screen.nameInput.setText(name);
		screen.postfixText.setText(postfix);
	}

	void click(int id) {
		screen.findViewById(id).performClick();
		// Idling the main looper runs whatever the click posted, such as a task's result or a
		// dialog, so the caller's assertions see it.
		ShadowLooper.idleMainLooper();
	}

	String spoken() {
		// The shadow returns null until something has been spoken, which
		// playSaveAndShareNeedEveryField relies on to show nothing was said.
		return shadowOf(screen.tts).getLastSpokenText();
	}

	static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath())).trim();
	}

	@Test
	public void pickersPutTheTappedRowInTheirField() {
		click(R.id.btnaddprefix);
		ListView prefixes = (ListView) screen.dialog.findViewById(R.id.listView1);
		shadowOf(prefixes).performItemClick(1);
		assertEquals("Hii", screen.prefixText.getText().toString());
		assertFalse(screen.dialog.isShowing());

		click(R.id.btnaddpostfix);
		// Both pickers reuse screen.dialog and the list id listView1, so the list is looked up
		// again after the second click.
		ListView postfixes = (ListView) screen.dialog.findViewById(R.id.listView1);
		shadowOf(postfixes).performItemClick(3);
		assertEquals("Please Pick Up The Phone", screen.postfixText.getText().toString());
		assertFalse(screen.dialog.isShowing());
	}

	@Test
	public void playSpeaksPrefixNamePostfix() {
		fill("Hey", "Alice", "Please Answer The Phone");
		click(R.id.btnplay);
		assertEquals(SPOKEN, spoken());
	}

	@Test
	public void playSaveAndShareNeedEveryField() {
		for (int button : new int[] { R.id.btnplay, R.id.btnsave, R.id.btnshare }) {
			// The fields are refilled each round so every button sees the same empty name, and
			// reset() makes the latest toast belong to this click alone.
			fill("Hey", "", "Please Answer The Phone");
			ShadowToast.reset();
			click(button);
			assertEquals("Please Enter Your Name!", ShadowToast.getTextOfLatestToast());
		}
		assertNull(spoken());
		// A refused click must leave no share folder, no save folder and an open screen.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "shareMyringtone").exists());
		assertFalse(savedFile().getParentFile().exists());
		assertFalse(screen.isFinishing());
	}

	File savedFile() {
		// The test expects the saved file to be named after the name field only, inside a folder
		// named by app_name.
		return new File(Environment.getExternalStorageDirectory(),
				screen.getString(R.string.app_name) + "/Alice.mp3");
	}

	@Test
	public void saveWritesTheRingtoneAndCloses() throws Exception {
		fill("Hey", "Alice", "Please Answer The Phone");
		click(R.id.btnsave);
		assertEquals(SPOKEN, read(savedFile()));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void savingAnExistingNameAsksBeforeOverwriting() throws Exception {
		savedFile().getParentFile().mkdirs();
		// A file that already holds different content lets the test tell a kept file from an
		// overwritten one.
		Files.write(savedFile().toPath(), "old".getBytes());
		fill("Hey", "Alice", "Please Answer The Phone");

		click(R.id.btnsave);
		assertEquals("Are you want to Overwrite This File?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		// No keeps both the old content and the open screen, and the second Save must ask again
		// before Yes writes the new ringtone.
		assertEquals("old", read(savedFile()));
		assertFalse(screen.isFinishing());

		click(R.id.btnsave);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(SPOKEN, read(savedFile()));
		assertTrue(screen.isFinishing());
	}

	/**
	 * FileProvider keeps its roots for the process, while the host gives each test its own external
	 * storage: a share test forgets the roots an earlier test left.
	 */
	static void forgetFileProviderRoots() throws Exception {
		Field cache = FileProvider.class.getDeclaredField("sCache");
		// sCache is a private static field of the support FileProvider reached by reflection, so
		// this helper depends on the library keeping that field name.
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	@Test
	public void shareSendsTheFileThroughTheFileProvider() throws Exception {
		forgetFileProviderRoots();
		fill("Hey", "Alice", "Please Answer The Phone");
		click(R.id.btnshare);
		File shared = new File(Environment.getExternalStorageDirectory(), "shareMyringtone/Myringtone.mp3");
		assertEquals(SPOKEN, read(shared));
		// The engine is handed the text before the task's 5 s wait, so the file is ready when the chooser opens.
		assertTrue(System.currentTimeMillis() - shared.lastModified() >= 4000);

		Intent chooser = shadowOf(screen).getNextStartedActivity();
		// The share intent is wrapped in a chooser, so the stream URI is read from the inner
		// intent stored under EXTRA_INTENT.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", uri.getScheme());
		assertEquals("selviria.nameringtonmaker.mynameringtons.provider", uri.getAuthority());
		assertTrue(uri.getPath().endsWith("/shareMyringtone/Myringtone.mp3"));
	}

	@Test
	public void volumeBarSetsMusicVolumeAndShowsIt() {
		AudioManager audio = screen.getSystemService(AudioManager.class);
		SeekBar bar = (SeekBar) screen.findViewById(R.id.seekBar1);
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getMax());
		// setProgress fires the bar's change listener, which sets the music volume and the label;
		// with a max of 15, 4 * 100 / 15 truncates to 26 and shows as 26%.
		bar.setProgress(4);
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(4 * 100 / bar.getMax() + "%", screen.volumeText.getText().toString());
	}
}
