/*
 * Runs one of several deferred actions, picked by the int given to the constructor, and casts the
 * object to the type that action needs. Type 0 opens the splash screen's next screen, 1 does
 * nothing, 2 launches a document picker from the text-to-PDF fragment, and any other value calls
 * selectFile on a FileSelectListener. ConsentFormLoadListener and PurchaseQueryListener post type
 * 0 with a 4000 ms delay.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivitySplash;

import app.exceltopdf.TextToPdfFragment;
import app.handlers.FileSelectListener;
import app.util.SnackbarHelper;

public final class DelayedActionRunnable2 implements Runnable {
    /**
     * Holds the action selector, not an owner object; the target object is in obj.
     */
    public final int owner;
    public final Object obj;

    public DelayedActionRunnable2(int i, Object obj2) {
        this.owner = i;
        this.obj = obj2;
    }

    @Override
    public final void run() {
        int i = this.owner;
        Object obj = this.obj;
        switch (i) {
            case 0:
                {
                    ActivitySplash splash = (ActivitySplash) obj;
                    splash.openNextScreen();
                    return;
                }
            case 1:
                return;
            case 2:
                {
                    TextToPdfFragment fragment = (TextToPdfFragment) obj;
                    // Launches only when conversionState is 0. It is set to 1 afterwards whether
                    // or not a picker was found, so later runs do nothing until something resets
                    // it.
                    if (fragment.conversionState == 0) {
                        Uri uri = Uri.parse(Environment.getRootDirectory().toString() + "/");
                        Intent intent = new Intent("android.intent.action.GET_CONTENT");
                        intent.setDataAndType(uri, "*/*");
                        String[] mimeTypes = new String[3];
                        mimeTypes[0] = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
                        mimeTypes[1] = "application/msword";
                        mimeTypes[2] = fragment.getString(R.string.text_type);
                        intent.putExtra("android.intent.extra.MIME_TYPES", mimeTypes);
                        intent.addCategory("android.intent.category.OPENABLE");
                        try {
                            fragment.startActivityForResult(Intent.createChooser(intent,
                                    fragment.getString(R.string.select_file)), 0);
                        } catch (ActivityNotFoundException e) {
                            // When no app can handle the chooser, a snackbar asks the user to
                            // install a file manager.
                            SnackbarHelper.show(fragment.activity, android.R.id.content, R.string.install_file_manager);
                        }
                        fragment.conversionState = 1;
                    }
                    return;
                }
            default:
                ((FileSelectListener) obj).selectFile();
                return;
        }
    }
}
