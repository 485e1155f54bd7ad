// Stand-in for uCrop's com.yalantis.ucrop.view.CropImageView (uCrop is not to be had here): shows the
// image of a file, keeps a crop rectangle in the image's pixels (the whole image until a drag across
// the view or setCropRect sets one) and writes that part of the bitmap to the output file.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CropImageView extends ImageView {
    private Bitmap bitmap;
    private Uri outputUri;
    private final RectF cropRect = new RectF();
    private float downX, downY;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUri(Uri imageUri, Uri outputUri) throws Exception {
        Bitmap decoded = BitmapFactory.decodeFile(imageUri.getPath());
        if (decoded == null) {
            throw new IOException("Cannot read image " + imageUri);
        }
        this.bitmap = decoded;
        this.outputUri = outputUri;
        cropRect.set(0, 0, decoded.getWidth(), decoded.getHeight());
        setImageBitmap(decoded);
    }

    /** The part of the image to keep, in the image's pixels; it is clipped to the image. */
    public void setCropRect(RectF rect) {
        cropRect.set(rect);
        if (bitmap != null && !cropRect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
    }

    /** A drag from one corner to the other marks the part to keep. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && bitmap != null) {
            float[] corners = {downX, downY, event.getX(), event.getY()};
            Matrix toImage = new Matrix();
            getImageMatrix().invert(toImage);
            toImage.mapPoints(corners);
            RectF rect = new RectF(corners[0], corners[1], corners[2], corners[3]);
            rect.sort();
            setCropRect(rect);
        }
        return true;
    }

    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        if (bitmap == null) {
            callback.onCropFailure(new IllegalStateException("No image set"));
            return;
        }
        int x = Math.round(cropRect.left), y = Math.round(cropRect.top);
        int width = Math.max(1, Math.round(cropRect.width())), height = Math.max(1, Math.round(cropRect.height()));
        Bitmap cropped = Bitmap.createBitmap(bitmap, x, y, width, height);
        try (OutputStream out = new FileOutputStream(outputUri.getPath())) {
            cropped.compress(format, quality, out);
        } catch (IOException e) {
            callback.onCropFailure(e);
            return;
        }
        callback.onBitmapCropped(outputUri, x, y, width, height);
    }
}
