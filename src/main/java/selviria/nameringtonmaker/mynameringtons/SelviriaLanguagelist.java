/*
 * Builds the language picker: the display names of AppSettings.locales fill a ListView through
 * LanguageAdapter, and the activity itself keeps no record of the choice.
 */
package selviria.nameringtonmaker.mynameringtons;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

/**
 * Lists the speech languages of AppSettings.locales, in that order, through LanguageAdapter, which
 * stores the tapped position and sets AppSettings.selectedLocale.
 */
public class SelviriaLanguagelist extends Activity {
	ListView languageList;
	LanguageAdapter languageAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_languagelist);

		// Row i names AppSettings.locales[i], the locale LanguageAdapter picks for position i.
		String[] languages = new String[AppSettings.locales.length];
		for (int i = 0; i < languages.length; i++) {
			// getDisplayName() names the locale in the device's default display language, so the
			// labels follow the system language rather than the chosen speech locale.
			languages[i] = AppSettings.locales[i].getDisplayName();
		}
		languageList = (ListView) findViewById(R.id.listView1);
		languageAdapter = new LanguageAdapter(this, languages);
		languageList.setAdapter(languageAdapter);
	}
}
