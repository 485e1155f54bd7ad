/*
 * Implements two callback interfaces over one untyped owner, so the owner's runtime class must
 * match the method being called. a(int) treats the owner as ActivityPreviewPdf: it re-sorts the
 * activity's PDF list, reloads the preview pager and sets refreshNeeded. d(provider) casts the
 * owner to hb.c_2 and stores provider.get() through its b field. Calling either method with the
 * other kind of owner throws ClassCastException.
 */
package app.listeners;

import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import adapter.PreviewPagerAdapter;
import app.pdf.FileNameComparator;
import app.pdf.FileNameDescComparator;
import app.pdf.LastModifiedComparator;
import app.pdf.LastModifiedDescComparator;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityPreviewPdf;

import java.util.ArrayList;
import java.util.Collections;
import kotlin.jvm.internal.Intrinsics;

public final class PreviewCallbackListener implements e3.g_2.d_2, cc.a_2.a_3 {

    public final Object owner;

    @Override
    public final void a(int i) {
        ActivityPreviewPdf activityPreviewPdf = (ActivityPreviewPdf) this.owner;
        int requestCode = ActivityPreviewPdf.requestCode;
        Intrinsics.checkNotNullParameter(activityPreviewPdf, "this$0");
        ArrayList arrayList = activityPreviewPdf.pdfFiles;
        // Only 0–3 are accepted, and anything else throws before the list is touched. The mapping
        // is 0 FileNameComparator, 1 FileNameDescComparator, 2 LastModifiedDescComparator and 3
        // LastModifiedComparator.
        if (i < 0 || i > 3) {
            throw new IllegalArgumentException("Invalid sort option. Sort option must be in [0; 3] range!");
        }
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        Collections.sort(arrayList, new LastModifiedComparator());
                    }
                } else {
                    Collections.sort(arrayList, new LastModifiedDescComparator());
                }
            } else {
                Collections.sort(arrayList, new FileNameDescComparator());
            }
        } else {
            Collections.sort(arrayList, new FileNameComparator());
        }
        PreviewPagerAdapter previewPagerAdapter = activityPreviewPdf.pagerAdapter;
        Intrinsics.checkNotNull(previewPagerAdapter);
        // Copying first keeps the elements even if items and pdfFiles are the same list, since
        // clear() would otherwise empty the source.
        ArrayList sortedFiles = new ArrayList<>(activityPreviewPdf.pdfFiles);
        ArrayList items = previewPagerAdapter.items;
        items.clear();
        items.addAll(sortedFiles);
        ViewPager viewPager = activityPreviewPdf.viewPager;
        Intrinsics.checkNotNull(viewPager);
        // Setting the adapter again makes the ViewPager rebuild its pages in the new order.
        viewPager.setAdapter(activityPreviewPdf.pagerAdapter);
        activityPreviewPdf.refreshNeeded = true;
    }

    @Override
    public final void d(cc.b_2 provider) {
        hb.c_2 crashlyticsNdk = (hb.c_2) this.owner;
        crashlyticsNdk.getClass();
        // The debug line is written only when the FirebaseCrashlytics tag is loggable at DEBUG
        // level.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        hb.a_2 ndkComponent = (hb.a_2) provider.get();
        // The component obtained from the provider is published through the owner's b.set.
        crashlyticsNdk.b.set(ndkComponent);
    }

    public PreviewCallbackListener(Object owner) {
        this.owner = owner;
    }
}
