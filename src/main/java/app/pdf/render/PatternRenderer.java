package app.pdf.render;

import app.drawing.PatternBrush;
import app.graphics.Bitmap2;
import app.io.ByteArrayBuffer;
import app.layout.ImageFormat;

/** A hatch brush's 8 by 8 tile as a PNG image: the hatch in its foreground over its background. */
public final class PatternRenderer {
    private PatternRenderer() {
    }

    public static byte[] render(PatternBrush brush) {
        Bitmap2 tile = new Bitmap2(8, 8);
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                tile.raster.setPixel(x, y, PatternWrapper.isSet(brush.patternStyle, x, y) ? brush.foreColor.argb : brush.backColor.argb);
            }
        }
        ByteArrayBuffer out = new ByteArrayBuffer();
        tile.write(out, ImageFormat.PNG);
        return out.toByteArray();
    }
}
