/*
 * Inflates the preview activity layout and checks that each required child exists, keeping the
 * LinearLayout root, the RecyclerView and the ViewPager. The other looked-up views are only tested
 * for presence.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;

import views.ViewFinder;

public final class PreviewActivityBinding {
    public final LinearLayout rootView;
    public final RecyclerView recyclerView;
    public final ViewPager viewPager;
    public static PreviewActivityBinding inflate(LayoutInflater layoutInflater) {
        // Inflated without a parent and not attached, so the returned root has no parent.
        View root = layoutInflater.inflate(R.layout.activity_preview, null, false);
        // missingId is set before each lookup, so a failure names that view; this first id comes
        // from a library's R class rather than the app's.
        int missingId = me.zhanghai.android.materialprogressbar.R.id.info;
        if (((TextView) ViewFinder.findChildViewById(root, me.zhanghai.android.materialprogressbar.R.id.info)) != null) {
            missingId = R.id.layout1;
            if (((LinearLayout) ViewFinder.findChildViewById(root, R.id.layout1)) != null) {
                missingId = R.id.loading_adlayout;
                if (((RelativeLayout) ViewFinder.findChildViewById(root, R.id.loading_adlayout)) != null) {
                    missingId = R.id.recyclerView;
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(root, R.id.recyclerView);
                    if (recyclerView != null) {
                        missingId = R.id.textView;
                        if (((TextView) ViewFinder.findChildViewById(root, R.id.textView)) != null) {
                            missingId = R.id.viewpager;
                            ViewPager viewPager = (ViewPager) ViewFinder.findChildViewById(root, R.id.viewpager);
                            if (viewPager != null) {
                                // The root is cast to LinearLayout, so a layout with another root
                                // type throws ClassCastException here.
                                return new PreviewActivityBinding((LinearLayout) root, recyclerView, viewPager);
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first absent child; getResourceName turns the id into its full name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }
    public PreviewActivityBinding(LinearLayout linearLayout, RecyclerView recyclerView, ViewPager viewPager) {
        this.rootView = linearLayout;
        this.recyclerView = recyclerView;
        this.viewPager = viewPager;
    }
}
