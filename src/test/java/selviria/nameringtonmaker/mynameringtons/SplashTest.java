/*
 * Checks the splash timing with the RunApp helpers. After both grants, the home screen opens at
 * the 5 s mark and the splash finishes. Back during the wait stops the start, and a refused
 * storage prompt ends the splash without starting anything.
 */
package selviria.nameringtonmaker.mynameringtons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void bothGrantsOpenTheHomeScreenAfterFiveSeconds() {
		SelviriaSplashactivity splash = RunApp.startThroughGrants();
		// Moving 4900 ms and then 100 ms brackets the delay: nothing has started at 4.9 s, and the
		// home screen starts at exactly 5 s.
		ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(splash).peekNextStartedActivity());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(SelviriaStartactivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backDuringTheWaitCancelsTheStart() {
		SelviriaSplashactivity splash = RunApp.startThroughGrants();
		splash.onBackPressed();
		// The full 5 s passes after Back, so any delayed start would have been recorded by now.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void deniedStorageShowsToastAndClosesSplash() {
		SelviriaSplashactivity splash = Robolectric.buildActivity(SelviriaSplashactivity.class).setup().get();
		// Denied skips the grant, so the splash receives a refusal in every result entry.
		RunApp.answerStoragePrompt(splash, PackageManager.PERMISSION_DENIED);
		assertEquals("Premission not granted", ShadowToast.getTextOfLatestToast());
		assertTrue(splash.isFinishing());
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
