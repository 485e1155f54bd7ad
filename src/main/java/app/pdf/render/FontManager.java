/*
 * Singleton font registry that lazily builds a FontCache from font file sources and answers
 * lookups against it. getCache creates the cache once under lock; buildCache gathers user font
 * files from a configured directory and, on older runtimes, the JDK font path, then appends
 * systemFonts. If the exclusive directory property yields fonts at construction, they become
 * systemFonts and loading is switched off, so user font discovery is skipped. getFont derives
 * sized fonts and memoizes them by name, style and size, while findFontForText and supportsText
 * test glyph coverage per code point, ignoring line feeds and carriage returns.
 */
package app.pdf.render;

import app.util.ListUtil;
import app.chart3.CommonUtils;
import graphics.compat.Font;
import com.google.android.gms.internal.ads.zi;
import i5.FontStyles;
import app.buffer.PlatformInfo;
import app.util3.Constants;

import java.awt.font.TextAttribute;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

public final class FontManager {
	public static final FontManager INSTANCE = new FontManager();
	/**
	 * Guards creation of cache and the constructor's switch to the exclusive font list.
	 */
	public final Object lock = new Object();
	/**
	 * Fonts from the exclusive directory property, or null when it is unset; buildCache appends
	 * them after any user fonts.
	 */
	public StreamSource[] systemFonts;
	/**
	 * Filled on the first build while loading is on and reused by later builds; an empty array,
	 * not null, when discovery finds nothing.
	 */
	public StreamSource[] userFonts;
	public FontCache cache;
	/**
	 * When false, buildCache skips user font discovery and uses only systemFonts.
	 */
	public boolean loading;

	// Reads the exclusive font directories configured through a system property.
	public static StreamSource[] loadFontDirs() {
		String dirs = PlatformInfo.getSystemProperty("Aspose.Cells.FontDirExc");
		// A missing or whitespace-only property returns null, which leaves loading on in the
		// constructor.
		if (dirs != null && 0 != dirs.trim().length()) {
			ArrayList paths = new ArrayList();
			zi.addFontFiles(dirs, Boolean.FALSE, paths);
			StreamSource[] sources = new StreamSource[paths.size()];
			int index = 0;

			String path;
			for (Iterator iterator = paths.iterator(); iterator.hasNext(); ++index) {
				path = (String) iterator.next();
				sources[index] = new FileFont(path);
			}

			return sources;
		} else {
			return null;
		}
	}

	public final Font getFont(String name, int style, float size) {
		FontCache fontCache = this.getCache();
		// The key joins name, style and size, so "Serif", 1, 12.0f gives "Serif1_12.0"; base fonts
		// are keyed by name plus style alone.
		String key = name + style + "_" + size;
		Object cached = fontCache.derivedFonts.get(key);
		if (cached != null) {
			return (Font) cached;
		} else {
			// The first read is unlocked; it is repeated under the map's lock so two threads that
			// miss together derive and store the font only once.
			synchronized (fontCache.derivedFonts) {
				cached = fontCache.derivedFonts.get(key);
				if (cached != null) {
					return (Font) cached;
				} else {
					Font baseFont;
					if ((cached = fontCache.baseFonts.get(name + style)) != null) {
						baseFont = (Font) cached;
					} else {
						baseFont = fontCache.createFont(style, name);
					}

					Hashtable attributes = new Hashtable();
					attributes.put(TextAttribute.SIZE, new Float(size));
					FontStyles.apply(attributes, style);
					Font derived = baseFont.deriveFont(attributes);
					fontCache.derivedFonts.put(key, derived);
					return derived;
				}
			}
		}
	}

	public final FontEntry getFont(int style, String name) {
		return getEntry(style, name);
	}

	public final FontEntry getEntry(int style, String name) {
		return this.getCache().getEntry(style, name);
	}

	/**
	 * Unlike getEntry, the name is mapped through the cache first and any exception becomes null.
	 */
	public final FontEntry lookupEntry(int style, String name) {
		FontEntry entry;
		try {
			FontCache fontCache = this.getCache();
			entry = fontCache.findEntry(style, this.getCache().mapName(name));
		} catch (Exception e) {
			entry = null;
		}
		return entry;
	}

	/**
	 * Walks font names in fontsByName key order and returns the first entry whose glyph lookup
	 * covers every code point of text except line feed (10) and carriage return (13); null for
	 * null or empty text, or when the last font tried lacks a glyph.
	 */
	public final FontEntry findFontForText(String text, int style) {
		FontCache fontCache = this.getCache();
		if (text != null && 0 != text.length()) {
			FontEntry entry = null;
			Iterator iterator = fontCache.fontsByName.keySet().iterator();

			while (iterator.hasNext()) {
				Object fontName = iterator.next();
				entry = fontCache.getEntry(style, ListUtil.asString(fontName));
				IntPair[] codePoints;
				int count = (codePoints = SurrogatePairs.INSTANCE.splitCodePoints(text)).length;

				int i;
				for (i = 0; i < count; ++i) {
					IntPair codePoint = codePoints[i];
					if (codePoint.first != 10 && codePoint.first != 13 && entry.glyphLookup.findGlyph(codePoint.first) == null) {
						entry = null;
						break;
					}
				}

				// i reaches count only when no glyph was missing, which marks a full match and
				// stops the search.
				if (i == count && entry != null) {
					break;
				}
			}

			return entry;
		} else {
			return null;
		}
	}

