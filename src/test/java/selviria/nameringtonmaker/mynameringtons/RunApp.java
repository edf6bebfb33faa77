/*
 * Scripts the splash screen's permission flow for this class and SplashTest. answerStoragePrompt
 * pops the system prompt and feeds the splash its callback. startThroughGrants resets the
 * write-settings grant, answers storage, checks that the settings screen was opened, then flips
 * the grant and returns its result. start lets the wait run, builds the screen the splash asked
 * for from that same intent, and prints the visible texts.
 */
package selviria.nameringtonmaker.mynameringtons;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in its host as a user would: the launcher's splash, yes to the storage prompt, the
 * write-settings grant on the settings screen, then the 5 s wait. The README's start command runs
 * it; the default test run skips it, as its name does not end in Test.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	/** Answers the splash's storage prompt with the given results; returns the splash's shadow. */
	static ShadowActivity answerStoragePrompt(SelviriaSplashactivity splash, int result) {
		ShadowActivity shadow = shadowOf(splash);
		ShadowActivity.PermissionsRequest prompt = shadow.getLastRequestedPermission();
		// The prompt was recorded as a started activity; popping and clearing it leaves only what
		// the splash itself starts afterwards.
		shadow.getNextStartedActivityForResult(); // the system's prompt itself
		shadow.clearNextStartedActivities();
		if (result == PackageManager.PERMISSION_GRANTED) {
			// The grant is set before the callback, so any permission check the splash makes
			// inside it already sees the answer.
			shadowOf(splash.getApplication()).grantPermissions(prompt.requestedPermissions);
		}
		splash.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions,
				new int[] { result, result });
		return shadow;
	}

	/** Sets the write-settings grant as the system settings screen does: allowed or not asked yet. */
	static void setWriteSettings(int mode) {
		Application app = RuntimeEnvironment.getApplication();
		app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
				Process.myUid(), app.getPackageName(), mode);
	}

	/** Starts the splash and grants everything it asks for; the 5 s wait is still to come. */
	static SelviriaSplashactivity startThroughGrants() {
		// MODE_DEFAULT leaves write-settings unasked, so the splash has to send the user to the
		// settings screen.
		setWriteSettings(AppOpsManager.MODE_DEFAULT);
		SelviriaSplashactivity splash = Robolectric.buildActivity(SelviriaSplashactivity.class).setup().get();
		ShadowActivity shadow = answerStoragePrompt(splash, PackageManager.PERMISSION_GRANTED);
		Intent settingsScreen = shadow.getNextStartedActivityForResult().intent;
		if (!Settings.ACTION_MANAGE_WRITE_SETTINGS.equals(settingsScreen.getAction())) {
			throw new AssertionError("the splash did not open the write-settings screen: " + settingsScreen);
		}
		setWriteSettings(AppOpsManager.MODE_ALLOWED);
		// The grant is allowed before the result arrives, as on a device where the user switched
		// it on and came back.
		shadow.receiveResult(settingsScreen, Activity.RESULT_OK, null);
		shadow.clearNextStartedActivities();
		return splash;
	}

	@Test
	public void start() {
		SelviriaSplashactivity splash = startThroughGrants();
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		Intent opened = shadowOf(splash).getNextStartedActivity();
		System.out.println("The splash opened: " + opened.getComponent().getShortClassName());
		// Robolectric only records the intent, so the home screen is built from it to show what
		// the user would get.
		Activity screen = Robolectric.buildActivity(SelviriaStartactivity.class, opened).setup().get();
		System.out.println("It shows:");
		print(screen.getWindow().getDecorView(), "  ");
	}

	private static void print(View view, String indent) {
		CharSequence word = view.getContentDescription();
		// A TextView's text wins over its content description. Views with neither are skipped, and
		// children keep the same indent, which gives a flat list.
		if (view instanceof android.widget.TextView) {
			word = ((android.widget.TextView) view).getText();
		}
		if (word != null && word.length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + " \"" + word + "\"");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
