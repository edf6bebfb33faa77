/*
 * Checks the language picker. Its rows show AppSettings.locales in order, and tapping a row or its
 * radio button makes that row the only checked one. The tap also stores its position under MyPrefs
 * and sets the locale the create screen speaks in.
 */
package selviria.nameringtonmaker.mynameringtons;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
	/**
	 * Field initialisers run for each test instance, so every test gets a freshly built screen and
	 * list.
	 */
	SelviriaLanguagelist screen = Robolectric.buildActivity(SelviriaLanguagelist.class).setup().get();
	ListView list = (ListView) screen.findViewById(R.id.listView1);

	View row(int position) {
		// Idling first lets the ListView lay out its rows, so getChildAt returns them.
		ShadowLooper.idleMainLooper();
		return list.getChildAt(position);
	}

	/** Checks that the row alone is checked, stored under "position" and chosen for speech. */
	void assertChosen(int position) {
		for (int i = 0; i < list.getChildCount(); i++) {
			assertEquals(i == position, ((RadioButton) row(i).findViewById(R.id.radioButton1)).isChecked());
		}
		// The default of -1 makes a missing key fail the check.
		assertEquals(position, screen.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("position", -1));
		assertEquals(AppSettings.locales[position], AppSettings.selectedLocale);
	}

	@Test
	public void rowsNameTheLocalesInOrder() {
		assertEquals(7, list.getCount());
		for (int i = 0; i < 7; i++) {
			assertEquals(AppSettings.locales[i].getDisplayName(),
					((TextView) row(i).findViewById(R.id.textView1)).getText().toString());
		}
	}

	@Test
	public void tappingARowOrItsRadioChoosesThatLanguageForPlay() {
		row(4).performClick();
		assertChosen(4);
		row(2).findViewById(R.id.radioButton1).performClick();
		assertChosen(2);

		SelviriaMynameringtone create = Robolectric.buildActivity(SelviriaMynameringtone.class).setup().get();
		create.prefixText.setText("Hey");
		create.nameInput.setText("Alice");
		create.postfixText.setText("Please Answer The Phone");
		create.findViewById(R.id.btnplay).performClick();
		// Position 2 is expected to hold Locale.CANADA, which the create screen applies to its
		// engine before speaking.
		assertEquals(Locale.CANADA, shadowOf(create.tts).getCurrentLanguage());
		assertEquals("Hey Alice Please Answer The Phone", shadowOf(create.tts).getLastSpokenText());
	}
}
