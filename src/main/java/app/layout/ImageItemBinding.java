/*
 * Holds an image item's views and doubles as a RowLayout. bind builds it from an inflated root;
 * the second constructor reuses the four untyped fields for a number reader, two Seekable2
 * geometries and a zoom scale. The RowLayout methods cast the fields to those types, so they need
 * an instance built by the second constructor. Size lookups go from geometry offsets through the
 * reader, while pixel lookups use the second geometry alone.
 */
package app.layout;

import app.text.ViewFinder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;

public final class ImageItemBinding implements RowLayout {
    public final Object cardView;
    public final Object preview;
    public final Object root;
    public final Object selectedOverlay;

    public ImageItemBinding(CardView cardView, ImageView imgPreview, FrameLayout imgSelected, CardView imgSelectCardview) {
        this.root = cardView;
        this.preview = imgPreview;
        this.selectedOverlay = imgSelected;
        this.cardView = imgSelectCardview;
    }

    public ImageItemBinding(NumberReader columns, Seekable2 geometry, ZoomScale zoom, Seekable2 geometry2) {
        this.preview=columns;
        this.cardView=geometry;
        this.root=zoom;
        this.selectedOverlay=geometry2;
    }

    /**
     * missingViewId follows the lookup in progress, so the exception names the first absent view.
     * For example, a found preview with no selected frame names imgSelected. The root is cast to
     * CardView and used both as root and as select card.
     */
    public static ImageItemBinding bind(View rootView) {
        int missingViewId = R.id.imgPreview;
        ImageView imgPreview = (ImageView) ViewFinder.findViewById(rootView, R.id.imgPreview);
        if (imgPreview != null) {
            missingViewId = R.id.imgSelected;
            FrameLayout imgSelected = (FrameLayout) ViewFinder.findViewById(rootView, R.id.imgSelected);
            if (imgSelected != null) {
                return new ImageItemBinding((CardView) rootView, imgPreview, imgSelected, (CardView) rootView);
            }
        }
        // The numeric id is turned into its resource name only to build the message.
        String missingId = rootView.getResources().getResourceName(missingViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Unlike locate, no column mapping is applied; the second geometry reverses the array
     * directly.
     */
    @Override
    public final void locatePixels(int[] out) {
        ((Seekable2) this.selectedOverlay).reverse(out);
    }

    /**
     * The first geometry turns the cell into an offset, which the reader then reads as a double;
     * getSize does the same for a single index.
     */
    @Override
    public final double getRangeSize(int row, int col) {
        return ((NumberReader) this.preview).readDouble(((Seekable2) this.cardView).getOffset(row, col));
    }

    /**
     * Entries 1 and 2 are mapped through getCount before the geometry reverses the array and
     * mapped back through getKind afterwards. Entry 0 reaches reverse unmapped, and reordering
     * these steps would mix the two coordinate spaces.
     */
    @Override
    public final void locate(int[] out) {
        NumberReader columns = (NumberReader) this.preview;
        out[1] = columns.getCount(out[1]);
        out[2] = columns.getCount(out[2]);
        ((Seekable2) this.cardView).reverse(out);
        out[1] = columns.getKind(out[1]);
        out[2] = columns.getKind(out[2]);
    }

    @Override
    public final int getPixelSize(int index) {
        return ((Seekable2) this.selectedOverlay).getIndex(index);
    }

    @Override
    public final double getSize(int index) {
        return ((NumberReader) this.preview).readDouble(((Seekable2) this.cardView).getIndex(index));
    }

    @Override
    public final int getRangePixels(int row, int col) {
        return ((Seekable2) this.selectedOverlay).getOffset(row, col);
    }
}
