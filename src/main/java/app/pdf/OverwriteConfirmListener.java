/*
 * Dialog action callback that saves through FileHelper.saveFile with the directory, extension and
 * Callback it was built with. SaveConfirmClickListener installs it as the negative action of its
 * overwrite warning.
 */
package app.pdf;

import app.callback.Callback;
import com.afollestad.materialdialogs.DialogAction;

public final class OverwriteConfirmListener implements e3.g_2.e_2 {

    public final String dir;

    public final String extension;

    public final Callback store;

    public final FileHelper fileHelper;

    public OverwriteConfirmListener(FileHelper FileHelper, String str, String str2, Callback callback) {

        this.fileHelper=FileHelper;
        this.dir = str;
        this.extension = str2;
        this.store = callback;
    }


    @Override
    public final void e(e3.g_2 dialog, DialogAction dialogAction) {
        // The dialog and the chosen action are ignored, so every call saves.
        fileHelper.saveFile(this.dir, this.extension, this.store);
    }
}
