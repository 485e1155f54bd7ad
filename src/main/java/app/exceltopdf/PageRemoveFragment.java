/*
 * Runs one PDF operation on a file the user picks, with the operation chosen by the "bundle_data"
 * argument: compress, add password, remove password or page reordering. onAttach creates the
 * helpers and the PDF list loader. onCreateView checks that every required view exists, builds the
 * static binding, requests storage permissions and starts the loader, which hands its result to
 * showFiles as a three-column grid. A pick from the grid or from the system picker (request 10 in
 * onActivityResult, which turns the returned Uri into a file path) ends in setSelectedFile, which
 * stores the path and enables the create button. Work then reports back through the dialog methods
 * and onPdfProcessed, onPagesRendered or onFileAccessError, and resetUi clears the selection.
 */
package app.exceltopdf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FileAdapter;
import app.listener.FilePickListener;
import app.listener.FileSystemListener;
import app.listener.PdfOperationListener;
import dialogs.ProgressDialog;
import app.history.FileSavedNotifier;
import app.listeners.MultiClickListener;
import app.pdf.AnalyticsUtilsKt;
import app.pdf.FileHelper;
import app.pdf.FilePathResolver;
import app.pdf.PdfTools;
import app.pdf.PermissionHelper;
import app.pdf.Permissions;
import app.util.SnackbarHelper;
import app.ui.binding.FragmentPageRemoveBinding;
import app.chart3.CommonUtils;
import views.ViewFinder;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityRePage;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivitySplash;
import com.google.android.gms.internal.ads.PdfListLoader;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Implements the four listener interfaces so that the adapter, the loader and the PDF helpers call
 * back into this one fragment. Its state lives in public and static fields that other classes read
 * directly.
 */
public final class PageRemoveFragment extends Fragment implements FileAdapter.FileItemListener, FilePickListener, FileSystemListener, PdfOperationListener {
    /**
     * Set in onCreateView to the grid inside the current binding, so it follows whichever view was
     * created last.
     */
    public static RecyclerView fileRecyclerView;
    /**
     * Static and replaced on each onCreateView. It is null until the first view is built, and
     * every RootBindingHolder or Companion call returns this same object.
     */
    public static FragmentPageRemoveBinding binding;
    /** The click listeners read these four under their other names: mActivity, filePath, pdfTools, fileUri. */
    public Activity activity, mActivity;
    /**
     * The two names are always assigned together. Null means no file is chosen: resetUi sets both
     * to null, and setSelectedFile sets both to the resolved path.
     */
    public String selectedPath, filePath;
    public FileHelper pdfHelper;
    /**
     * Both names point at the one PdfTools instance created in onAttach.
     */
    public PdfTools securityHelper, pdfTools;
    /**
     * Copied from the "bundle_data" argument in onCreateView. It picks the create button's text,
     * the layout that resetUi applies and the snackbar that onPdfProcessed shows, so it must be
     * set before any of those run.
     */
    public String operation;
    /**
     * Holds the dialog opened most recently. Each show method replaces the reference, and the
     * completion callbacks and onDestroyView are what dismiss it.
     */
    public ProgressDialog progressDialog;
    /**
     * Both names get the Uri returned by the system picker in onActivityResult.
     */
    public Uri dataUri, fileUri;
    /**
     * Set only in the downloads branch below Android M, from a numeric document id. It is reset to
     * null first, so it stays null when the id is not a number.
     */
    public Uri downloadUri;
    /**
     * Created in onAttach with 0 and the activity. loadPdfs(this) in onCreateView delivers its
     * list to showFiles.
     */
    public PdfListLoader pdfListLoader;

    @Override
    public void showReorderingDialog() {
        Context context = activity;
        String string = context.getString(R.string.reordering_pages_dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.lottie_anim_dialog, null);
        TextView textView = (TextView) root.findViewById(R.id.textView);
        textView.setText(string);
        ProgressDialog.ProgressDialogBuilder builder = new ProgressDialog.ProgressDialogBuilder(context);
        builder.customView(root, false);
        progressDialog = new ProgressDialog(builder);
        progressDialog.show();
    }

