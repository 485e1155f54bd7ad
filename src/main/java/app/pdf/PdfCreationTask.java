package app.pdf;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import callbacks.PdfCreatedListener2;
import pdfcreator.PdfCreator;

/**
 * Writes the picked .txt, .docx or .doc file as a PDF named after creator.fileName in the save
 * folder, with the page size, page colour and font the creator holds.
 */
public final class PdfCreationTask extends AsyncTask<Void, Void, Boolean> {
    public final ProgressNotifier notifier;
    public final PdfCreator creator;
    public final String extension;
    public final PdfCreatedListener2 listener;
    public String outputPath;

    public PdfCreationTask(ProgressNotifier notifier, PdfCreator creator, String extension, PdfCreatedListener2 listener) {
        this.notifier = notifier;
        this.creator = creator;
        this.extension = extension;
        this.listener = listener;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        listener.showLoadingDialog();
    }

    @Override
    public final Boolean doInBackground(Void... params) {
        Activity activity = notifier.activity;
        outputPath = new StorageHelper(activity).getSaveDirectory().getPath() + "/" + creator.fileName + activity.getString(R.string.pdf_ext);
        try (InputStream stream = activity.getContentResolver().openInputStream(creator.uri);
             FileOutputStream out = new FileOutputStream(outputPath)) {
            Rectangle pageSize = new Rectangle(PageSize.getRectangle(creator.pageSize));
            pageSize.setBackgroundColor(new java.awt.Color(Color.red(creator.pageColor), Color.green(creator.pageColor), Color.blue(creator.pageColor)));
            Document document = new Document(pageSize);
            PdfWriter writer = PdfWriter.getInstance(document, out);
            if (creator.passwordProtected) {
                byte[] password = PasswordDialogHelper.masterPassword(PreferenceManager.getDefaultSharedPreferences(activity)).getBytes();
                writer.setEncryption(password, password, PdfWriter.ALLOW_PRINTING | PdfWriter.ALLOW_COPY, PdfWriter.ENCRYPTION_AES_128);
            }
            document.open();
            Font font = new Font(creator.fontFamily, creator.fontSize, Font.NORMAL, new java.awt.Color(Color.red(creator.fontColor), Color.green(creator.fontColor), Color.blue(creator.fontColor)));
            DocumentConverter.forExtension(activity, extension).convert(document, font, stream);
            document.close();
            notifier.notifyCreated(outputPath);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // A half-written file is no PDF: leave none behind.
            new File(outputPath).delete();
            return false;
        }
    }

    @Override
    public final void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        listener.onPdfCreated(success);
    }
}
