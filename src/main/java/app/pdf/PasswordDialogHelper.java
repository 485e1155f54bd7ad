/*
 * Adds or removes password protection on PDF files through one reusable dialog. The constructor
 * builds a non-cancelable dialog with a custom password layout and OK and Cancel buttons.
 * addPassword and removePassword both reconfigure and show that same instance, attach a watcher
 * that enables OK only past four characters, and hand the click to AddPasswordClickListener or
 * DecryptClickListener. encryptFile does the encryption with the com.lowagie PdfStamper: it writes
 * an AES-128 copy under a unique name, deletes the original only after that succeeds, and reports
 * the saved file.
 */
package app.pdf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.internal.MDButton;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;

import adapters.FilesAdapter;
import com.afollestad.materialdialogs.DialogAction;
import dialogs.ProgressDialog;
import app.history.FileSavedNotifier;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;

public final class PasswordDialogHelper {
    public final Activity activity;
    public final FileHelper fileManager;
    public final SharedPreferences prefs;
    /**
     * PasswordFieldWatcher sets this on every edit of the add-password field.
     */
    public String password;
    /**
     * One dialog serves both flows, so the title, texts and button state set by one call stay in
     * place until the next call changes them.
     */
    public final ProgressDialog dialog;


    public PasswordDialogHelper(Activity activity2) {
        this.activity=activity2;
        this.fileManager = new FileHelper(activity2);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(activity2);



ProgressDialog.ProgressDialogBuilder builder = new ProgressDialog.ProgressDialogBuilder(activity2);
builder.customView(R.layout.custom_dialog, true);
builder.positiveText(android.R.string.ok);
builder.cancelable = false;
builder.autoDismiss = false;
ProgressDialog.ProgressDialogBuilder negativeText = builder.negativeText(android.R.string.cancel);
this.dialog = new ProgressDialog(negativeText);
    }

    /**
     * The owner password of the PDFs this app encrypts: the one stored under "master_password", or,
     * when none is stored, a random one, stored there so that removing a password opens with it.
     */
    public static String masterPassword(SharedPreferences prefs) {
        String masterPassword = prefs.getString("master_password", null);
        if (masterPassword == null) {
            // 130 random bits written in base 32 give at most 26 characters (130 / 5), fewer when
            // the top bits are zero.
            masterPassword = new BigInteger(130, new SecureRandom()).toString(32);
            // commit writes synchronously, so the value is stored before it is first used to
            // encrypt.
            prefs.edit().putString("master_password", masterPassword).commit();
        }
        return masterPassword;
    }

    public final String encryptFile(String filePath, String pdfPassword) throws IOException, DocumentException {
        // The owner password comes from preferences; when none is stored a random one is made and
        // stored there.
        String masterPassword = masterPassword(prefs);
        // String.replace swaps every occurrence of the pdf_ext text anywhere in the path, not only
        // a trailing one.
        String encryptedFName = filePath.replace(
                activity.getString(R.string.pdf_ext),
                activity.getString(R.string.encrypted_file)
        );

        String destinationPath = fileManager.getUniqueFileName(encryptedFName);
        PdfReader pdfReader = new PdfReader(filePath, null);
        FileOutputStream outputStream = null;
        // done becomes true only after the stamper closes without error; the finally block uses it
        // to tell a finished file from a partial one.
        boolean done = false;
        try {
            outputStream = new FileOutputStream(destinationPath);
            PdfStamper pdfDocument = new PdfStamper(pdfReader, outputStream);

            byte[] userPassword = pdfPassword.getBytes();
            byte[] adminPassword = masterPassword.getBytes();

            // Encryption can only be set before output starts: append mode, or content already
            // written, aborts with DocumentException.
            // Both passwords are encoded with the platform default charset by getBytes().
            pdfDocument.setEncryption(userPassword, adminPassword, PdfWriter.ALLOW_PRINTING | PdfWriter.ALLOW_COPY, PdfWriter.ENCRYPTION_AES_128);
            // Closing the stamper writes the encrypted document to the stream.
            pdfDocument.close();
            done = true;
        } finally {
            // The reader is closed on every path, whether the write succeeded or failed.
            pdfReader.close();
            if (!done) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                // On failure the partial output is removed and the exception still propagates, so
                // the lines below do not run and the original file survives.
                new File(destinationPath).delete();
            }
        }

        // Delete old file
        File oldFile = new File(filePath);
        // The original is deleted only once the encrypted copy is complete.
        if (oldFile.exists()) oldFile.delete();
        new FileSavedNotifier(activity).notifyFileSaved(destinationPath, activity.getString(R.string.encrypted));
        // The caller gets the path actually written, which can differ from encryptedFName.
        return destinationPath;
    }

    public final void removePassword(String filePath, FilesAdapter observer) {
        boolean valid;
        // The app name string is the password tried when opening the file to test whether it is
        // encrypted.
        String password = activity.getString(R.string.app_name);

        try {
            PdfReader pdfReader = new PdfReader(filePath, password.getBytes());
            valid = pdfReader.isEncrypted();
            pdfReader.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A read error counts as encrypted, so the dialog still appears for a file that cannot
            // be opened here.
            valid = true;
        }
        // Only a file the reader reports as encrypted goes on to the dialog; any other file gets a
        // snackbar.
        if (!valid) {
            Snackbar.make(activity.findViewById(android.R.id.content), R.string.not_encrypted, Snackbar.LENGTH_LONG).show();
            return;
        }

        // This one-element array is shared by RemovePasswordWatcher, which stores the typed text
        // in it, and by DecryptClickListener, so the click sees the latest input.
        final String[] buffer = new String[1];

        final ProgressDialog dialog = this.dialog;



        MDButton positiveButton = dialog.getActionButton(DialogAction.POSITIVE);
        EditText passwordInput = (EditText) dialog.builder.contentView.findViewById(R.id.password);
        TextView description = (TextView) dialog.builder.contentView.findViewById(R.id.enter_password);
        description.setText(R.string.decrypt_message);
        TextView title = (TextView) dialog.builder.contentView.findViewById(me.zhanghai.android.materialprogressbar.R.id.title);
        title.setText(activity.getResources().getText(R.string.remove_password));

        // Each call adds another watcher to the same field; watchers added by earlier calls stay
        // attached.
        passwordInput.addTextChangedListener(new RemovePasswordWatcher(positiveButton, buffer));

        dialog.show();

        // The button is disabled after showing, so OK stays off until the trimmed text is longer
        // than four characters.
        positiveButton.setEnabled(false); // disabled by default
        positiveButton.setOnClickListener(new DecryptClickListener(this, filePath, observer, buffer));


    }

    public final void addPassword(String filePath, FilesAdapter observer) {
        ProgressDialog dialog = this.dialog;

        // Both the dialog title and the layout's own title view are set.
        dialog.setTitle(R.string.set_password);


        MDButton positiveButton = dialog.getActionButton(DialogAction.POSITIVE);
        EditText passwordInput = (EditText) dialog.builder.contentView.findViewById(R.id.password);
        TextView title = (TextView) dialog.builder.contentView.findViewById(me.zhanghai.android.materialprogressbar.R.id.title);
        title.setText(activity.getResources().getText(R.string.set_password));


        // The watcher stores each edit in this.password; AddPasswordClickListener receives this
        // helper, not the text.
        passwordInput.addTextChangedListener(new PasswordFieldWatcher(this,positiveButton));

        dialog.show();

        positiveButton.setEnabled(false); // disabled by default
        positiveButton.setOnClickListener(new AddPasswordClickListener(this, filePath, observer));

    }
}