	public final String mapName(String name) {
		return this.getCache().mapName(name);
	}

	public final boolean supportsText(String fontName, int style, String text, boolean checkStyle) {
		FontEntry entry = this.lookupEntry(style, fontName);
		if (entry == null) {
			return false;
		} else if (checkStyle && (style & 1) != 0 && (entry.style & 1) == 0) {
			return false;
		} else {
			int i;
			IntPair[] codePoints;
			int count = (codePoints = SurrogatePairs.INSTANCE.splitCodePoints(text)).length;

			for (i = 0; i < count; ++i) {
				IntPair codePoint = codePoints[i];
				if (codePoint.first != 10 && codePoint.first != 13 && entry.glyphLookup.findGlyph(codePoint.first) == null) {
					return false;
				}
			}

			return true;
		}
	}

	/**
	 * The unlocked null test avoids locking on every call; the second test under the lock stops
	 * two threads from both building.
	 */
	public final FontCache getCache() {
		if (this.cache == null) {
			synchronized (this.lock) {
				if (this.cache == null) {
					this.cache = this.buildCache();
				}
			}
		}

		return this.cache;
	}

	public final FontCache buildCache() {
		ArrayList fonts = new ArrayList();
		// Discovered user fonts are included only while loading is on; otherwise the cache holds
		// systemFonts alone.
		if (this.loading) {
			if (this.userFonts == null) {
				ArrayList paths = new ArrayList();

				try {
					String fontDir = PlatformInfo.getSystemProperty("com.aspose.cells.fontdir");
					if (fontDir != null) {
						zi.addFontFiles(fontDir, Boolean.FALSE, paths);
					}

					// The JDK font-path query runs only when PlatformInfo.JAVA_VERSION is below 3,
					// the vendor property is null or has the prefix tested below, and the disable
					// property does not name SunFontManager.
					if (PlatformInfo.JAVA_VERSION < 3) {
						String vendor = PlatformInfo.getSystemProperty("java.vendor");
						if (vendor == null || vendor.startsWith("Sun ")) {
							String disabled = PlatformInfo.getSystemProperty("Aspose.Cells.Disable");
							if (disabled == null || disabled.indexOf("SunFontManager") < 0) {
								// Ask the JDK's internal font manager for its font path.
								try {
									Class managerClass = Class.forName("sun.font.FontManager");
									Method getFontPath = managerClass.getMethod("getFontPath", Boolean.TYPE);
									// Invoked with a null receiver, so as a static method; any
									// failure, including a missing class, is caught and discovery
									// continues with the paths found so far.
									String fontPath = (String) getFontPath.invoke((Object) null, Boolean.TRUE);
									if (fontPath != null) {
										// The result lists several directories joined by the
										// platform path separator; each is handed on in turn.
										String[] parts = fontPath.split(File.pathSeparator);
										for (String part : parts) {
											zi.addFontFiles(part, Boolean.FALSE, paths);
										}
									}
								} catch (Throwable e) {
									int flags = Constants.DEFAULT_FLAGS;
								}
							}
						}
					}
				} catch (Exception e) {
				}

				// Each discovered path becomes a FileFont source, in discovery order.
				this.userFonts = new StreamSource[paths.size()];
				int index = 0;

				String path;
				for (Iterator iterator = paths.iterator(); iterator.hasNext(); ++index) {
					path = (String) iterator.next();
					this.userFonts[index] = new FileFont(path);
				}
			}

			if (this.userFonts != null) {
				StreamSource[] sources;
				int count = (sources = this.userFonts).length;

				for (int i = 0; i < count; ++i) {
					StreamSource source = sources[i];
					ListUtil.addToList(source, fonts);
				}
			}
		}

		if (this.systemFonts != null) {
			StreamSource[] sources = this.systemFonts;
			for (int i = 0; i < sources.length; ++i) {
				StreamSource source = sources[i];
				ListUtil.addToList(source, fonts);
			}
		}

		StreamSource[] result = new StreamSource[fonts.size()];

		for (int i = 0; i < fonts.size(); ++i) {
			result[i] = (StreamSource) fonts.get(i);
		}

		return new FontCache(result);
	}

	public FontManager() {
		// loading stays true unless the exclusive directory property yields sources, which then
		// replace all user font discovery.
		this.loading = true;

		try {
			StreamSource[] exclusiveFonts = loadFontDirs();
			if (exclusiveFonts != null) {
				synchronized (this.lock) {
					systemFonts = exclusiveFonts;
					this.cache = null;
					this.loading = false;
				}
			}
		} catch (Exception e) {
		}

	}
}
