/*
 * Rebuilds a saved signature as a view. readSignatureData parses a JSON file into SignatureData,
 * computeScale finds a scale that fits its bounds inside a target size, and createSignView
 * combines them to centre the scaled strokes in a new non-editable ViewSign of that size. The
 * static pendingOffset widens the next view built and is reset after each successful build, so it
 * is state shared between callers.
 */
package app.pdf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.Signature.ViewSign;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

public final class SignatureFiles {

    /**
     * Gson target for a signature file: the stroke points as lists of floats, the bounding
     * rectangle of the strokes, the stroke colour and the stroke width.
     */
    public static final class SignatureData {
        public ArrayList<ArrayList<Float>> points;
        public RectF bounds;
        public int color;
        public float strokeWidth;

        public SignatureData() {
        }
    }

    /**
     * Extra width added to the next view createSignView builds; it is cleared once that view is
     * made, but kept if building fails.
     */
    public static int pendingOffset = 0;

    public static ViewSign createSignView(int signWidth, int signHeight, File signFile, Context context) {
        try {
            SignatureData signData = readSignatureData(signFile);
            if (signData == null) return null;

            RectF bounds = signData.bounds;

            // Bounds no larger than 1 in both directions keep a scale of 1; larger bounds are
            // fitted with computeScale, which reads the file a second time.
            float scale = (bounds.height() > 1.0f || bounds.width() > 1.0f)
                    ? computeScale(signWidth, signHeight, signFile)
                    : 1.0f;

            int offsetY;
            int offsetX;

            // The scaled bounds are centred vertically when they fit, else a fixed margin of 15 is
            // used. For example, a height of 200 with a scaled bounds height of 100 gives offsetY
            // 50.
            if (signHeight >= signData.bounds.height() * scale) {
                offsetY = (int) ((signHeight - signData.bounds.height() * scale) / 2);
            } else {
                offsetY = 15;
            }

            if (signWidth >= signData.bounds.width() * scale) {
                offsetX = (int) ((signWidth - signData.bounds.width() * scale) / 2);
            } else {
                offsetX = 15;
            }


            // This is added after the offsets are computed, so it widens the view without moving
            // the signature.
            signWidth += pendingOffset;

            ArrayList<ArrayList<Float>> points = signData.points;
            // The scaled top-left corner minus the offsets gives the shift passed to
            // drawSignature.
            float viewLeft = (bounds.left * scale) - offsetX;
            float viewTop = (bounds.top * scale) - offsetY;
            float strokeWidth = signData.strokeWidth;
            int color = signData.color;

            ViewSign signView = new ViewSign(signWidth, signHeight, context);
            signView.setStrokeWidth(strokeWidth);
            signView.setStrokeColor(color);
            signView.setmActualColor(color);
            signView.setEditable(false);

            signView.points = points;
            Canvas canvas = signView.canvas;
            if (canvas != null)
                canvas.drawColor(Color.BLUE, PorterDuff.Mode.DARKEN);
             signView.drawSignature(points, bounds, scale, scale, viewLeft, viewTop);
            signView.invalidate();

            pendingOffset = 0;

            return signView;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static SignatureData readSignatureData(File signFile) {
        // A missing file returns null, which createSignView treats as no view.
        if (!signFile.exists()) {
            return null;
        }
        FileInputStream fis;
        try {
            fis = new FileInputStream(signFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            fis = null;
        }
        try {
            Gson gson = new Gson();
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            // Lines are joined without separators before parsing.
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            reader.close();
            String jsonString = stringBuilder.toString();
            // SignatureListType captures SignatureData for Gson, so the result is a single object,
            // not a list.
            Type type = new SignatureListType().getType();
            return (SignatureData) gson.fromJson(jsonString, TypeToken.get(type));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static float computeScale(int signWidth, int signHeight, File signFile) {
        SignatureData signData = readSignatureData(signFile);
        if (signData == null) return 1.0f;

        float scale = 0;
        // A zero height returns 1.0, which keeps the aspect ratio below from dividing by zero.
        if (signData.bounds.height() != 0) {
            float aspectRatio = signData.bounds.width() / signData.bounds.height();
            Integer makeScale = 1;
            // The target box starts 15 pixels smaller than the view in each direction.
            int signComputedWidth = signWidth - 15;
            int signComputedHeight = signHeight - 15;
            // shrink the target box in steps of 7 until the scaled signature fits inside the view
            while (makeScale != null) {
                float widthScale;
                float heightScale;
                // The fit is to the width when the signature is relatively wider than the box, and
                // to the height otherwise. For a 300x100 view and 200x50 bounds, ratio 4 beats
                // 285/85 (about 3.35), so scale is 285/200 = 1.425 and the scaled size 285x71.25
                // fits, ending the loop.
                if (aspectRatio > (float) signComputedWidth / signComputedHeight) {
                    widthScale = (float) signComputedWidth;
                    heightScale = signData.bounds.width();
                    scale = widthScale / heightScale;
                } else {
                    widthScale = (float) signComputedHeight;
                    heightScale = signData.bounds.height();
                    scale = widthScale / heightScale;
                }
                // Scaled height reaching the full view height shrinks the box height; otherwise
                // scaled width reaching the view width shrinks the box width. The loop ends only
                // when both scaled sizes are strictly inside the view.
                if (signHeight <= signData.bounds.height() * scale) {
                    signComputedHeight -= 7;
                } else {
                    if (signWidth > signData.bounds.width() * scale) {
                        // Setting makeScale to null is the loop's only exit.
                        makeScale = null;
                    } else {
                        signComputedWidth -= 7;
                    }
                }
            }
        } else {
            return 1.0f;
        }

        return scale;
    }
}
