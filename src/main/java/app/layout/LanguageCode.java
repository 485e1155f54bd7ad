/*
 * Builds a four-byte record of type 140 holding two 16-bit codes, style then id, each copied from
 * the first two bytes of LittleEndian.intToBytes; a zero argument is replaced by a code derived
 * from a locale.
 */
package app.layout;

import app.bytes.LittleEndian;
import app.buffer.PlatformInfo;
import app.format.FormatLocale;
import app.lookup.EnumMaps;
import java.util.Locale;

public final class LanguageCode extends BaseLink {

	/**
	 * Lookup list of ISO 3 codes; index 0 is matched against the country,
	 * the others against the language.
	 */
	public static final EnumMaps LANGUAGE_CODES = new EnumMaps(
		"BEL", "spa", "deu", "fra", "fre", "frm", "fro");

	public LanguageCode(int style, int id) {
		this.recordType = 140;
		this.length = 4;
		this.data = new byte[4];
		FormatLocale whichLang;

		// A zero style is taken from the language of the root default locale.
		if (style == 0) {
			whichLang = FormatLocale.ROOT_DEFAULT;
			style = languageCode(whichLang);
		} else {
			whichLang = null;
		}
		System.arraycopy(LittleEndian.intToBytes(style), 0, data, 0, 2);
		if (id == 0) {
			if (whichLang == null)
				whichLang = FormatLocale.ROOT_DEFAULT;
			Locale locale = PlatformInfo.formatLocale;
			try {
				// A zero id becomes 32 when the platform country is entry 0 of the list;
				// otherwise, or when the lookup throws, it is the language code.
				if (LANGUAGE_CODES.indexOf(locale.getISO3Country()) != 0)
					id = languageCode(whichLang);
				else
					id = 32;
			} catch (Exception _ex) {
				id = languageCode(whichLang);
			}
		}
		System.arraycopy(LittleEndian.intToBytes(id), 0, data, 2, 2);
	}

	public static int languageCode(FormatLocale locale) {
		String s = locale.locale.getISO3Language();
		// Entries 3 to 6 share one code, so "fre" and "fro" both give 33.
		switch (LANGUAGE_CODES.indexOf(s)) {
		case 1:
			return 34;
		case 2:
			return 49;
		case 3:
		case 4:
		case 5:
		case 6:
			return 33;
		default:
			return 1;
		}
	}
}
