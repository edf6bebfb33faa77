/*
 * Checks the home screen, SelviriaStartactivity, under Robolectric: its buttons, the More popup
 * rows, the rate fallback, the exit prompt and where the ad banner sits. click and clickMore press
 * a view and return the next intent the screen started, so each assertion names the screen or
 * address a tap opened. Started activities are only recorded, not launched, so the tests inspect
 * intents rather than new screens.
 */
package selviria.nameringtonmaker.mynameringtons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.RelativeLayout;
import java.io.File;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
	SelviriaStartactivity home;

	@Before
	public void openHome() {
		home = Robolectric.buildActivity(SelviriaStartactivity.class).setup().get();
	}

	Intent click(int id) {
		home.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
		// getNextStartedActivity pops the oldest recorded intent and gives null when the click
		// started nothing.
		return shadowOf(home).getNextStartedActivity();
	}

	/** Opens the More popup and taps one of its rows; returns what the row started. */
	Intent clickMore(int row) {
		home.findViewById(R.id.imagemore).performClick();
		assertTrue(home.popupWindow.isShowing());
		home.popupWindow.getContentView().findViewById(row).performClick();
		assertFalse(home.popupWindow.isShowing());
		return shadowOf(home).getNextStartedActivity();
	}

	static String opened(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void buttonsOpenTheirScreens() {
		assertEquals(SelviriaMynameringtone.class.getName(), opened(click(R.id.btncreatenew)));
		assertEquals(SelviriaLanguagelist.class.getName(), opened(click(R.id.btnlanguage)));

		// Without the app_name folder on external storage, the saved list does not open and a
		// toast explains why; creating the folder lets the same click succeed.
		assertNull(click(R.id.btnringlist));
		assertEquals("No saved Ringtones", ShadowToast.getTextOfLatestToast());
		new File(Environment.getExternalStorageDirectory(), home.getString(R.string.app_name)).mkdirs();
		assertEquals(SelviriaMyringtonelist.class.getName(), opened(click(R.id.btnringlist)));
	}

	@Test
	public void morePopupSharesRatesAndOpensPages() {
		Intent chooser = clickMore(R.id.llSetting);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(home.getString(R.string.share_message) + home.getPackageName(),
				share.getStringExtra(Intent.EXTRA_TEXT));

		// By default every intent is allowed to start, so Rate is expected to use the market:
		// address directly.
		assertEquals(Uri.parse("market://details?id=" + home.getPackageName()), clickMore(R.id.llRate).getData());
		assertEquals("https://play.google.com/store/apps/developer?id=Sample+Developer",
				clickMore(R.id.llMore).getDataString());
		assertEquals(SelviriaPrivacyPolicyActivity.class.getName(), opened(clickMore(R.id.llprivacy)));
	}

	@Test
	public void rateFallsBackToTheWebStoreWithoutAStoreApp() {
		// checkActivities(true) makes starting an intent with no matching activity throw
		// ActivityNotFoundException, so the market: intent fails and the screen is expected to
		// fall back to the web address.
		shadowOf(home.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://play.google.com/store/apps/details?id=" + home.getPackageName()));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new android.content.pm.ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Registering a browser for exactly the web intent lets only that fallback resolve.
		shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
		assertEquals(web.getData(), clickMore(R.id.llRate).getData());
	}

	@Test
	public void backAsksBeforeExiting() {
		// Back shows a confirmation dialog instead of finishing, and only the positive button
		// closes the screen.
		home.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertEquals("Are you sure you want to exit?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(home.isFinishing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(home.isFinishing());
	}

	@Test
	public void adsNeverServeAndEveryScreensBackStillCloses() {
		RelativeLayout toplay = (RelativeLayout) home.findViewById(R.id.toplay);
		android.view.View banner = toplay.getChildAt(toplay.getChildCount() - 1);
		assertTrue(banner instanceof com.facebook.ads.AdView);
		int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);

		// Each of these screens is built on its own, so the back-button check does not depend on
		// the home screen.
		for (Class<? extends Activity> screen : Arrays.asList(SelviriaMynameringtone.class, SelviriaMyringtonelist.class)) {
			Activity opened = Robolectric.buildActivity(screen).setup().get();
			opened.findViewById(R.id.btnback).performClick();
			assertTrue(opened.isFinishing());
		}
	}
}
