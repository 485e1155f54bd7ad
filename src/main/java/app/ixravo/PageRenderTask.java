/*
 * Renders one page from a PageHolder into a bitmap on a background thread and reports it through
 * RenderCallback. doInBackground fits the page's aspect ratio into renderSize, stores that as
 * fittedSize, multiplies it by scale, caps the longer side at 3072 px, fills an opaque white
 * bitmap and lets the page draw into it. Cancellation is checked between steps, and each failure
 * or cancel returns null. After a cancel, onCancelled passes null to the callback instead of
 * onPostExecute passing the bitmap.
 */
package app.ixravo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.util.SizeF;

import document.PageHolder;

public final class PageRenderTask extends AsyncTask<Void, Void, Bitmap> {
    /**
     * Set only by doInBackground, so it stays null until a render gets past the size checks.
     */
    public SizeF fittedSize = null;
    /**
     * Passed to page.render; the constructor sets it to false, so a caller wanting annotations
     * must set it before executing.
     */
    public boolean renderAnnotations = false;
    public RenderCallback callback = null;
    public float scale = 1.0f;
    public final PageHolder page;
    public SizeF renderSize = null;

    public interface RenderCallback {
        void onRenderFinished(PageRenderTask pageRenderTask, Bitmap bitmap);
    }

    public PageRenderTask(Context context, PageHolder pageHolder, SizeF sizeF, float scale, RenderCallback renderCallback) {
        this.page = pageHolder;
        this.renderSize = sizeF;
        this.scale = scale;
        this.renderAnnotations = false;
        this.callback = renderCallback;
    }

    @Override
    public Bitmap doInBackground(Void... params) {
        PageHolder page = this.page;
        if (page == null) {
            Log.e("AsyncTaskPageRendering", "Error: Page is null or not initialized.");
        } else if (!isCancelled()) {
            SizeF renderSize = this.renderSize;
            // A zero or negative target width skips rendering and falls through to return null.
            if (!(renderSize.getWidth() <= 0.0F)) {
                SizeF pageSize = page.getSize();
                // A page with zero width or height returns null, like the OutOfMemoryError
                // below.
                if (pageSize.getWidth() == 0.0F || pageSize.getHeight() == 0.0F) {
                    Log.e("AsyncTaskPageRendering", "Error: Page size is invalid.");
                    return null;
                }
                // Example: a 600x800 page (ratio 0.75) in a 1080x1920 view (ratio 0.5625) takes
                // the width branch and gives 1080 by round(1080 / 0.75) = 1440.
                float pageRatio = pageSize.getWidth() / pageSize.getHeight();
                float viewRatio = renderSize.getWidth() / renderSize.getHeight();
                // Starts at the cap because the first capping branch below keeps this value as the
                // width.
                float bitmapWidth = 3072.0F;
                // Fit the page into the view, no side larger than 3072
                SizeF fitted;
                // A page that is relatively wider than the view is bound by width, otherwise by
                // height; in the height branch the width is not rounded until the bitmap is
                // created.
                if (pageRatio > viewRatio) {
                    float width = renderSize.getWidth();
                    if (width > 3072.0F) {
                        width = 3072.0F;
                    }
                    float height = Math.round(width / pageRatio);
                    fitted = new SizeF(width, height);
                } else {
                    float height = renderSize.getHeight();
                    if (height > 3072.0F) {
                        height = 3072.0F;
                    }
                    fitted = new SizeF(pageRatio * height, height);
                }
                fittedSize = fitted;
                if (!isCancelled()) {
                    float width = fittedSize.getWidth();
                    float scale = this.scale;
                    // Example: fitted 1080x1440 at scale 2 gives 2160x2880, both within 3072, so
                    // the last branch keeps them. At scale 3 it gives 3240x4320 with ratio 0.75,
                    // so the height branch gives 2304x3072.
                    float scaledWidth = width * scale;
                    float bitmapHeight = fittedSize.getHeight() * scale;
                    float ratio = scaledWidth / bitmapHeight;
                    // Keep the scaled bitmap within 3072 px on its longer side
                    if (scaledWidth > 3072.0F && scaledWidth > bitmapHeight) {
                        // Width is the longer side and over the cap, so the width stays at its
                        // initial 3072 and the height follows the ratio.
                        bitmapHeight = 3072.0F / ratio;
                    } else if (bitmapHeight > 3072.0F && bitmapHeight > scaledWidth) {
                        bitmapWidth = ratio * 3072.0F;
                        bitmapHeight = 3072.0F;
                    } else {
                        bitmapWidth = scaledWidth;
                    }
                    try {
                        // A failed allocation throws OutOfMemoryError, which is caught below so
                        // the task returns null.
                        Bitmap bitmap = Bitmap.createBitmap(Math.round(bitmapWidth), Math.round(bitmapHeight), Bitmap.Config.ARGB_8888);
                        if (!isCancelled()) {
                            bitmap.setHasAlpha(false);
                            // The page is drawn on opaque white with no alpha.
                            bitmap.eraseColor(Color.WHITE);
                            if (!isCancelled()) {
                                page.render(bitmap, renderAnnotations);
                                if (!isCancelled()) {
                                    return bitmap;
                                }
                            }
                            // Reached only when the task is cancelled after allocation; recycling
                            // frees the pixels, since nothing else holds this bitmap.
                            bitmap.recycle();
                        }
                    } catch (OutOfMemoryError e) {
                        // Not enough memory for the bitmap; no result is returned
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onCancelled(Bitmap bitmap) {
        // AsyncTask calls this on the main thread instead of onPostExecute once cancelled. The
        // callback always gets null here, so it must treat null as no page.
        RenderCallback renderCallback = this.callback;
        if (renderCallback != null) {
            renderCallback.onRenderFinished(this, null);
        }
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        RenderCallback renderCallback = this.callback;
        if (renderCallback != null) {
            // Exceptions thrown by the callback are caught and logged here rather than propagating
            // out of the main-thread result handler.
            try {
                renderCallback.onRenderFinished(this, bitmap);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                Log.e("YourTag", "Error in onPostExecute: " + e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
