/*
 * Shares one file through a send intent carrying a FileProvider content URI typed application/pdf.
 * It records the calling package and activity under both the androidx and support-library extra
 * keys. It then puts the URI into EXTRA_STREAM and a matching ClipData and grants read access. The
 * activity starts only if some app resolves the intent, and only then does the options dialog
 * close.
 */
package app.ixravo;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;

import androidx.core.content.FileProvider;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.ActivityMain;

import java.io.File;
import java.util.ArrayList;

public final class ShareFileClickListener implements View.OnClickListener {
    public final File file;
    public final ActivityMain activity;

    public ShareFileClickListener(ActivityMain activityMain, File file) {
        this.activity = activityMain;
        this.file = file;
    }

    @Override
    public final void onClick(View view) {
        ActivityMain activity = this.activity;
        File file = this.file;
        activity.actionClicked = true;
        Uri uri = FileProvider.getUriForFile(activity.getApplicationContext(), activity.getApplicationContext().getPackageName(), file);
        Intent intent = new Intent().setAction("android.intent.action.SEND");
        intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
        intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
        // Opens the receiving app as a separate document task in recents rather than inside this
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        // Unwrap the context to find the calling activity
        Context context = activity;
        Activity callingActivity;
        // Walks the getBaseContext chain until it finds an Activity or a context that is not a
        // wrapper; when activity is itself an Activity the loop ends on its first pass.
        while (true) {
            if (!(context instanceof ContextWrapper)) {
                callingActivity = null;
                break;
            }
            if (context instanceof Activity) {
                callingActivity = (Activity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (callingActivity != null) {
            ComponentName componentName = callingActivity.getComponentName();
            intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
            intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
        }
        // Holds exactly the one URI, or is null when uri is null.
        ArrayList<Uri> streams;
        if (uri != null) {
            streams = new ArrayList<>();
            streams.add(uri);
        } else {
            streams = null;
        }
        // Attach the streams as extras and mirror them into the clip data for read access
        attachStreams:
        {
            // streams never holds more than one URI here, so the SEND_MULTIPLE branch is reached
            // only if more are added.
            if (streams == null || streams.size() <= 1) {
                intent.setAction("android.intent.action.SEND");
                // With nothing to share, the stream extra, clip data and read grant are all
                // cleared and the ClipData step is skipped.
                if (streams == null || streams.isEmpty()) {
                    intent.removeExtra("android.intent.extra.STREAM");
                    intent.setClipData(null);
                    intent.setFlags(intent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    break attachStreams;
                }
                intent.putExtra("android.intent.extra.STREAM", (Parcelable) streams.get(0));
            } else {
                intent.setAction("android.intent.action.SEND_MULTIPLE");
                intent.putParcelableArrayListExtra("android.intent.extra.STREAM", streams);
            }
            CharSequence text = intent.getCharSequenceExtra("android.intent.extra.TEXT");
            String htmlText = intent.getStringExtra("android.intent.extra.HTML_TEXT");
            // The first item also carries any TEXT and HTML_TEXT extras. The MIME type is taken
            // from getType(), which is still unset at this point because setType runs later.
            ClipData clipData = new ClipData(null, new String[]{intent.getType()},
                    new ClipData.Item(text, htmlText, null, streams.get(0)));
            int size = streams.size();
            for (int i = 1; i < size; i++) {
                Uri stream = streams.get(i);
                clipData.addItem(new ClipData.Item(stream));
            }
            intent.setClipData(clipData);
            // Putting the URI into ClipData lets the read grant cover it, since URI grants apply
            // to the intent's data and clip data.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setData(uri);
        intent.setType("application/pdf");
        // Added again because the empty-stream path above clears this flag.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // When no app can handle the intent, nothing starts and the options dialog stays open.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
            activity.optionsDialog.dismiss();
        }
    }
}