    @Override
    public void onPdfProcessed(String path, Boolean success) {
        boolean succeeded = success;
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Both a success flag and a selected source are needed. For example, success with
        // selectedPath already cleared by resetUi falls to the encrypted-PDF message in the else
        // branch.
        if (succeeded && selectedPath != null) {
            String str = operation;
            // Each branch shows a long snackbar whose view action opens the output path, then
            // records the output with FileSavedNotifier under the "created" label. The branches
            // differ in message, in listener class and in a few flags.
            if ("Compress PDF".equals(str)) {
                Snackbar h2 = Snackbar.make(activity.findViewById(android.R.id.content), R.string.snackbar_pdfCreated3, Snackbar.LENGTH_LONG);
                h2.setAction(R.string.snackbar_viewAction, new FileItemClickListener(this, path));
                h2.show();
                Context mActivity2 = activity;
                FileSavedNotifier notifier = new FileSavedNotifier(mActivity2);
                notifier.notifyFileSaved(path, mActivity2.getString(R.string.created));
                Log.e("passwordss", "pdfCompressionEnded:======" + ActivitySplash.launchCount + " ");
                // ActivitySplash.launchCount is set to 1 on every successful branch here, at the
                // end of the else chain and again below, so its value after this method does not
                // depend on the operation.
                ActivitySplash.launchCount = 1;
                ProgressDialog progressDialog2 = this.progressDialog;
                if (progressDialog2 != null) {
                    progressDialog2.dismiss();
                }
                Log.e("passwordss", "pdfCompressionEnded:======" + ActivitySplash.launchCount + " ");
            } else if ("Add password".equals(str)) {
                Snackbar h1 = Snackbar.make(activity.findViewById(android.R.id.content), R.string.snackbar_pdfCreated1, Snackbar.LENGTH_LONG);
                h1.setAction(R.string.snackbar_viewAction, new FileItemOpenListener(this, path));
                h1.show();
                Context mActivity1 = activity;
                FileSavedNotifier notifier1 = new FileSavedNotifier(mActivity1);
                notifier1.notifyFileSaved(path, mActivity1.getString(R.string.created));
            } else {
                if ("Remove password".equals(str)) {
                    Snackbar h4 = Snackbar.make(activity.findViewById(android.R.id.content), R.string.snackbar_pdfCreated2, Snackbar.LENGTH_LONG);
                    h4.setAction(R.string.snackbar_viewAction, new FileItemTapListener(this, path));
                    h4.show();
                    Context mActivity6 = activity;
                    FileSavedNotifier notifier3 = new FileSavedNotifier(mActivity6);
                    notifier3.notifyFileSaved(path, mActivity6.getString(R.string.created));
                    Log.e("passwordss", "pdfCompressionEnded: ");
                    ProgressDialog progressDialog3 = this.progressDialog;
                    if (progressDialog3 != null) {
                        progressDialog3.dismiss();
                    }
                    // Clearing ActivityHome.homeVisible happens only for "Remove password".
                    ActivityHome.homeVisible = false;
                } else {
                    // Handles every other operation, including "Reorder pages" and a null
                    // operation, with the generic created message.
                    Snackbar h3 = Snackbar.make(activity.findViewById(android.R.id.content), R.string.snackbar_pdfCreated, Snackbar.LENGTH_LONG);
                    h3.setAction(R.string.snackbar_viewAction, new FileItemTapListener(this, path));
                    h3.show();
                    Context mActivity4 = activity;
                    FileSavedNotifier notifier2 = new FileSavedNotifier(mActivity4);
                    notifier2.notifyFileSaved(path, mActivity4.getString(R.string.created));
                    Log.e("passwordss", "pdfCompressionEnded: ");
                }
                ActivitySplash.launchCount = 1;
            }

            // Dismissal is repeated after the branch so the dialog is closed whichever branch ran.
            ProgressDialog progressDialog4 = this.progressDialog;
            if (progressDialog4 != null) {
                progressDialog4.dismiss();
            }
            ActivitySplash.launchCount = 1;
            // Leaves this screen first. The compression info is then written through the static
            // binding, which still refers to this fragment's views unless a newer view has been
            // created since.
            requireActivity().onBackPressed();
            // Built before resetUi runs at the end, because resetUi sets selectedPath to null.
            File fltr = new File(selectedPath);
            File altr = new File(path);
            RootBindingHolder.getRootBinding().compressionInfoText.setVisibility(View.VISIBLE);
            TextView textView = RootBindingHolder.getRootBinding().compressionInfoText;
            Context context = activity;
            String string2 = context.getString(R.string.compress_info);
            // The compress_info template receives the source size first and the output size
            // second, each formatted by CommonUtils.formatFileSizeMb. Arrays.copyOf with length 2
            // keeps both arguments unchanged.
            String format = String.format(string2, Arrays.copyOf(new Object[]{CommonUtils.formatFileSizeMb(fltr), CommonUtils.formatFileSizeMb(altr)}, 2));
            textView.setText(format);
        } else {
            // Any failure, and any success without a selected source, shows this same
            // encrypted-PDF message.
            SnackbarHelper.show(activity, android.R.id.content, R.string.encrypted_pdf);
        }
        // Runs on both paths, so the selection and the page field are cleared after every result.
        resetUi();
    }

