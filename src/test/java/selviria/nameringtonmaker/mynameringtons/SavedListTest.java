/*
 * Checks the saved ringtone list, SelviriaMyringtonelist, over a folder holding a.mp3, b.mp3 and
 * c.mp3; each file contains its own name and is registered with ShadowMediaPlayer for a playing
 * time set by seconds. Helpers find rows after layout, play a row until its file ends, open the
 * long-press options dialog, answer alert dialogs and rename through the rename dialog. Tests
 * cover playing, an unreadable file, delete, rename with overwrite, share, the default ringtone
 * and a contact's ringtone. The last two run against the small Media and Contacts providers below,
 * registered under the real authorities.
 */
package selviria.nameringtonmaker.mynameringtons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SavedListTest {
	File folder;
	SelviriaMyringtonelist screen;

	/** Each saved file plays as long as its name says: a.mp3 for 1 s, b.mp3 for 2 s, c.mp3 for 3 s. */
	static int seconds(String name) {
		// Works for names starting with a lower-case letter: 'a' gives 1 and 'c' gives 3, but only
		// files registered with that value actually play that long.
		return name.charAt(0) - 'a' + 1;
	}

	@Before
	public void saveThreeRingtonesAndOpenTheList() throws Exception {
		folder = new File(Environment.getExternalStorageDirectory(), "My Name Ringtones");
		folder.mkdirs();
		for (String name : new String[] { "a.mp3", "b.mp3", "c.mp3" }) {
			File file = new File(folder, name);
			// Each file holds its own name as content, which lets the rename test tell whose bytes
			// ended up in a file.
			Files.write(file.toPath(), name.getBytes());
			// MediaInfo takes the duration in milliseconds and a preparation delay, here 0, so the
			// shadow player completes seconds(name) * 1000 ms after it starts.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
					new ShadowMediaPlayer.MediaInfo(seconds(name) * 1000, 0));
		}
		screen = Robolectric.buildActivity(SelviriaMyringtonelist.class).setup().get();
	}

	View row(int position) {
		ShadowLooper.idleMainLooper();
		return screen.ringtoneList.getChildAt(position);
	}

	List<String> rows() {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < screen.ringtoneList.getCount(); i++) {
			names.add(((TextView) row(i).findViewById(R.id.textView1)).getText().toString());
		}
		return names;
	}

	/** Plays the row and checks that Play comes back when that row's own file ends, not another's. */
	void assertPlaysItsOwnFile(int position) {
		View row = row(position);
		String name = ((TextView) row.findViewById(R.id.textView1)).getText().toString();
		row.findViewById(R.id.btnplay).performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.btnpush).getVisibility());
		// For b.mp3 the clock first moves 1500 ms, still inside its 2000 ms, so Play stays hidden;
		// the next 1000 ms pass the end and both buttons swap back. A different file's player
		// finishing would show Play too early or too late.
		ShadowLooper.idleMainLooper(seconds(name) * 1000 - 500, TimeUnit.MILLISECONDS);
		assertEquals(name + " ended early", View.GONE, row.findViewById(R.id.btnplay).getVisibility());
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		assertEquals(View.VISIBLE, row.findViewById(R.id.btnplay).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.btnpush).getVisibility());
	}

	void chooseOption(int position, String option) {
		row(position).performLongClick();
		// The options dialog is titled with the long-pressed row's name, which shows it acts on
		// that row.
		assertEquals(rows().get(position), screen.optionTitle.getText().toString());
		ListView options = (ListView) screen.optionsDialog.findViewById(R.id.listView1);
		// The option is found by its label in optionLabels, so a change in label order does not
		// move the tests onto another option.
		shadowOf(options).performItemClick(java.util.Arrays.asList(screen.optionLabels).indexOf(option));
		ShadowLooper.idleMainLooper();
	}

	void answer(String message, int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	void rename(int position, String newName) {
		chooseOption(position, "Rename");
		((EditText) screen.renameDialog.findViewById(R.id.editText1)).setText(newName);
		// button1 submits the new name; the outcome shows as a toast, an overwrite prompt or an
		// updated row.
		screen.renameDialog.findViewById(R.id.button1).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void listPlaysEachRowsFileAndPauseAsksToWait() {
		assertEquals(3, screen.ringtoneList.getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			assertPlaysItsOwnFile(i);
		}
		View row = row(0);
		row.findViewById(R.id.btnplay).performClick();
		row.findViewById(R.id.btnpush).performClick();
		assertEquals("Please Wait", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void listOpensWhenAFileCannotBeRead() throws Exception {
		File unreadable = new File(folder, "d.mp3");
		// An empty file with a registered IOException makes loading that file fail, and the list
		// must still open with all four rows.
		Files.write(unreadable.toPath(), new byte[0]);
		ShadowMediaPlayer.addException(DataSource.toDataSource(unreadable.getAbsolutePath()), new IOException("unreadable"));
		screen = Robolectric.buildActivity(SelviriaMyringtonelist.class).setup().get();
		assertEquals(4, rows().size());
		// a.mp3 is found by name rather than by position, so the check holds wherever the
		// unreadable file lands.
		assertPlaysItsOwnFile(rows().indexOf("a.mp3"));
	}

	@Test
	public void deleteRemovesFileAndRowAndKeepsPlayersInStep() {
		String deleted = rows().get(0);
		chooseOption(0, "Delete");
		answer("Are you sure to delete This File?", DialogInterface.BUTTON_POSITIVE);
		assertFalse(new File(folder, deleted).exists());
		assertEquals(2, rows().size());
		assertFalse(rows().contains(deleted));
		// Playing both remaining rows checks that each still plays its own file after the list
		// shrank.
		assertPlaysItsOwnFile(0);
		assertPlaysItsOwnFile(1);
	}

	@Test
	public void renameChangesFileAndRowOnlyWhenTheFileChanges() throws Exception {
		String first = rows().get(0);
		rename(0, "d.mp3");
		assertTrue(new File(folder, "d.mp3").exists());
		assertFalse(new File(folder, first).exists());
		assertEquals("d.mp3", rows().get(0));

		// Renaming a file to its current name is refused with a toast.
		rename(0, "d.mp3");
		assertEquals("Please Give Another Name", ShadowToast.getTextOfLatestToast());

		String other = rows().get(1);
		// Renaming onto another existing file asks first. No keeps d.mp3 and all three rows; Yes
		// replaces that file with d.mp3's bytes, which still read as the first name, and drops a
		// row.
		rename(0, other);
		answer("Are you want to Overwrite This File?", DialogInterface.BUTTON_NEGATIVE);
		assertEquals("d.mp3", rows().get(0));
		assertEquals(3, rows().size());
		assertTrue(new File(folder, "d.mp3").exists());

		rename(0, other);
		answer("Are you want to Overwrite This File?", DialogInterface.BUTTON_POSITIVE);
		assertFalse(new File(folder, "d.mp3").exists());
		assertEquals(first, new String(Files.readAllBytes(new File(folder, other).toPath())));
		assertEquals(2, rows().size());
		assertFalse(rows().contains("d.mp3"));
		assertPlaysItsOwnFile(0);
	}

	@Test
	public void shareSendsTheFileThroughTheFileProvider() throws Exception {
		CreateScreenTest.forgetFileProviderRoots();
		String name = rows().get(1);
		chooseOption(1, "Share");
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("selviria.nameringtonmaker.mynameringtons.provider", uri.getAuthority());
		assertTrue(uri.getPath().endsWith("/My Name Ringtones/" + name));
	}

	/**
	 * The host's media store: keeps the audio rows inserted into it, one a path (a second insert of a
	 * path gives null), finds a path's row and answers a row's type.
	 */
	public static class Media extends ContentProvider {
		/**
		 * Static so the test can read what the screen inserted; onCreate clears it whenever a new
		 * provider instance is set up, which keeps tests apart.
		 */
		static List<ContentValues> rows = new ArrayList<>();

		@Override
		public boolean onCreate() {
			rows.clear();
			return true;
		}

		/**
		 * Row ids are 1-based list positions, so the first path inserted gets 1, and 0 means the
		 * path is absent.
		 */
		static int idOf(String path) {
			for (int i = 0; i < rows.size(); i++) {
				if (rows.get(i).getAsString(MediaStore.MediaColumns.DATA).equals(path)) {
					return i + 1;
				}
			}
			return 0;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// A null return tells the caller the path is already stored, so the screen has to find
			// the existing row by query instead.
			if (idOf(values.getAsString(MediaStore.MediaColumns.DATA)) > 0) {
				return null;
			}
			rows.add(values);
			return ContentUris.withAppendedId(uri, rows.size());
		}

		@Override
		public String getType(Uri uri) {
			return rows.get((int) ContentUris.parseId(uri) - 1).getAsString(MediaStore.MediaColumns.MIME_TYPE);
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor ids = new MatrixCursor(new String[] { MediaStore.MediaColumns._ID });
			// Only a selection on the data column, with or without the =? placeholder, is
			// answered. It yields one _ID row when the path is stored and an empty cursor
			// otherwise.
			if (MediaStore.MediaColumns.DATA.equals(selection.replace("=?", "").trim()) && idOf(args[0]) > 0) {
				ids.addRow(new Object[] { (long) idOf(args[0]) });
			}
			return ids;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			// Updates and deletes change nothing and report 0 rows.
			return 0;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void setAsRingtoneInsertsItAndMakesItTheDefault() {
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		String name = rows().get(2);
		chooseOption(2, "Set As RingTone");
		ContentValues row = Media.rows.get(0);
		assertEquals(new File(folder, name).getAbsolutePath(), row.getAsString(MediaStore.MediaColumns.DATA));
		assertTrue(row.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
		// The default ringtone must point at the media store row with id 1, since that path was
		// the first insert.
		Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(screen, RingtoneManager.TYPE_RINGTONE);
		assertEquals(MediaStore.AUTHORITY, ringtone.getAuthority());
		assertEquals(1, ContentUris.parseId(ringtone));
		assertEquals("Successfuly set as ringtone" + name, ShadowToast.getTextOfLatestToast());

		chooseOption(2, "Set As RingTone");
		// The second set inserts nothing new and leaves the default unchanged, so a repeat reuses
		// the stored row.
		assertEquals(1, Media.rows.size());
		assertEquals(ringtone, RingtoneManager.getActualDefaultRingtoneUri(screen, RingtoneManager.TYPE_RINGTONE));
	}

	/** The host's contacts, with one phone entry: Alice, 5551234. */
	public static class Contacts extends ContentProvider {
		/**
		 * Holds the last custom ringtone written to the one known contact, for the test to read.
		 */
		static String customRingtone;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Phone data URIs, such as the one the contact pick returns, answer with the single
			// number; any other query is treated as a phone lookup.
			if (uri.getPath().startsWith("/data/phones/")) {
				MatrixCursor phones = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER });
				phones.addRow(new Object[] { "5551234" });
				return phones;
			}
			MatrixCursor lookup = new MatrixCursor(projection);
			if (uri.getLastPathSegment().equals("5551234")) {
				// The id and lookup key fill the first two projected columns, so the screen's
				// projection must list the id before the lookup key for its update to match.
				lookup.addRow(new Object[] { 7L, "alice" });
			}
			return lookup;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			// Only the lookup URI built from that id and key is updated; any other URI reports 0
			// rows and leaves customRingtone as it was.
			if (!uri.equals(ContactsContract.Contacts.getLookupUri(7L, "alice"))) {
				return 0;
			}
			customRingtone = values.getAsString(ContactsContract.Data.CUSTOM_RINGTONE);
			return 1;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void setContactRingtoneGivesThePickedContactTheFile() {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		String name = rows().get(0);
		chooseOption(0, "Set Contact To Ringtone");
		// The screen asks for a phone contact by MIME type and waits for the result.
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, pick.getType());
		// The result carries a phone data URI, which leads through the provider's number and
		// lookup rows to the update.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "1")));
		assertEquals(Uri.fromFile(new File(folder, name)).toString(), Contacts.customRingtone);
		assertEquals("succesfully set as Ringtone to Contact Number5551234", ShadowToast.getTextOfLatestToast());
	}
}
