/*
 * Reacts to page changes in the custom pager. When a page is selected, it resets the zoom, pan and
 * scroll of the page view inside the pager's focused child. It then stores the new page number in
 * the activity's static currentPage and asks the activity to show that page. Scroll callbacks are
 * ignored.
 */
package app.ixravo;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.ActivityIxraVo;

public final class PagerPageListener implements ViewPager.OnPageChangeListener {
    public final com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.ViewPager pager;

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.ViewPager viewPager = this.pager;
        View focusedChild = viewPager.getFocusedChild();
        if (focusedChild != null) {
            // The focused child must be a ViewGroup whose first child is the PageView; any other
            // layout fails this cast.
            PageView childView = (PageView) ((ViewGroup) focusedChild).getChildAt(0);
            if (childView != null) {
                // Reset zoom and scroll of the page that loses focus
                PageView.ScaleState scaleState = childView.state;
                scaleState.getClass();
                // Translation and pivot go back to the origin and both scale factors to 1; the
                // scale is then applied to the content view, which is scrolled to the top-left
                // before relayout.
                PointF pointF = new PointF(0.0f, 0.0f);
                PageView pageView = scaleState.owner;
                pageView.translation = pointF;
                pageView.pivot = new PointF(0.0f, 0.0f);
                pageView.scale = 1.0f;
                pageView.scaleY = 1.0f;
                pageView.scrollX = 0;
                pageView.scrollY = 0;
                View view = pageView.contentView;
                view.setScaleX(1.0f);
                view.setScaleY(pageView.scaleY);
                pageView.scrollView.scrollTo(0, 0);
                pageView.updateLayout();
            }
        }
        Context context = viewPager.context;
        if (context != null) {
            // Pager positions start at 0 while currentPage starts at 1, so position 0 stores page
            // 1; SavePdfTask compares currentPage against its own 1-based page loop.
            int iPreSlidePosition = position + 1;
            ActivityIxraVo.currentPage = iPreSlidePosition;
            ((ActivityIxraVo) context).goToPage(iPreSlidePosition);
        }
    }

    public PagerPageListener(com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.ViewPager pager) {
        this.pager = pager;
    }
}
