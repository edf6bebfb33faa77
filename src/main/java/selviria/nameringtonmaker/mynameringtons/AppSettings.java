/*
 * Keeps app-wide values in static fields that any screen can read or write; nothing here persists
 * them across process restarts.
 */
package selviria.nameringtonmaker.mynameringtons;

import java.util.Locale;

public class AppSettings {
	public static String spokenText;
	public static String savedPath;
	public static int selectedIndex;
	public static int count;
	public static String titles[];
	public static Locale selectedLocale;
	public static Boolean defaultFlag = false;

	public static String[] savedNames = new String[100];
	public static Boolean loaded = false;
	public static Boolean enabled = false;
	/**
	 * LanguageAdapter stores locales[position] for a tapped row, so this order must match the
	 * order of the language names given to it.
	 */
	public static Locale locales[] = { Locale.UK, Locale.JAPAN, Locale.CANADA,
			Locale.CHINA, Locale.FRANCE, Locale.GERMANY, Locale.ITALIAN };

}
