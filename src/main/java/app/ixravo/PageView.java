package app.ixravo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.util.SizeF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.ActivityIxraVo;

import document.PageHolder;

/**
 * One page of the document being signed: drawn by PageRenderTask once the view has a size, zoomed by
 * pinching (1x to 4x), back to 1x on a double tap.
 */
public final class PageView extends FrameLayout {
    /** The zoom of a page; the pager resets it through owner when another page is shown. */
    public static final class ScaleState {
        public final PageView owner;

        ScaleState(PageView owner) {
            this.owner = owner;
        }
    }

    public final ActivityIxraVo activity;
    public final PageHolder holder;
    public final ScrollView scrollView;
    public final ImageView contentView;
    public final ScaleState state = new ScaleState(this);
    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleDetector;
    public PointF translation = new PointF(0, 0);
    public PointF pivot = new PointF(0, 0);
    public float scale = 1.0f;
    public float scaleY = 1.0f;
    public int scrollX, scrollY;
    public float dragX = -1.0f, dragY = -1.0f;
    public AsyncTask loadTask;

    public PageView(Context context, ActivityIxraVo activity, PageHolder holder) {
        super(context);
        this.activity = activity;
        this.holder = holder;
        scrollView = new ScrollView(context);
        contentView = new ImageView(context);
        contentView.setAdjustViewBounds(true);
        scrollView.addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The page fills the page area it is added to, so it has a size to be drawn at.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                scale = scaleY = 1.0f;
                updateLayout();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = scaleY = Math.max(1.0f, Math.min(4.0f, scale * detector.getScaleFactor()));
                pivot = new PointF(detector.getFocusX(), detector.getFocusY());
                updateLayout();
                return true;
            }
        });
        scrollView.setOnTouchListener(new PageTouchListener(this));
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (holder != null && width > 0 && height > 0 && loadTask == null) {
            loadTask = new PageRenderTask(getContext(), holder, new SizeF(width, height), 1.0f, this::onRendered).execute();
        }
    }

    private void onRendered(PageRenderTask task, Bitmap bitmap) {
        if (bitmap != null) {
            contentView.setImageBitmap(bitmap);
        }
    }

    /** Applies zoom, pivot, translation and scroll to the page. */
    public final void updateLayout() {
        contentView.setPivotX(pivot.x);
        contentView.setPivotY(pivot.y);
        contentView.setScaleX(scale);
        contentView.setScaleY(scaleY);
        contentView.setTranslationX(translation.x);
        contentView.setTranslationY(translation.y);
        scrollView.scrollTo(scrollX, scrollY);
    }
}
