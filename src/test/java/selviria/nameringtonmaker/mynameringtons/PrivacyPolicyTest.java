/*
 * Opens the privacy policy screen with and without a network. Online it loads the remote page;
 * offline it loads the copy bundled in assets and shows a toast. Its back button finishes it.
 */
package selviria.nameringtonmaker.mynameringtons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

	SelviriaPrivacyPolicyActivity open() {
		return Robolectric.buildActivity(SelviriaPrivacyPolicyActivity.class).setup().get();
	}

	@Test
	public void onlineLoadsThePolicyPageAndBackCloses() {
		SelviriaPrivacyPolicyActivity screen = open();
		assertEquals("http://www.appmaker.example/privacy_policy.html", shadowOf(screen.webView).getLastLoadedUrl());
		screen.findViewById(R.id.fback).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void offlineLoadsTheBundledPolicyAndSaysSo() throws Exception {
		// A null active network is how the screen is expected to detect being offline.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(null);
		SelviriaPrivacyPolicyActivity screen = open();
		assertEquals("file:///android_asset/Privacypolicy.html", shadowOf(screen.webView).getLastLoadedUrl());
		assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
		// Opening the asset throws if the bundled page is missing, so the test also proves the
		// file ships with the app.
		screen.getAssets().open("Privacypolicy.html").close();
	}
}