    /**
     * Static access to the shared binding, used throughout this fragment. It returns null before
     * onCreateView has run.
     */
    public static final class RootBindingHolder {
        public static FragmentPageRemoveBinding getRootBinding() {
            return binding;
        }
    }

    /** The same binding for the click listeners and the file loader. */
    public static final class Companion {
        public static FragmentPageRemoveBinding getBinding() {
            return binding;
        }

        public static FragmentPageRemoveBinding getRootBinding() {
            return binding;
        }
    }

    /** The create button was pressed before a file was picked. */
    public void onNoFileSelected() {
        SnackbarHelper.show(activity, android.R.id.content, R.string.screens_pick_file_first);
    }

    /**
     * A null path means the Uri could not be turned into a file: the user sees an error and the
     * screen is reset. Otherwise the path becomes the selection, its name is shown, any old
     * compression info is hidden, the create button is enabled and styled with the selector
     * background and white text, and the file grid is hidden.
     */
    public void setSelectedFile(String str) {
        if (str == null) {
            Snackbar h2 = Snackbar.make(activity.findViewById(android.R.id.content), R.string.file_access_error, Snackbar.LENGTH_LONG);
            h2.show();
            resetUi();
            return;
        }
        selectedPath = filePath = str;
        RootBindingHolder.getRootBinding().fileNameTextview.setText(str);
        Toast.makeText(requireContext(), requireContext().getResources().getText(R.string.file_selected_successfully), Toast.LENGTH_SHORT).show();
        RootBindingHolder.getRootBinding().compressionInfoText.setVisibility(View.GONE);
        RootBindingHolder.getRootBinding().pdfCreate.setEnabled(true);
        AppCompatButton button = RootBindingHolder.getRootBinding().pdfCreate;
        Drawable drawable = getResources().getDrawable(R.drawable.selector_btn);
        button.setBackground(drawable);
        AppCompatButton button1 = RootBindingHolder.getRootBinding().pdfCreate;
        int color = getResources().getColor(R.color.white);
        button1.setTextColor(color);
        RecyclerView recyclerView = RootBindingHolder.getRootBinding().recyclerViewFiles;
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showFiles(ArrayList<String> arrayList) {
        // With an empty list only the placeholder illustration is shown, and the grid keeps
        // whatever visibility it already had.
        if (arrayList.size() == 0) {
            RootBindingHolder.getRootBinding().illustrationNot.setVisibility(View.VISIBLE);
        } else {
            RootBindingHolder.getRootBinding().illustrationNot.setVisibility(View.GONE);
            // Fill the file grid on the main thread
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> {
                Activity activity = this.activity;
                FragmentPageRemoveBinding rootBinding = RootBindingHolder.getRootBinding();
                ArrayList<String> arrayList2 = arrayList;
                Log.e("nacccFile", "++++" + arrayList2.size());
                RecyclerView recyclerViewFiles = rootBinding.recyclerViewFiles;
                recyclerViewFiles.setVisibility(View.VISIBLE);
                // The adapter receives this fragment as its item listener, so a tapped file comes
                // back through onFileSelected into setSelectedFile.
                FileAdapter adapter = new FileAdapter(activity, arrayList2, false, this);
                // Three columns per row.
                recyclerViewFiles.setLayoutManager(new GridLayoutManager(activity, 3));
                recyclerViewFiles.setAdapter(adapter);
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled results and results without an Intent are ignored.
        if (intent != null && resultCode == Activity.RESULT_OK) {
            if (requestCode != 10) {
                if (requestCode == 11) {
                    // The "SameFile" extra defaults to false when absent. When it is true, the
                    // file_order message is shown before the reset.
                    boolean booleanExtra = intent.getBooleanExtra("SameFile", false);
                    if (selectedPath == null) {
                        return;
                    }
                    // An encrypted source returns early without resetUi, so the selection stays in
                    // place.
                    if (PdfTools.isEncrypted(selectedPath)) {
                        SnackbarHelper.show(activity, android.R.id.content, R.string.encrypted_pdf);
                        return;
                    }
                    if (booleanExtra) {
                        SnackbarHelper.show(activity, android.R.id.content, R.string.file_order);
                    }
                    resetUi();
                }
            } else {
                // The Uri is kept in both fields before any path work, so it is stored even when
                // no path can be resolved.
                dataUri = fileUri = intent.getData();
                // The shared resolver is tried first. All the branches below run only when it
                // returns null.
                String path = FilePathResolver.getPath(requireContext(), intent.getData());
                // Resolve a real file path from the picked document when the resolver gave none
                resolved: {
                    if (path == null) {
                        Uri data2 = intent.getData();
                        int sdkInt = Build.VERSION.SDK_INT;
                        // The document id has the form "type:relative". For example,
                        // "primary:Download/a.pdf" gives the type "primary" and fullPath
                        // "/Download/a.pdf", which is joined to the external storage directory. An
                        // id without a colon makes split2[1] throw.
                        if ("com.android.externalstorage.documents".equals(data2.getAuthority())) {
                            String docId = DocumentsContract.getDocumentId(data2);
                            String[] split2 = docId.split(":");
                            String type = split2[0];
                            String fullPath = "/" + split2[1];
                            found: {
                                if ("primary".equalsIgnoreCase(type)) {
                                    path = Environment.getExternalStorageDirectory().toString() + fullPath;
                                    if (new File(path).exists()) {
                                        break found;
                                    }
                                }
                                // A non-primary volume, or a primary path that does not exist,
                                // tries SECONDARY_STORAGE and then EXTERNAL_STORAGE. The
                                // EXTERNAL_STORAGE candidate is kept as the result whether or not
                                // that file exists, and an unset variable becomes the text "null"
                                // in front of the path.
                                path = System.getenv("SECONDARY_STORAGE") + fullPath;
                                if (!new File(path).exists()) {
                                    path = System.getenv("EXTERNAL_STORAGE") + fullPath;
                                    new File(path).exists();
                                }
                            }
                            // An empty candidate becomes null, which setSelectedFile reports as an
                            // access error.
                            if ("".equals(path)) {
                                path = null;
                            }
                        } else {
                            Context context;
                            // Download documents are handled differently depending on the SDK
                            // level. Any case that does not break out of resolved continues to the
                            // media and generic checks below with data2 unchanged.
                            if ("com.android.providers.downloads.documents".equals(data2.getAuthority())) {
                                String title;
                                Matcher matcher;
                                Pattern pattern;
                                // From Android M, the provider's display name is tried first as a
                                // file directly under the Download folder of external storage.
                                if (sdkInt >= Build.VERSION_CODES.M) {
                                    Cursor cursor = null;
                                    nameLookup: {
                                        boolean empty;
                                        try {
                                            cursor = requireContext().getContentResolver().query(data2, new String[]{"_display_name"}, null, null, null);
                                            if (cursor == null || !cursor.moveToFirst()) {
                                                // A missing cursor or an empty result skips the name
                                                // attempt and moves on to the document id handling.
                                                break nameLookup;
                                            }
                                            String fileName4 = cursor.getString(0);
                                            path = Environment.getExternalStorageDirectory().toString() + "/Download/" + fileName4;
                                            // A row with a name ends resolution here only when
                                            // that file exists under the Download folder.
                                            empty = TextUtils.isEmpty(path) || !new File(path).exists();
                                        } catch (Throwable th) {
                                            // On an exception the cursor is closed and the
                                            // exception is rethrown out of onActivityResult.
                                            if (cursor != null) {
                                                cursor.close();
                                            }
                                            throw th;
                                        }
                                        // The name-based path is accepted only if that file
                                        // exists. In that case resolution ends here and the cursor
                                        // is closed.
                                        if (!empty) {
                                            cursor.close();
                                            break resolved;
                                        }
                                    }
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                    // The document id is used next. An id starting with "raw:"
                                    // already holds a path, so "raw:/storage/x.pdf" becomes
                                    // "/storage/x.pdf".
                                    title = DocumentsContract.getDocumentId(data2);
                                    // An empty id skips this block and leaves path null, so
                                    // control reaches the media and generic checks below.
                                    if (!TextUtils.isEmpty(title)) {
                                        if (!title.startsWith("raw:")) {
                                            // Index 0 always selects the public_downloads prefix.
                                            String contentPrefix = new String[]{"content://downloads/public_downloads", "content://downloads/my_downloads"}[0];
                                            try {
                                                Uri contentUri = Uri.parse(contentPrefix);
                                                Long valueOf = Long.valueOf(title);
                                                Uri withAppendedId = ContentUris.withAppendedId(contentUri, valueOf.longValue());
                                                path = getDataColumn(requireContext(), withAppendedId, null, null);
                                                break resolved;
                                            } catch (NumberFormatException e) {
                                                String path5 = data2.getPath();
                                                Pattern documentRawPattern = Pattern.compile("^/document/raw:");
                                                String stripped = documentRawPattern.matcher(path5).replaceFirst("");
                                                Pattern rawPattern = Pattern.compile("^raw:");
                                                matcher = rawPattern.matcher(stripped);
                                            }
                                        } else {
                                            pattern = Pattern.compile("raw:");
                                            matcher = pattern.matcher(title);
                                        }
                                        // Both the "raw:" id case and the non-numeric case finish
                                        // here by removing the first match of the prepared
                                        // pattern.
                                        path = matcher.replaceFirst("");
                                        break resolved;
                                    }
                                } else {
                                    // Below Android M there is no display-name attempt. The id is
                                    // used directly, with the same "raw:" handling as above.
                                    title = DocumentsContract.getDocumentId(data2);
                                    if (title.startsWith("raw:")) {
                                        pattern = Pattern.compile("raw:");
                                        matcher = pattern.matcher(title);
                                        path = matcher.replaceFirst("");
                                        break resolved;
                                    }
                                    downloadUri = null;
                                    try {
                                        Uri parse = Uri.parse("content://downloads/public_downloads");
                                        Long valueOf2 = Long.valueOf(title);
                                        // Long.valueOf throws for a non-numeric id. That exception
                                        // is only printed, and downloadUri stays null.
                                        downloadUri = ContentUris.withAppendedId(parse, valueOf2.longValue());
                                    } catch (NumberFormatException e2) {
                                        e2.printStackTrace();
                                    }
                                    // If the id was not numeric, control falls through to the
                                    // generic handling below.
                                    if (downloadUri != null) {
                                        context = requireContext();
                                        data2 = downloadUri;
                                        path = getDataColumn(context, data2, null, null);
                                        break resolved;
                                    }
                                }
                            }
                            // Media document ids look like "image:123": the type chooses the
                            // images, video, audio or files table, and "123" fills the _id
                            // selection. Any other type gives a null table Uri for the query.
                            if ("com.android.providers.media.documents".equals(data2.getAuthority())) {
                                String docId = DocumentsContract.getDocumentId(data2);
                                String[] parts = docId.split(":");
                                String title = parts[0];
                                Uri contentUri = "image".equals(title) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                        : "video".equals(title) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                        : "audio".equals(title) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                                        : "document".equals(title) ? MediaStore.Files.getContentUri("external") : null;
                                String[] selectionArgs = {parts[1]};
                                path = getDataColumn(requireContext(), contentUri, "_id=?", selectionArgs);
                            } else if (!isGoogleDriveUri(data2)) {
                                // Content from this authority is copied into its own subfolder of
                                // the app's files directory, and that copy becomes the path.
                                if ("com.whatsapp.provider.media".equals(data2.getAuthority())) {
                                    path = copyUriToFile(data2, "whatsapp");
                                } else if (!"content".equalsIgnoreCase(data2.getScheme())) {
                                    path = null;
                                    if ("file".equalsIgnoreCase(data2.getScheme())) {
                                        path = data2.getPath();
                                    }
                                } else if ("com.google.android.apps.photos.content".equals(data2.getAuthority())) {
                                    path = data2.getLastPathSegment();
                                } else if (!isGoogleDriveUri(data2)) {
                                    // From Android Q the content is copied into the "userfiles"
                                    // subfolder. Older versions read the _data column instead.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        path = copyUriToFile(data2, "userfiles");
                                    } else {
                                        context = requireContext();
                                        path = getDataColumn(context, data2, null, null);
                                    }
                                } else {
                                    path = copyToCache(data2);
                                }
                            } else {
                                path = copyToCache(data2);
                            }
                        }
                    }
                }
                // Every branch of the picker result ends here, and a null path shows the access
                // error.
                setSelectedFile(path);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity mContext = (Activity) context;
        activity = mActivity = mContext;
        // The "DefaultTheme" preference defaults to "System". The switch maps "System" to 3,
        // "Dark" to 2, "Black" to 1, "White" to 0 and anything else to -1.
        String deTheme = PreferenceManager.getDefaultSharedPreferences(mContext).getString("DefaultTheme", "System");
        int mode;
        switch (deTheme) {
            case "System":
                mode = 3;
                break;
            case "Dark":
                mode = 2;
                break;
            case "Black":
                mode = 1;
                break;
            case "White":
                mode = 0;
                break;
            default:
                mode = -1;
                break;
        }
        if (mode != 0 && mode != 1 && mode != 2) {
            int nightMode = mContext.getResources().getConfiguration().uiMode;
        }
        // The helpers are created here, before onCreateView, which uses pdfListLoader.
        pdfHelper = new FileHelper(activity);
        securityHelper = pdfTools = new PdfTools(activity);
        pdfListLoader = new PdfListLoader(0, activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = getLayoutInflater().inflate(R.layout.fragment_remove_pages, viewGroup, false);
        int missingId = R.id.adTemplate_top;
        FrameLayout adTemplateTop = (FrameLayout) ViewFinder.findChildViewById(inflate, R.id.adTemplate_top);
        if (adTemplateTop != null) {
            missingId = R.id.add_remove_password;
            ImageView addRemovePassword = (ImageView) ViewFinder.findChildViewById(inflate, R.id.add_remove_password);
            if (addRemovePassword != null) {
                missingId = R.id.adsContainerLayout_top;
                if (ViewFinder.findChildViewById(inflate, R.id.adsContainerLayout_top) != null) {
                    missingId = R.id.buttonLayoutNew;
                    if (ViewFinder.findChildViewById(inflate, R.id.buttonLayoutNew) != null) {
                        missingId = R.id.cardShowHide_top;
                        if (ViewFinder.findChildViewById(inflate, R.id.cardShowHide_top) != null) {
                            missingId = R.id.compressionInfoText;
                            TextView compressionInfoText = (TextView) ViewFinder.findChildViewById(inflate, R.id.compressionInfoText);
                            if (compressionInfoText != null) {
                                missingId = R.id.fileName_textview;
                                TextView fileNameTv = (TextView) ViewFinder.findChildViewById(inflate, R.id.fileName_textview);
                                if (fileNameTv != null) {
                                    missingId = R.id.illustration_not;
                                    ImageView backImg = (ImageView) ViewFinder.findChildViewById(inflate, R.id.illustration_not);
                                    if (backImg != null) {
                                        missingId = R.id.infoText;
                                        TextView infoTextview = (TextView) ViewFinder.findChildViewById(inflate, R.id.infoText);
                                        if (infoTextview != null) {
                                            missingId = R.id.loadingLayout_top;
                                            if (ViewFinder.findChildViewById(inflate, R.id.loadingLayout_top) != null) {
                                                missingId = R.id.pages;
                                                EditText etPagesNo = (EditText) ViewFinder.findChildViewById(inflate, R.id.pages);
                                                if (etPagesNo != null) {
                                                    missingId = R.id.pdfCreate;
                                                    AppCompatButton pdfCreateBtn = (AppCompatButton) ViewFinder.findChildViewById(inflate, R.id.pdfCreate);
                                                    if (pdfCreateBtn != null) {
                                                        missingId = R.id.progress_bar_top;
                                                        if (ViewFinder.findChildViewById(inflate, R.id.progress_bar_top) != null) {
                                                            missingId = R.id.progress_layout;
                                                            LinearLayout progressLayout = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.progress_layout);
                                                            if (progressLayout != null) {
                                                                missingId = R.id.recyclerViewFiles;
                                                                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(inflate, R.id.recyclerViewFiles);
                                                                if (recyclerView != null) {
                                                                    missingId = R.id.tableLayout;
                                                                    if (ViewFinder.findChildViewById(inflate, R.id.tableLayout) != null) {
                                                                        // Built from the root plus ten child views. From
                                                                        // here on RootBindingHolder returns this new
                                                                        // binding.
                                                                        binding = new FragmentPageRemoveBinding((CoordinatorLayout) inflate, adTemplateTop, addRemovePassword, compressionInfoText, fileNameTv, backImg, infoTextview, etPagesNo, pdfCreateBtn, progressLayout, recyclerView);
                                                                        Context mContext = getContext();
                                                                        if (mContext != null) {
                                                                            // The analytics event is logged only when the
                                                                            // fragment still has a context.
                                                                            AnalyticsUtilsKt.logEvent(mContext, "FragmentPageRemove_onCreate");
                                                                        }
                                                                        RootBindingHolder.getRootBinding().addRemovePassword.setVisibility(View.GONE);
                                                                        RootBindingHolder.getRootBinding().fileNameTextview.setVisibility(View.GONE);
                                                                        RootBindingHolder.getRootBinding().pdfCreate.setVisibility(View.VISIBLE);
                                                                        // requireArguments throws when the fragment has no
                                                                        // arguments. Only the three named operations change
                                                                        // the button text, so "Reorder pages" or any other
                                                                        // value keeps the layout's text.
                                                                        String str = requireArguments().getString("bundle_data");
                                                                        operation = str;
                                                                        if (str != null) {
                                                                            Resources resources;
                                                                            if (str.equals("Compress PDF")) {
                                                                                resources = getResources();
                                                                                RootBindingHolder.getRootBinding().pdfCreate.setText(resources.getText(R.string.compress_pdf));
                                                                            } else if (str.equals("Add password")) {
                                                                                resources = getResources();
                                                                                RootBindingHolder.getRootBinding().pdfCreate.setText(resources.getText(R.string.add_password));
                                                                            } else if (str.equals("Remove password")) {
                                                                                resources = getResources();
                                                                                RootBindingHolder.getRootBinding().pdfCreate.setText(resources.getText(R.string.remove_password));
                                                                            }
                                                                        }
                                                                        RecyclerView recyclerViewFiles = RootBindingHolder.getRootBinding().recyclerViewFiles;
                                                                        fileRecyclerView = recyclerViewFiles;
                                                                        // Storage permissions are requested with request
                                                                        // code 4.
                                                                        PermissionHelper.requestPermissions(this, Permissions.storagePermissions, 4);
                                                                        // Applies the layout for the current operation,
                                                                        // which was just set above, before the file list
                                                                        // arrives.
                                                                        resetUi();
                                                                        PdfListLoader loader = this.pdfListLoader;
                                                                        loader.loadPdfs(this);
                                                                        // The create button's listener is a
                                                                        // MultiClickListener given 2 and this fragment.
                                                                        RootBindingHolder.getRootBinding().pdfCreate.setOnClickListener(new MultiClickListener(2, this));
                                                                        return RootBindingHolder.getRootBinding().root;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        this.progressDialog = null;
    }

    @Override
    public void showLoadingDialog() {
        try {
            ProgressDialog.ProgressDialogBuilder builder = new ProgressDialog.ProgressDialogBuilder(activity);
            builder.customLayout(R.layout.lottie_anim_dialog, false);
            progressDialog = new ProgressDialog(builder);
            progressDialog.show();
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onFileAccessError() {
        ProgressDialog progressDialog = this.progressDialog;
        progressDialog.dismiss();
        SnackbarHelper.show(activity, android.R.id.content, R.string.file_access_error);
    }

    @Override
    public void onPagesRendered(List<Bitmap> bitmaps) {
        ProgressDialog progressDialog = this.progressDialog;
        progressDialog.dismiss();
        ActivityRePage.pageBitmaps = new ArrayList<>(bitmaps);
        bitmaps.clear();
        startActivityForResult(new Intent(activity, ActivityRePage.class), 11);
    }

    /**
     * Copies the content at uri into the app's files directory under folder; an empty folder
     * writes directly into the files directory. Returns the target path, or null when the copy
     * fails.
     */
    public String copyUriToFile(Uri uri, String folder) {
        Cursor returnCursor = requireContext().getContentResolver().query(uri, new String[]{"_display_name", "_size"}, null, null, null);
        int nameIndex = returnCursor.getColumnIndex("_display_name");
        int sizeIndex = returnCursor.getColumnIndex("_size");
        // Only the first row is read. A null cursor or an empty result throws here, outside the
        // try block below.
        returnCursor.moveToFirst();
        // Taking getName keeps only the last part of the display name, so "a/b.pdf" becomes
        // "b.pdf" and the file lands directly in the target folder.
        String fileName = new File(String.valueOf(returnCursor.getString(nameIndex))).getName();
        Long.toString(returnCursor.getLong(sizeIndex));
        returnCursor.close();
        File file;
        if (!"".equals(folder)) {
            File dir = new File(requireContext().getFilesDir().toString() + "/" + folder);
            if (!dir.exists()) {
                // mkdir creates only this one level under the files directory.
                dir.mkdir();
            }
            file = new File(requireContext().getFilesDir().toString() + "/" + folder + "/" + fileName);
        } else {
            file = new File(requireContext().getFilesDir().toString() + "/" + fileName);
        }
        // Try-with-resources closes both streams even when copying fails. Any exception is logged
        // and turns into a null result, and an existing file of the same name is overwritten.
        try (InputStream inputStream = requireContext().getContentResolver().openInputStream(uri);
             FileOutputStream outputStream = new FileOutputStream(file)) {
            // Copies in 1 KB chunks until read returns -1.
            byte[] buffers = new byte[1024];
            while (true) {
                int read = inputStream.read(buffers);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffers, 0, read);
            }
            inputStream.close();
            outputStream.close();
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
            return null;
        }
        return file.getPath();
    }

    /**
     * Reads the _data column of the first row matching the selection. It returns null when the
     * query gives no cursor or no rows. On an exception the cursor is closed and the exception is
     * rethrown to the caller, and getColumnIndexOrThrow throws when the provider lacks that
     * column.
     */
    public String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {"_data"};
        Cursor cursor = null;
        notFound: {
            String string;
            try {
                ContentResolver contentResolver = context.getContentResolver();
                cursor = contentResolver.query(uri, projection, selection, selectionArgs, null);
                if (cursor == null || !cursor.moveToFirst()) {
                    break notFound;
                }
                string = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
            cursor.close();
            return string;
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * Copies the content into the cache directory under its display name and returns that path,
     * or null if the copy failed. A null projection asks the provider for all columns.
     */
    public String copyToCache(Uri uri) {
        Cursor returnCursor = requireContext().getContentResolver().query(uri, null, null, null, null);
        int nameIndex = returnCursor.getColumnIndex("_display_name");
        int sizeIndex = returnCursor.getColumnIndex("_size");
        // As in copyUriToFile, only the first row is read, and a null cursor or an empty result
        // throws before the try block.
        returnCursor.moveToFirst();
        String fileName = new File(returnCursor.getString(nameIndex)).getName();
        Long.toString(returnCursor.getLong(sizeIndex));
        returnCursor.close();
        // The display name is reduced to its last part and placed directly in the cache directory,
        // replacing any file of that name.
        File file = new File(requireContext().getCacheDir(), fileName);
        try {
            InputStream inputStream = requireContext().getContentResolver().openInputStream(uri);
            FileOutputStream outputStream = new FileOutputStream(file);
            // The buffer is sized from available() but clamped between 1 KB and 1 MB. For example,
            // 5000 bytes available gives 5000, 0 gives 1024, and 3 MB gives 1048576.
            byte[] buffers = new byte[Math.max(Math.min(inputStream.available(), 1048576), 1024)];
            while (true) {
                int byteRead = inputStream.read(buffers);
                if (byteRead == -1) {
                    break;
                }
                outputStream.write(buffers, 0, byteRead);
            }
            Log.e("File Size", "Size " + file.length());
            inputStream.close();
            outputStream.close();
            Log.e("File Path", "Path " + file.getPath());
            Log.e("File Size", "Size " + file.length());
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
            return null;
        }
        return file.getPath();
    }

    public boolean isGoogleDriveUri(Uri uri) {
        // True when the authority matches either of the two storage authorities, and false for a
        // null authority.
        return "com.google.android.apps.docs.storage".equals(uri.getAuthority())
                || "com.google.android.apps.docs.storage.legacy".equals(uri.getAuthority());
    }

    /**
     * Clears the selection and the page field, then sets the layout for the operation. "Compress
     * PDF" only sets the prompt text and returns. The two password operations and "Reorder pages"
     * hide the info text, page field and file name and show the add/remove icon. Any other value
     * returns after the clearing, and a null operation skips the layout step.
     */
    public void resetUi() {
        selectedPath = filePath = null;
        TextView pages = RootBindingHolder.getRootBinding().pages;
        // Guards only against a null pages view. The binding itself must already exist, so this
        // must not run before onCreateView builds it.
        if (pages != null) {
            pages.setText(null);
        }
        String operation = this.operation;
        if (operation != null) {
            switch (operation) {
                case "Remove password":
                    break;
                case "Add password":
                    break;
                case "Compress PDF":
                    RootBindingHolder.getRootBinding().infoText.setText(R.string.compress_pdf_prompt);
                    return;
                case "Reorder pages":
                    break;
                default:
                    return;
            }
            RootBindingHolder.getRootBinding().infoText.setVisibility(View.GONE);
            RootBindingHolder.getRootBinding().pages.setVisibility(View.GONE);
            RootBindingHolder.getRootBinding().addRemovePassword.setVisibility(View.VISIBLE);
            RootBindingHolder.getRootBinding().fileNameTextview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFileSelected(String str) {
        setSelectedFile(str);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
