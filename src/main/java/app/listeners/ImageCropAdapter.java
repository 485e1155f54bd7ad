/*
 * Passes the crop activity and the list straight to ListAdapterBase, and also keeps its own
 * reference to the activity in crop.
 */
package app.listeners;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityImagesCrop;

import java.util.ArrayList;

import app.adapters.ListAdapterBase;

public final class ImageCropAdapter extends ListAdapterBase {
    public final ActivityImagesCrop crop;

    public ImageCropAdapter(final ActivityImagesCrop crop, final ArrayList list) {
        super(crop, list);
        this.crop = crop;
    }
}
