/*
 * Loads the default page size preference and maps page-size view ids to their string resources.
 * The constructor reads the DefaultPageSize key, falling back to A4, into both the instance field
 * and the static pageSize, and then builds pageSizes. It repeats both steps with a fresh
 * PerfPrefs, so the second pass sets the final values. The static copy is shared by every instance
 * and read through PageSizeHolder, so it holds whatever the most recently constructed instance
 * loaded.
 */
package app.pdf;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;

import android.support.v4.media.a_2;
import app.chart.ChartUtils;
import kotlin.Pair;
import app.prefs.PerfPrefs;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class PageSizeSettings {
    public static String pageSize;
    public final Context activity;
    public String pageSizeSetting;
    public PerfPrefs preferences;
    /**
     * Keys are R.id.page_size_* view ids and values are the matching string resource ids.
     */
    public HashMap<Integer, Integer> pageSizes;

    public static final class PageSizeHolder {
        /**
         * Throws UninitializedPropertyAccessException if no PageSizeSettings has been constructed
         * yet; the throw null only satisfies Java's flow check, since the intrinsic always throws.
         */
        public static String getPageSize() {
            String pageSize = PageSizeSettings.pageSize;
            if (pageSize == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPageSize");
                throw null;
            }
            return pageSize;
        }
    }

    public PageSizeSettings(Context context) {
        Intrinsics.checkNotNullParameter(context, "mActivity");
        this.activity = context;
        PerfPrefs prefs = new PerfPrefs(context);
        this.preferences = prefs;
        SharedPreferences sharedPreferences = prefs.sharedPreferences;
        String savedSize = sharedPreferences.getString("DefaultPageSize", "A4");
        Intrinsics.checkNotNullExpressionValue(savedSize, "mPreferences.pageSize");
        this.pageSizeSetting = savedSize;
        String savedDefaultSize = sharedPreferences.getString("DefaultPageSize", "A4");
        Intrinsics.checkNotNullExpressionValue(savedDefaultSize, "mPreferences.pageSize");
        pageSize = savedDefaultSize;
        Pair[] pairs = {new Pair<>(Integer.valueOf(R.id.page_size_default), Integer.valueOf(R.string.a4)), new Pair<>(Integer.valueOf(R.id.page_size_legal), Integer.valueOf(R.string.legal)), new Pair<>(Integer.valueOf(R.id.page_size_executive), Integer.valueOf(R.string.executive)), new Pair<>(Integer.valueOf(R.id.page_size_ledger), Integer.valueOf(R.string.ledger)), new Pair<>(Integer.valueOf(R.id.page_size_tabloid), Integer.valueOf(R.string.tabloid)), new Pair<>(Integer.valueOf(R.id.page_size_letter), Integer.valueOf(R.string.letter))};
        // The initial capacity comes from ChartUtils.capacityForSize for the six pairs.
        HashMap hashMap = new HashMap(ChartUtils.capacityForSize(pairs.length));
        for (int i = 0; i < pairs.length; i++) {
            Pair pair = pairs[i];
            hashMap.put(pair.getFirst(), pair.getSecond());
        }
        this.pageSizes = hashMap;
        PerfPrefs prefs2 = new PerfPrefs(context);
        this.preferences = prefs2;
        SharedPreferences sharedPreferences2 = prefs2.sharedPreferences;
        String reloadedSize = sharedPreferences2.getString("DefaultPageSize", "A4");
        Intrinsics.checkNotNullExpressionValue(reloadedSize, "mPreferences.pageSize");
        this.pageSizeSetting = reloadedSize;
        String reloadedDefaultSize = sharedPreferences2.getString("DefaultPageSize", "A4");
        Intrinsics.checkNotNullExpressionValue(reloadedDefaultSize, "mPreferences.pageSize");
        pageSize = reloadedDefaultSize;
        HashMap<Integer, Integer> hashMap2 = new HashMap<>();
        // Replaces the map built above with a new one, so pageSizes ends up holding only what the
        // following puts add.
        this.pageSizes = hashMap2;
        hashMap2.put(Integer.valueOf(R.id.page_size_default), Integer.valueOf(R.string.a4));
        // The outer put maps the value returned from the nested a_2.putAndReturn calls, which
        // receive hashMap2 and the remaining ids, to R.string.letter.
        hashMap2.put(a_2.putAndReturn(R.string.tabloid, hashMap2, a_2.putAndReturn(R.string.ledger, hashMap2, a_2.putAndReturn(R.string.executive, hashMap2, a_2.putAndReturn(R.string.legal, hashMap2, R.id.page_size_legal, R.id.page_size_executive), R.id.page_size_ledger), R.id.page_size_tabloid), R.id.page_size_letter), Integer.valueOf(R.string.letter));
    }
}
