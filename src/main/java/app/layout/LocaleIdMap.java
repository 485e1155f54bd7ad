/*
 * Holds lookup tables that turn numeric Windows locale ids into name strings, and has a second way
 * of being built that instead unpacks images and items from an ad object. The no-argument
 * constructor fills langToLcid with lowercase language tags and their LCIDs, and scriptToLcid with
 * four-letter script codes and index numbers, and it puts LocaleNames tables in primaryTable and
 * fallbackTable. findLanguageTag maps a small input code to an LCID and passes it to
 * lookupTagById, which reads names from one of the two LocaleNames tables. The constructor taking
 * mt stores lists, a controller and an image wrapper in those same fields, so the lookups' casts
 * to LocaleNames only work on a map built without arguments.
 */
package app.layout;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import app.util.ListUtil;
import control.AdController;
import info.InfoWrapper;
import logging.AdLogger;
import names.LocaleNames;
import remote.RemoteItem;
import remote.RemoteItemStub;
import util.MapFiller;
import wrappers.ItemWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class LocaleIdMap
{
	/**
	 * Set only by the mt constructor; the no-argument constructor leaves it null.
	 */
	public final com.google.android.gms.internal.ads.mt adHolder;
	/**
	 * Declared Object because its type depends on the constructor: a LocaleNames table from the
	 * no-argument one, a list of wr image wrappers from the mt one. lookupTagById reads it when
	 * useLatin is true.
	 */
	public Object primaryTable;
	/**
	 * A LocaleNames table, or else the mt icon wrapper, which stays null when the icon is missing
	 * or its call throws. lookupTagById reads it when useLatin is false.
	 */
	public Object fallbackTable;
	/**
	 * A HashMap from lowercase tags such as "en-us" to LCIDs, or an AdController when built from
	 * mt.
	 */
	public final Object langToLcid;
	/**
	 * A HashMap from script codes to numbers from 1 to 136, or a list of ItemWrapper objects when
	 * built from mt.
	 */
	public final Object scriptToLcid;

	private static LocaleIdMap shared;

	/** One map of the tables for the whole program, made on first use (the tables never change). */
	public static synchronized LocaleIdMap shared() {
		if (shared == null) {
			shared = new LocaleIdMap();
		}
		return shared;
	}

	public LocaleIdMap() {
		adHolder = null;
		primaryTable = new LocaleNames();
		fallbackTable = new LocaleNames();
		HashMap langMap = new HashMap();
		HashMap scriptMap = new HashMap();
		this.langToLcid = langMap;
		this.scriptToLcid = scriptMap;

		// language tag -> Windows LCID
		langMap.put("af", 54);
		langMap.put("af-za", 1078);
		langMap.put("sq", 28);
		langMap.put("sq-al", 1052);
		langMap.put("ar", 1);
		// Each putFour call lists four number-and-tag pairs with the number first, and the map
		// comes after the first number; here 5121 goes with "ar-dz" and 2049 with "ar-iq".
		MapFiller.putFour(5121, langMap, "ar-dz", 15361, "ar-bh", 3073, "ar-eg", 2049, "ar-iq");
		MapFiller.putFour(11265, langMap, "ar-jo", 13313, "ar-kw", 12289, "ar-lb", 4097, "ar-ly");
		MapFiller.putFour(6145, langMap, "ar-ma", 8193, "ar-om", 16385, "ar-qa", 1025, "ar-sa");
		MapFiller.putFour(10241, langMap, "ar-sy", 7169, "ar-tn", 14337, "ar-ae", 9217, "ar-ye");
		langMap.put("hy", 43);
		langMap.put("hy-am", 1067);
		langMap.put("az", 44);
		langMap.put("az-az-cyrl", 2092);
		langMap.put("az-az-latn", 1068);
		langMap.put("eu", 45);
		langMap.put("eu-es", 1069);
		langMap.put("be", 35);
		langMap.put("be-by", 1059);
		langMap.put("bg", 2);
		langMap.put("bg-bg", 1026);
		langMap.put("ca", 3);
		MapFiller.putFour(1027, langMap, "ca-es", 3076, "zh-hk", 5124, "zh-mo", 2052, "zh-cn");
		langMap.put("zh-chs", 4);
		langMap.put("zh-sg", 4100);
		langMap.put("zh-tw", 1028);
		langMap.put("zh-cht", 31748);
		langMap.put("hr", 26);
		langMap.put("hr-hr", 1050);
		langMap.put("cs", 5);
		langMap.put("cs-cz", 1029);
		langMap.put("da", 6);
		langMap.put("da-dk", 1030);
		langMap.put("div", 101);
		langMap.put("div-mv", 1125);
		langMap.put("nl", 19);
		MapFiller.putFour(2067, langMap, "nl-be", 1043, "nl-nl", 9, "en", 3081, "en-au");
		MapFiller.putFour(10249, langMap, "en-bz", 4105, "en-ca", 9225, "en-cb", 6153, "en-ie");
		MapFiller.putFour(8201, langMap, "en-jm", 5129, "en-nz", 13321, "en-ph", 7177, "en-za");
		MapFiller.putFour(11273, langMap, "en-tt", 2057, "en-gb", 1033, "en-us", 12297, "en-zw");
		MapFiller.putFour(37, langMap, "et", 1061, "et-ee", 56, "fo", 1080, "fo-fo");
		MapFiller.putFour(41, langMap, "fa", 1065, "fa-ir", 11, "fi", 1035, "fi-fi");
		MapFiller.putFour(12, langMap, "fr", 2060, "fr-be", 3084, "fr-ca", 1036, "fr-fr");
		MapFiller.putFour(5132, langMap, "fr-lu", 6156, "fr-mc", 4108, "fr-ch", 86, "gl");
		MapFiller.putFour(1110, langMap, "gl-es", 55, "ka", 1079, "ka-ge", 7, "de");
		MapFiller.putFour(3079, langMap, "de-at", 1031, "de-de", 5127, "de-li", 4103, "de-lu");
		MapFiller.putFour(2055, langMap, "de-ch", 8, "el", 1032, "el-gr", 71, "gu");
		MapFiller.putFour(1095, langMap, "gu-in", 13, "he", 1037, "he-il", 57, "hi");
		MapFiller.putFour(1081, langMap, "hi-in", 14, "hu", 1038, "hu-hu", 15, "is");
		MapFiller.putFour(1039, langMap, "is-is", 33, "id", 1057, "id-id", 16, "it");
		MapFiller.putFour(1040, langMap, "it-it", 2064, "it-ch", 17, "ja", 1041, "ja-jp");
		MapFiller.putFour(75, langMap, "kn", 1099, "kn-in", 63, "kk", 1087, "kk-kz");
		MapFiller.putFour(87, langMap, "kok", 1111, "kok-in", 18, "ko", 1042, "ko-kr");
		MapFiller.putFour(64, langMap, "ky", 1088, "ky-kg", 38, "lv", 1062, "lv-lv");
		MapFiller.putFour(39, langMap, "lt", 1063, "lt-lt", 47, "mk", 1071, "mk-mk");
		MapFiller.putFour(62, langMap, "ms", 2110, "ms-bn", 1086, "ms-my", 78, "mr");
		MapFiller.putFour(1102, langMap, "mr-in", 80, "mn", 1104, "mn-mn", 20, "no");
		MapFiller.putFour(1044, langMap, "nb-no", 2068, "nn-no", 21, "pl", 1045, "pl-pl");
		MapFiller.putFour(22, langMap, "pt", 1046, "pt-br", 2070, "pt-pt", 70, "pa");
		MapFiller.putFour(1094, langMap, "pa-in", 24, "ro", 1048, "ro-ro", 25, "ru");
		MapFiller.putFour(1049, langMap, "ru-ru", 79, "sa", 1103, "sa-in", 3098, "sr-sp-cyrl");
		MapFiller.putFour(2074, langMap, "sr-sp-latn", 27, "sk", 1051, "sk-sk", 36, "sl");
		MapFiller.putFour(1060, langMap, "sl-si", 10, "es", 11274, "es-ar", 16394, "es-bo");
		MapFiller.putFour(13322, langMap, "es-cl", 9226, "es-co", 5130, "es-cr", 7178, "es-do");
		MapFiller.putFour(12298, langMap, "es-ec", 17418, "es-sv", 4106, "es-gt", 18442, "es-hn");
		MapFiller.putFour(2058, langMap, "es-mx", 19466, "es-ni", 6154, "es-pa", 15370, "es-py");
		MapFiller.putFour(10250, langMap, "es-pe", 20490, "es-pr", 3082, "es-es", 14346, "es-uy");
		MapFiller.putFour(8202, langMap, "es-ve", 65, "sw", 1089, "sw-ke", 29, "sv");
		MapFiller.putFour(2077, langMap, "sv-fi", 1053, "sv-se", 90, "syr", 1114, "syr-sy");
		MapFiller.putFour(73, langMap, "ta", 1097, "ta-in", 68, "tt", 1092, "tt-ru");
		MapFiller.putFour(74, langMap, "te", 1098, "te-in", 30, "th", 1054, "th-th");
		MapFiller.putFour(31, langMap, "tr", 1055, "tr-tr", 34, "uk", 1058, "uk-ua");
		MapFiller.putFour(32, langMap, "ur", 1056, "ur-pk", 67, "uz", 2115, "uz-uz-cyrl");
		langMap.put("uz-uz-latn", 1091);
		langMap.put("vi", 42);
		langMap.put("vi-vn", 1066);

		// ISO 15924 script code -> script index
		scriptMap.put("ARAB", 1);
		scriptMap.put("ARMI", 2);
		scriptMap.put("ARMN", 3);
		scriptMap.put("AVST", 4);
		scriptMap.put("BALI", 5);
		scriptMap.put("BAMU", 6);
		scriptMap.put("BATK", 7);
		scriptMap.put("BENG", 8);
		// The numbers rise with the codes, which are mostly in alphabetical order, from 1 for ARAB
		// to 134 for ZZZZ; VIET and UIGH are added at the end as 135 and 136.
		MapFiller.putFour(9, scriptMap, "BLIS", 10, "BOPO", 11, "BRAH", 12, "BRAI");
		MapFiller.putFour(13, scriptMap, "BUGI", 14, "BUHD", 15, "CAKM", 16, "CANS");
		scriptMap.put("CARI", 17);
		scriptMap.put("CHAM", 18);
		scriptMap.put("CHER", 19);
		MapFiller.putFour(20, scriptMap, "CIRT", 21, "COPT", 22, "CPRT", 23, "CYRL");
		scriptMap.put("CYRS", 24);
		scriptMap.put("DEVA", 25);
		scriptMap.put("DSRT", 26);
		scriptMap.put("EGYD", 27);
		scriptMap.put("EGYH", 28);
		scriptMap.put("EGYP", 29);
		MapFiller.putFour(30, scriptMap, "ETHI", 31, "GEOR", 32, "GEOK", 33, "GLAG");
		scriptMap.put("GOTH", 34);
		scriptMap.put("GREK", 35);
		scriptMap.put("GUJR", 36);
		MapFiller.putFour(37, scriptMap, "GURU", 38, "HANG", 39, "HANI", 40, "HANO");
		scriptMap.put("HANS", 41);
		scriptMap.put("HANT", 42);
		scriptMap.put("HEBR", 43);
		scriptMap.put("HIRA", 44);
		scriptMap.put("HMNG", 45);
		scriptMap.put("HRKT", 46);
		scriptMap.put("HUNG", 47);
		MapFiller.putFour(48, scriptMap, "INDS", 49, "ITAL", 50, "JAVA", 51, "JPAN");
		scriptMap.put("KALI", 52);
		scriptMap.put("KANA", 53);
		scriptMap.put("KHAR", 54);
		MapFiller.putFour(55, scriptMap, "KHMR", 56, "KNDA", 57, "KORE", 58, "KTHI");
		MapFiller.putFour(59, scriptMap, "LANA", 60, "LAOO", 61, "LATF", 62, "LATG");
		MapFiller.putFour(63, scriptMap, "LATN", 64, "LEPC", 65, "LIMB", 66, "LINA");
		MapFiller.putFour(67, scriptMap, "LINB", 68, "LISU", 69, "LYCI", 70, "LYDI");
		MapFiller.putFour(71, scriptMap, "MAND", 72, "MANI", 73, "MAYA", 74, "MERO");
		MapFiller.putFour(75, scriptMap, "MLYM", 76, "MONG", 77, "MOON", 78, "MTEI");
		MapFiller.putFour(79, scriptMap, "MYMR", 80, "NKGB", 81, "NKOO", 82, "OGAM");
		MapFiller.putFour(83, scriptMap, "OLCK", 84, "ORKH", 85, "ORYA", 86, "OSMA");
		MapFiller.putFour(87, scriptMap, "PERM", 88, "PHAG", 89, "PHLI", 90, "PHLP");
		MapFiller.putFour(91, scriptMap, "PHLV", 92, "PHNX", 93, "PLRD", 94, "PRTI");
		MapFiller.putFour(95, scriptMap, "QAAA", 96, "RJNG", 97, "RORO", 98, "RUNR");
		scriptMap.put("SAMR", 99);
		scriptMap.put("SARA", 100);
		scriptMap.put("SAUR", 101);
		MapFiller.putFour(102, scriptMap, "SGNW", 103, "SHAW", 104, "SINH", 105, "SUND");
		MapFiller.putFour(106, scriptMap, "SYLO", 107, "SYRC", 109, "SYRJ", 110, "SYRN");
		MapFiller.putFour(111, scriptMap, "TAGB", 112, "TALE", 113, "TALU", 114, "TAML");
		MapFiller.putFour(115, scriptMap, "TAVT", 116, "TELU", 117, "TENG", 118, "TFNG");
		MapFiller.putFour(119, scriptMap, "TGLG", 120, "THAA", 121, "THAI", 122, "TIBT");
		MapFiller.putFour(123, scriptMap, "UGAR", 124, "VAII", 125, "VISP", 126, "XPEO");
		MapFiller.putFour(127, scriptMap, "XSUX", 128, "YIII", 129, "ZINH", 130, "ZMTH");
		MapFiller.putFour(131, scriptMap, "ZSYM", 132, "ZXXX", 133, "ZYYY", 134, "ZZZZ");
		scriptMap.put("VIET", 135);
		scriptMap.put("UIGH", 136);
	}
	
	/**
	 * Each of the remote calls below sits in its own try block, so a RemoteException is logged and
	 * the next block still runs. A list stays filled only up to the element where the failure
	 * happened.
	 */
	public LocaleIdMap(com.google.android.gms.internal.ads.mt mt) {
		super();
		primaryTable = new ArrayList();
		langToLcid = new AdController();
		scriptToLcid = new ArrayList();
		this.adHolder = mt;
		com.google.android.gms.internal.ads.wr iconImage = null;
		try {
			List list = mt.v();
			if (list != null) {
				for (Object image : list) {
					com.google.android.gms.internal.ads.vr vrVar = null;
					if (image instanceof IBinder) {
						IBinder binder = (IBinder) image;
						if (binder != null) {
							// Only IBinder elements are used and anything else is skipped. A
							// binder whose local interface is already a vr is used as it is;
							// otherwise it is wrapped in a new ur built on that binder.
							IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
							if (iface instanceof com.google.android.gms.internal.ads.vr) {
								vrVar = (com.google.android.gms.internal.ads.vr) iface;
							} else {
								vrVar = new com.google.android.gms.internal.ads.ur(binder);
							}
						}
					}
					if (vrVar != null) {
						((List) this.primaryTable).add(new com.google.android.gms.internal.ads.wr(vrVar));
					}
				}
			}
		} catch (RemoteException e) {
			AdLogger.error("", e);
		}

		try {
			List list = this.adHolder.g();
			if (list != null) {
				for (Object item : list) {
					RemoteItem remoteItem = null;
					// Items from g() are handled the same way through RemoteItemStub.asInterface,
					// and only a non-null result is wrapped and kept.
					if (item instanceof IBinder) {
						remoteItem = RemoteItemStub.asInterface((IBinder) item);
					}
					if (remoteItem != null) {
						((List) this.scriptToLcid).add(new ItemWrapper(remoteItem));
					}
				}
			}
		} catch (RemoteException e) {
			AdLogger.error("", e);
		}

		try {
			com.google.android.gms.internal.ads.vr vrVar1 = this.adHolder.n();
			if (vrVar1 != null) {
				iconImage = new com.google.android.gms.internal.ads.wr(vrVar1);
			}
		} catch (RemoteException e) {
			AdLogger.error("", e);
		}

		// Assigned after the try block, so the field is null when n() returned null or threw.
		this.fallbackTable = iconImage;

		try {
			if (this.adHolder.l() != null) {
				new InfoWrapper(this.adHolder.l());
			}
		} catch (RemoteException e) {
			AdLogger.error("", e);
		}
	}

	public final String findLanguageTag(int lcid, boolean useLatin) {
		// An input of 0 is treated as 1, so both end up as 0x0409, the LCID that langMap lists for
		// "en-us".
		int id = lcid == 0 ? 0x0001 : lcid;
	   
	    // Eleven input codes map to fixed LCIDs and every other input maps to 0, so the id passed
	    // on is never -1. For example, 86 becomes 0x0804 (2052, "zh-cn" in langMap) and 61 becomes
	    // 0x0C09 (3081, "en-au").
	    switch (id) {
	      case 1:
	        id = 0x0409;
	        break;
	      case 2:
	        id = 0x1009;
	        break;
	      case 7:
	        id = 0x0019;
	        break;
	      case 33:
	        id = 0x000C;
	        break;
	      case 34:
	        id = 0x000A;
	        break;
	      case 39:
	        id = 0x0010;
	        break;
	      case 44:
	        id = 0x0009;
	        break;
	      case 49:
	        id = 0x0007;
	        break;
	      case 61:
	        id = 0x0C09;
	        break;
	      case 86:
	        id = 0x0804;
	        break;
	      case 91:
	        id = 0x0009;
	        break;
	      default:
	        id = 0;
	    }
	    
	    // useLatin is passed through unchanged and still decides which table is read.
	    return lookupTagById(id, useLatin);
	}
	
	/**
	 * Returns a name string for an LCID, or null. It takes the English name for the English LCIDs
	 * listed, the localized name for LCIDs that ListUtil.isLocalizedLcid accepts, and, when that
	 * gives nothing, tries a script-name fallback for four LCIDs.
	 */
	public final String lookupTagById(int lcid, boolean useLatin) {
		String result = null;

	    if (lcid == -1) {
	      return null;
	    }
	    
	    // true reads primaryTable and false reads fallbackTable; both casts need the object to be
	    // a LocaleNames.
	    LocaleNames sp = useLatin ? (LocaleNames) this.primaryTable 
	                                        : (LocaleNames) this.fallbackTable;
	    
	    boolean english;
	    // The English set holds the bare id 9 and the region variants. For instance, 0x0409 (1033)
	    // sets english, while 0x0804 does not and goes on to the localized check.
	    switch (lcid) {
	      case 9:
	      case 0x0409:  // en-us
	      case 0x0809:  // en-gb
	      case 0x0C09:  // en-au
	      case 0x1009:  // en-ca
	      case 0x1409:  // en-nz
	      case 0x1809:  // en-ie
	      case 0x1C09:  // en-za
	      case 0x2009:  // en-jm
	      case 0x2409:  // en-cb
	      case 0x2809:  // en-bz
	      case 0x2C09:  // en-tt
	      case 0x3009:  // en-zw
	      case 0x3409:  // en-ph
	      case 0x4809:
	        english = true;
	        break;
	      default:
	        english = false;
	    }

	    if (english) {
	      if ((String) sp.englishName != null) {
	        result = (String) sp.englishName;
	      }
	    } else if (ListUtil.isLocalizedLcid(lcid)) {
	      if ((String) sp.localizedName != null) {
	        result = (String) sp.localizedName;
	      }
	    }
	    
	    // Also reached for an English or localized LCID whose name field is null, not only for
	    // LCIDs outside both sets.
	    if (result == null) {
	      int fallbackLcid = -1;        
	      // Only these four LCIDs get a fallback, and ja and ja-jp share 0x33. The values 0x29,
	      // 0x2A and 0x33 equal 41, 42 and 51, the numbers that scriptMap gives HANS, HANT and
	      // JPAN.
	      switch (lcid) {
	        case 17:    // ja
	          fallbackLcid = 0x33;
	          break;
	        case 0x0404:    // zh-tw
	          fallbackLcid = 0x2A;
	          break;
	        case 0x0411:    // ja-jp
	          fallbackLcid = 0x33;
	          break;
	        case 0x0804:    // zh-cn
	          fallbackLcid = 0x29;
	          break;
	        default:
	          fallbackLcid = -1;
	      }
	          
	      // The same useLatin choice as sp selects the table here; a null entry leaves result
	      // null.
	      if (fallbackLcid != -1) {
	        if (useLatin) {
	          String temp = (String) ((LocaleNames) primaryTable).scriptNames.get(fallbackLcid);
	          if (temp != null) {
	            result = temp;
	          }
	        } else {
	          String temp = (String) ((LocaleNames) fallbackTable).scriptNames.get(fallbackLcid);
	          if (temp != null) {
	            result = temp;
	          }
	        }
	      }
	    }
	    
	    // null when lcid is -1 or when no step above found a name.
	    return result;
	}
}
