/*
 * Lets the user pick a PDF, turn its pages into image files and then open or share those images.
 * onCreateView loads the layout and starts PdfListLoader, which fills a grid of PDFs through
 * showFiles. A tapped file arrives through onFileSelected, and a picker result arrives through
 * onActivityResult, which turns the URI into a path or a private copy. Both store the choice in
 * filePath via setFilePath. decryptAndConvert then either asks for a password or calls
 * runConversion, which starts PdfToImageTask with this fragment as listener. showLoadingDialog and
 * onExtractDone share progressDialog, so the dialog must be shown before the result arrives. Every
 * view access goes through the static binding that onCreateView sets.
 */
package app.exceltopdf;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.google.android.gms.internal.ads.PdfListLoader;
import com.google.android.material.snackbar.Snackbar;

import app.adapters.FileAdapter;
import app.adapters.FileAdapter2;
import app.ui.binding.ViewBinding;
import dialogs.ProgressDialog;
import app.util.SnackbarHelper;
import app.listener.FileSystemListener;
import interfaces.ResultListener;
import app.listeners.ClickDispatcher;
import app.listeners.ClickHandler;
import app.listeners.ConsentActionClickListener;
import app.listeners.MultiActionClickListener2;
import app.pdf.AnalyticsUtilsKt;
import app.pdf.FileHelper;
import app.pdf.FilePathResolver;
import app.pdf.GridSpacingDecoration;
import app.pdf.PdfTools;
import app.pdf.PdfToImageTask;
import app.pdf.Permissions;
import app.pdf.PermissionHelper;
import views.ViewFinder;

import kotlin.UninitializedPropertyAccessException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as the listener for the loader, the list adapters and the extraction task, so their
 * callbacks all land here and share this object's fields.
 */
public final class PdfToImageFragment extends Fragment implements FileSystemListener, FileAdapter.FileItemListener, ResultListener, FileAdapter2.FileAdapterListener {
    /**
     * Debounce flag for openImage: false while a viewer launch is in progress, reset by a delayed
     * handler.
     */
    public boolean canOpen = true;

    /**
     * Path of the PDF chosen for conversion, or null when nothing is chosen. It is cleared in
     * onCreateView and after each extraction, so a new choice is needed for every run.
     */
    public String filePath;
    /**
     * Content URI from the system picker, passed to PdfToImageTask with filePath. onFileSelected
     * clears it, so a file chosen from the in-app list goes to the task with a null URI.
     */
    public Uri sourceUri;
    /**
     * Created in onAttach; openImage reads its activity to build the FileProvider URI and to show
     * the chooser.
     */
    public FileHelper fileHelper;
    /**
     * Value of the "bundle_data" argument, read in onCreateView; runConversion starts the task
     * only when it equals "pdf_to_images".
     */
    public String bundleData;
    /**
     * Every assignment in this class sets it to true.
     */
    public boolean isReady = true;
    /**
     * Built in onAttach. decryptAndConvert requires it to be non-null, even though it checks
     * encryption through the static PdfTools.isEncrypted.
     */
    public PdfTools passwordChecker;
    public Activity activity;
    /**
     * Image paths reported by the last extraction, kept so that later actions can use them.
     */
    public ArrayList<String> outputPaths;
    /**
     * Created by showLoadingDialog and dismissed in onExtractDone, which throws if it was never
     * created.
     */
    public ProgressDialog progressDialog;
    /**
     * Password array handed to PdfToImageTask. For a plain PDF it holds one empty string. For an
     * encrypted one, a one-element array with a null slot is created before the password prompt
     * opens.
     */
    public String[] passwordArgs;
    /**
     * Context from onAttach, passed to PdfToImageTask so the task does not depend on the activity
     * field.
     */
    public Context appContext;
    /**
     * Built in onAttach; onCreateView calls loadPdfs with this fragment as its listener.
     */
    public PdfListLoader pdfListLoader;
    /**
     * Used only by the pre-Marshmallow downloads branch of onActivityResult. Being a field, it
     * keeps its value between results and is reassigned only when the document id parses as a
     * number.
     */
    public Uri downloadUri;
    /**
     * Set once the file grid has been filled, after which further showFiles calls change nothing.
     */
    public boolean populated;

    /**
     * Also static. onCreateView sets it to the files list of the most recently created view.
     */
    public static RecyclerView recyclerView;

    @Override
    public void openImage(String str) {
        // canOpen stops repeated taps from starting several viewers; it is set back to true one
        // second after the launch attempt.
        if (canOpen) {
            canOpen = false;
            FileHelper helper = fileHelper;
            // Throws if called before onAttach has created the helper.
            Objects.requireNonNull(helper);
            File file = new File(str);
            Intent intent = new Intent("android.intent.action.VIEW");
            // With FLAG_ACTIVITY_NO_HISTORY the viewer is not kept on the back stack
            // once the user leaves it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            Activity activity2 = helper.activity;
            // The authority string must match a FileProvider declared by the app, and the file
            // must lie under one of its configured paths; otherwise getUriForFile throws
            // IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(activity2, "com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign", file);
            intent.setDataAndType(uri, "image/*");
            // FLAG_GRANT_READ_URI_PERMISSION lets the chosen viewer read the
            // content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String string = activity2.getString(R.string.open_file);
            Intent createChooser = Intent.createChooser(intent, string);
            try {

                activity2.startActivity(createChooser);
            } catch (ActivityNotFoundException e) {
                SnackbarHelper.show(activity2, android.R.id.content, R.string.snackbar_no_pdf_app);

            }
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, such as the main thread.
            new Handler().postDelayed(() -> canOpen = true, 1000);

        }

    }


    /**
     * Called by the extraction task before it reports back. It keeps the dialog in progressDialog
     * so onExtractDone can dismiss it, and it needs activity to be set by onAttach.
     */
    @Override
    public void showLoadingDialog() {
        ProgressDialog.Builder progressDialogBuilder = new ProgressDialog.Builder(this.activity);
        progressDialogBuilder.customView(R.layout.lottie_anim_dialog, false);
        this.progressDialog = new ProgressDialog(progressDialogBuilder);

        progressDialog.show();

    }

    /**
     * Entry point once a file is chosen. An encrypted PDF gets a password prompt, and any other
     * PDF goes straight to runConversion with an empty password.
     */
    public void decryptAndConvert() {
        // Fails fast if onAttach has not run yet, since the helpers and activity are created
        // there.
        Objects.requireNonNull(passwordChecker);
        if (PdfTools.isEncrypted(filePath)) {
            passwordArgs = new String[1];
            Objects.requireNonNull(activity);
            ProgressDialog.Builder progressDialogBuilder = new ProgressDialog.Builder(activity);
            progressDialogBuilder.title(R.string.enter_password);
            progressDialogBuilder.content(R.string.decrypt_protected_file);
            progressDialogBuilder.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD;
            // This branch does not start the conversion; that is left to the DialogInputListener,
            // which receives this fragment.
            progressDialogBuilder.input(null, null, new DialogInputListener(this));
            progressDialogBuilder.show();
            isReady = true;
        } else {
            passwordArgs = new String[]{""};
            isReady = true;
            runConversion(passwordArgs);
        }
    }

    /**
     * Records the chosen PDF and resets the screen for a new run. A null path shows the not-found
     * snackbar, clears filePath and re-enables the create button. A real path hides the previous
     * results and styles the create button as active.
     */
    public void setFilePath(String str) {
        if (str == null) {
            SnackbarHelper.show(activity, android.R.id.content, R.string.error_path_not_found);
            this.filePath = null;
            BindingHolder.getBinding().createImages.setEnabled(true);
            return;
        }
        // Hiding the old result list, options and message keeps images from an earlier PDF from
        // appearing next to the new choice.
        BindingHolder.getBinding().createdImages.setVisibility(View.GONE);
        BindingHolder.getBinding().options.setVisibility(View.GONE);
        BindingHolder.getBinding().pdfToImagesText.setVisibility(View.GONE);
        this.filePath = str;

        BindingHolder.getBinding().createImages.setBackground( getResources().getDrawable(R.drawable.selector_btn));
        BindingHolder.getBinding().createImages.setTextColor(getResources().getColor(R.color.white));

    }

    /**
     * Listener callback from PdfListLoader with the PDF paths it found. An empty list shows the
     * empty-state illustration and leaves populated false, so a later non-empty call can still
     * fill the grid.
     */
    @Override
    public void showFiles(final ArrayList<String> list) {
        if (!populated) {
            if (list.size() == 0) {
                BindingHolder.getBinding().illustrationNot.setVisibility(View.VISIBLE);

            } else {
                BindingHolder.getBinding().illustrationNot.setVisibility(View.GONE);

                // Shows the found files in a grid on the main thread
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, (scope, continuation) -> {
                        PdfToImageFragment fragment = PdfToImageFragment.this;
                        Activity activity2 = fragment.activity;
                        ViewBinding viewBinding = BindingHolder.getBinding();
                        Log.e("nacccFile", "++++" + list.size());
                        RecyclerView files = viewBinding.recyclerViewFiles;
                        files.setVisibility(View.VISIBLE);
                        // The fragment is passed as the adapter's listener, so taps on a PDF come
                        // back through onFileSelected.
                        FileAdapter fileAdapter = new FileAdapter(activity2, list, false, fragment);
                        // Three columns per row.
                        files.setLayoutManager(new GridLayoutManager(activity2, 3));
                        files.setAdapter(fileAdapter);
                        fragment.populated = true;
                        return Unit.INSTANCE;
                    });
            }
        }
    }

    /**
     * Static, so it always refers to the views of the most recently created fragment view,
     * whichever instance made it.
     */
    public static ViewBinding binding;

    /**
     * Every read of the binding in this class goes through getBinding, so using views before
     * onCreateView fails loudly instead of with a null view.
     */
    public static final class BindingHolder {
        /**
         * Any access before onCreateView has set binding throws UninitializedPropertyAccessException.
         */
        public static ViewBinding  getBinding() {
            ViewBinding binding = PdfToImageFragment.binding;
            if (binding != null) {
                return binding;
            } else {
                throw new UninitializedPropertyAccessException("lateinit property binding has not been initialized");
            }
        }
    }
    /**
     * Turns a picked document URI into a file path. FilePathResolver is tried first; if it returns
     * null, the URI's authority and scheme choose a fallback. External-storage documents map to a
     * storage path, downloads use the display name, raw prefix or id, and media documents query
     * MediaStore. WhatsApp and other content URIs are copied into app storage or read from _data,
     * and Drive files are copied to the cache.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        String str;
        isReady = true;
        // Only a result of Activity.RESULT_OK for request code 10 with a data URI is handled.
        // Anything else leaves filePath unchanged.
        if (intent != null && i2 == Activity.RESULT_OK && intent.getData() != null && i == 10) {
            // The URI is stored before resolution, so the task gets it even when the path comes
            // from a copy.
            sourceUri = intent.getData();
            str = FilePathResolver.getPath(getContext(), intent.getData());
            // When the resolver finds no path, work it out from the document provider
            resolved:
            {
                if (str == null) {
                    Uri data = intent.getData();
                    Objects.requireNonNull(data);
                    int sdkInt = Build.VERSION.SDK_INT;
                    // Documents from the external storage provider use ids of the form
                    // "volume:relative/path", handled in the final else branch.
                    boolean isExternalStorage = "com.android.externalstorage.documents".equals(data.getAuthority());
                    Cursor cursor = null;
                    Uri contentUri = null;
                    if (!isExternalStorage) {
                        if ("com.android.providers.downloads.documents".equals(data.getAuthority())) {
                            Pattern pattern;
                            String documentId;
                            Matcher matcher;
                            // From Marshmallow on, the display name is tried first, then the
                            // document id.
                            if (sdkInt >= Build.VERSION_CODES.M) {
                                noDisplayName:
                                {
                                    boolean empty;
                                    try {
                                        cursor = requireContext().getContentResolver().query(data, new String[]{"_display_name"}, null, null, null);
                                        // When the query returns no row, control leaves this
                                        // block, closes any cursor and falls back to the document
                                        // id.
                                        if (cursor == null || !cursor.moveToFirst()) {
                                            break noDisplayName;
                                        }
                                        String string = cursor.getString(0);
                                        // For example, display name "report.pdf" gives "<external
                                        // storage>/Download/report.pdf". This path is not checked
                                        // for existence.
                                        str = Environment.getExternalStorageDirectory().toString() + "/Download/" + string;
                                        empty = TextUtils.isEmpty(str);
                                    } catch (Throwable th) {
                                        if (cursor != null) {
                                            cursor.close();
                                        }
                                        throw th;
                                    }
                                    // A non-empty name path ends resolution after closing the
                                    // cursor.
                                    if (!empty) {
                                        cursor.close();
                                        break resolved;
                                    }
                                }
                                if (cursor != null) {
                                    cursor.close();
                                }
                                documentId = DocumentsContract.getDocumentId(data);
                                // An empty document id skips both forms and falls through to the
                                // generic authority and scheme checks below.
                                if (!TextUtils.isEmpty(documentId)) {
                                    if (!documentId.startsWith("raw:")) {
                                        String[] strArr2 = {"content://downloads/public_downloads", "content://downloads/my_downloads"};
                                        try {
                                            Uri parse = Uri.parse(strArr2[0]);
                                            Long valueOf = Long.valueOf(documentId);
                                            Uri withAppendedId = ContentUris.withAppendedId(parse, valueOf.longValue());
                                            str = getDataColumnPath(requireContext(), withAppendedId, null, null);
                                            break resolved;
                                        } catch (NumberFormatException e) {
                                            String path = data.getPath();
                                            Objects.requireNonNull(path);
                                            Pattern compile = Pattern.compile("^/document/raw:");
                                            String replaceFirst = compile.matcher(path).replaceFirst("");
                                            Pattern compile2 = Pattern.compile("^raw:");
                                            matcher = compile2.matcher(replaceFirst);
                                        }
                                    } else {
                                        // The id starts with "raw:", so replacing the first match
                                        // strips exactly that prefix: "raw:/sdcard/a.pdf" gives
                                        // "/sdcard/a.pdf".
                                        pattern = Pattern.compile("raw:");
                                        matcher = pattern.matcher(documentId);
                                    }
                                    str = matcher.replaceFirst("");
                                    break resolved;
                                }
                            } else {
                                // Before Marshmallow there is no display-name step, and a raw id
                                // is checked before a numeric one.
                                documentId = DocumentsContract.getDocumentId(data);
                                if (documentId.startsWith("raw:")) {
                                    pattern = Pattern.compile("raw:");
                                    matcher = pattern.matcher(documentId);
                                    str = matcher.replaceFirst("");
                                    break resolved;
                                }
                                try {
                                    Uri parse2 = Uri.parse("content://downloads/public_downloads");
                                    Long valueOf2 = Long.valueOf(documentId);
                                    downloadUri = ContentUris.withAppendedId(parse2, valueOf2.longValue());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                // If neither form applies and downloadUri is still null, control
                                // falls through to the generic checks below.
                                if (downloadUri != null) {
                                    str = getDataColumnPath(requireContext(), downloadUri, null, null);
                                    break resolved;
                                }
                            }
                        }
                        // Media document ids look like "image:42". The type picks the MediaStore
                        // table, and the number is matched against _id.
                        if ("com.android.providers.media.documents".equals(data.getAuthority())) {
                            String documentId4 = DocumentsContract.getDocumentId(data);
                            // An id without a colon has no second element, so strArr3[1] throws
                            // ArrayIndexOutOfBoundsException.
                            String[] strArr3 = documentId4.split(":");
                            String str6 = strArr3[0];
                            if ("image".equals(str6)) {
                                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            } else if ("video".equals(str6)) {
                                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            } else if ("audio".equals(str6)) {
                                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            } else if ("document".equals(str6)) {
                                // For any other type, contentUri stays null and getDataColumnPath
                                // throws NullPointerException.
                                contentUri = MediaStore.Files.getContentUri("external");
                            }
                            String[] selectionArgs = {strArr3[1]};
                            str = getDataColumnPath(requireContext(), contentUri, "_id=?", selectionArgs);
                        } else if (!isGoogleDriveUri(data)) {
                            if ("com.whatsapp.provider.media".equals(data.getAuthority())) {
                                // WhatsApp media is copied into a "whatsapp" folder under the
                                // app's files directory.
                                str = copyToAppStorage(data, "whatsapp");
                            } else if (!"content".equalsIgnoreCase(data.getScheme())) {
                                if ("file".equalsIgnoreCase(data.getScheme())) {
                                    str = data.getPath();
                                } else {
                                    str = null;
                                }
                            } else if ("com.google.android.apps.photos.content".equals(data.getAuthority())) {
                                // For the Photos provider, the last path segment is taken as the
                                // path.
                                str = data.getLastPathSegment();
                            } else if (!isGoogleDriveUri(data)) {
                                // From Android 10 on, generic content URIs are copied into
                                // "userfiles" under the files directory; earlier versions query
                                // _data.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    str = copyToAppStorage(data, "userfiles");
                                } else {
                                    str = getDataColumnPath(requireContext(), data, null, null);
                                }
                            } else {
                                str = copyToCache(data);
                            }
                        } else {
                            str = copyToCache(data);
                        }
                    } else {
                        // For example, "primary:Documents/a.pdf" gives "<external
                        // storage>/Documents/a.pdf" when that file exists. Otherwise the
                        // SECONDARY_STORAGE and then EXTERNAL_STORAGE roots are tried.
                        String documentId = DocumentsContract.getDocumentId(data);
                        String[] strArr = documentId.split(":");
                        String str3 = strArr[0];
                        String str4 = "/" + strArr[1];
                        found:
                        {
                            if ("primary".equalsIgnoreCase(str3)) {
                                str = Environment.getExternalStorageDirectory().toString() + str4;
                                if (new File(str).exists()) {
                                    break found;
                                }
                            }
                            str = System.getenv("SECONDARY_STORAGE") + str4;
                            if (!new File(str).exists()) {
                                str = System.getenv("EXTERNAL_STORAGE") + str4;
                                new File(str).exists();
                            }
                        }
                        if (str == "") {
                            str = null;
                        }
                    }
                }
            }
            // When every route fails, str is null, and setFilePath shows the not-found snackbar.
            setFilePath(str);
        }
    }


    /**
     * Caches the host activity and builds every helper this fragment needs. The cast throws
     * ClassCastException if the host is not an Activity.
     */
    @Override 
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity2 = (Activity) context;
        this.activity = activity2;

        // Falls back to "System" when no theme has been saved.
        String string = PreferenceManager.getDefaultSharedPreferences(activity2).getString("DefaultTheme", "System");
        int i;
        switch (string) {
            case "System":
                i = 3;
                break;
            case "Dark":
                i = 2;
                break;
            case "Black":
                i = 1;
                break;
            case "White":
                i = 0;
                break;
            default:
                i = -1;
                break;
        }
        // The theme preference and ui mode are read but not used further
        if (i != 0 && i != 1 && i != 2) {
            int uiMode = activity2.getResources().getConfiguration().uiMode;
        }
        // The helpers are built here, before onCreateView runs, because onCreateView, openImage and decryptAndConvert
        // require them to be non-null.
        this.fileHelper = new FileHelper(this.activity);
        Activity activity3 = this.activity;
        this.pdfListLoader = new PdfListLoader(0, activity3);
        this.appContext = context;
        this.passwordChecker = new PdfTools(activity3);
    }

    /**
     * Inflates the layout and looks up each required child in turn. If any is missing, the method
     * throws instead of returning a partial view. After building the binding, it reads the
     * arguments, starts PDF loading, requests storage permission and wires the four buttons.
     */
    @Override 
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = getLayoutInflater().inflate(R.layout.fragment_pdf_to_image, viewGroup, false);
        // i3 is set to each id just before its lookup, so the error at the end names the first
        // child that was missing.
        int i3 = R.id.adTemplate_top;

        FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(inflate, R.id.adTemplate_top);
        if (frameLayout != null) {
            i3 = R.id.adsContainerLayout_top;
            RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findChildViewById(inflate, R.id.adsContainerLayout_top);
            if (relativeLayout != null) {
                i3 = R.id.buttonLayoutNew;
                LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.buttonLayoutNew);
                if (linearLayout != null) {
                    i3 = R.id.cardShowHide_top;
                    LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.cardShowHide_top);
                    if (linearLayout2 != null) {
                        i3 = R.id.createImages;
                        AppCompatButton appCompatButton = (AppCompatButton) ViewFinder.findChildViewById(inflate, R.id.createImages);
                        if (appCompatButton != null) {
                            i3 = R.id.created_images;

                            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(inflate,  R.id.created_images);
                            if (recyclerView != null) {
                                i3 = R.id.illustration_not;
                                ImageView imageView = (ImageView) ViewFinder.findChildViewById(inflate, R.id.illustration_not);
                                if (imageView != null) {
                                    i3 = R.id.image_view;
                                    ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(inflate, R.id.image_view);
                                    if (imageView2 != null) {
                                        i3 = R.id.loadingLayout_top;
                                        RelativeLayout relativeLayout2 = (RelativeLayout) ViewFinder.findChildViewById(inflate, R.id.loadingLayout_top);
                                        if (relativeLayout2 != null) {
                                            i3 = R.id.options;
                                            LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.options);
                                            if (linearLayout3 != null) {
                                                i3 = R.id.pdfToImagesText;
                                                TextView textView = (TextView) ViewFinder.findChildViewById(inflate, R.id.pdfToImagesText);
                                                if (textView != null) {
                                                    i3 = R.id.progress_bar_top;
                                                    ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(inflate, R.id.progress_bar_top);
                                                    if (progressBar != null) {
                                                        i3 = R.id.progress_layout;
                                                        LinearLayout linearLayout4 = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.progress_layout);
                                                        if (linearLayout4 != null) {
                                                            i3 = R.id.recyclerViewFiles;
                                                            RecyclerView recyclerView2 = (RecyclerView) ViewFinder.findChildViewById(inflate, R.id.recyclerViewFiles);
                                                            if (recyclerView2 != null) {
                                                                i3 = R.id.shareImages;
                                                                Button button = (Button) ViewFinder.findChildViewById(inflate, R.id.shareImages);
                                                                if (button != null) {
                                                                    i3 = R.id.tableLayout;
                                                                    RelativeLayout relativeLayout3 = (RelativeLayout) ViewFinder.findChildViewById(inflate, R.id.tableLayout);
                                                                    if (relativeLayout3 != null) {
                                                                        i3 = R.id.viewImages;
                                                                        Button button2 = (Button) ViewFinder.findChildViewById(inflate, R.id.viewImages);
                                                                        if (button2 != null) {
                                                                            i3 = R.id.viewImagesInGallery;
                                                                            Button button3 = (Button) ViewFinder.findChildViewById(inflate, R.id.viewImagesInGallery);
                                                                            if (button3 != null) {
                                                                                // Replaces the static binding, so views from an
                                                                                // older fragment view are no longer reachable
                                                                                // through BindingHolder.
                                                                                binding = new ViewBinding((ConstraintLayout) inflate, frameLayout, appCompatButton, recyclerView,
                                                                                        imageView, imageView2, linearLayout3, textView, linearLayout4, recyclerView2, button,button2,
                                                                                      button3);

                                                                                // requireArguments throws IllegalStateException if
                                                                                // the fragment was created without arguments.
                                                                                bundleData = requireArguments().getString("bundle_data");
                                                                                Context context = getContext();
                                                                                if (context != null) {
                                                                                    AnalyticsUtilsKt.logEvent(context, "FragmentImgFromPdf_onCreate");
                                                                                }
                                                                                RecyclerView recyclerView3 = BindingHolder.getBinding().recyclerViewFiles;
                                                                                PdfToImageFragment.recyclerView = recyclerView3;
                                                                                PdfListLoader loader = this.pdfListLoader;
                                                                                Objects.requireNonNull(loader);
                                                                                // The binding is already set here, which the
                                                                                // listener callback showFiles needs when it builds
                                                                                // the grid.
                                                                                loader.loadPdfs(this);
                                                                                this.filePath = null;
                                                                                BindingHolder.getBinding().createImages.setEnabled(true);
                                                                                // Storage permissions are requested with request
                                                                                // code 4.
                                                                                PermissionHelper.requestPermissions(this, Permissions.storagePermissions, 4);

                                                                                // Each click listener gets a numeric selector and
                                                                                // this fragment, so the button handlers act on this
                                                                                // instance's state.
                                                                                BindingHolder.getBinding().createImages.setOnClickListener(
                                                                                        new ClickDispatcher(3, this));
                                                                                BindingHolder.getBinding().viewImagesInGallery.setOnClickListener(
                                                                                        new MultiActionClickListener2(3, this));

                                                                                BindingHolder.getBinding().shareImages.setOnClickListener(
                                                                                        new ConsentActionClickListener(2, this));

                                                                                BindingHolder.getBinding().viewImages.setOnClickListener(
                                                                                        new ClickHandler(2, this));

                                                                                ConstraintLayout constraintLayout = BindingHolder.getBinding().root;
                                                                                return constraintLayout;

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
            }
        }


        // getResourceName gives the full "package:type/name" form for the error message.
        String resourceName =
                inflate.getResources().getResourceName(i3);
        throw new NullPointerException("Missing required view with ID: "
                .concat(resourceName));
    }

    /**
     * Nothing but the ready flag changes on resume.
     */
    @Override 
    public void onResume() {
        super.onResume();
        this.isReady = true;
    }

    /**
     * Extraction result callback. A count of 0 is a failure and shows an error snackbar. Any other
     * count is put into the success message, and the image paths are listed with FileAdapter2. In
     * both cases the dialog is closed and filePath is cleared.
     */
    @Override 
    public void onExtractDone(int i, ArrayList<String> arrayList) {
        ProgressDialog progressDialog2 = this.progressDialog;
        // Throws if showLoadingDialog was not called before this result arrived.
        Objects.requireNonNull(progressDialog2);
        progressDialog2.dismiss();
        this.filePath = null;
        BindingHolder.getBinding().createImages.setEnabled(true);
        this.outputPaths = arrayList;
        Activity activity2 = this.activity;
        // All three locals refer to the same binding object.
        ViewBinding viewBinding =BindingHolder.getBinding();
        ViewBinding binding2 =BindingHolder.getBinding();
        ViewBinding binding3 = BindingHolder.getBinding();
        if (i == 0) {
            SnackbarHelper.show(activity2, android.R.id.content, R.string.extract_images_failed);

        } else {
            String e = String.format(activity2.getString(R.string.extract_images_success), i);
            Snackbar.make(activity2.findViewById(android.R.id.content), e, Snackbar.LENGTH_LONG).show();
            TextView textView = viewBinding.pdfToImagesText;
            textView.setVisibility(View.VISIBLE);
            binding2.options.setVisibility(View.GONE);
            FileAdapter2 fileAdapter = new FileAdapter2(arrayList, this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity2);
            textView.setText(e);
            RecyclerView recyclerView2 = binding3.createdImages;
            recyclerView2.setVisibility(View.VISIBLE);
            recyclerView2.setLayoutManager(linearLayoutManager);
            recyclerView2.setAdapter(fileAdapter);
            // The decoration is added only once, so repeated extractions do not stack extra
            // spacing on the same list.
            if (recyclerView2.getItemDecorationCount() == 0) {
                recyclerView2.addItemDecoration(new GridSpacingDecoration(activity2));
            }

        }

        // The image view is shown only when extraction produced nothing.
        if (i == 0) {
            BindingHolder.getBinding().imageView.setVisibility(View.VISIBLE);
        } else {
            BindingHolder.getBinding().imageView.setVisibility(View.GONE);
        }


    }

    /**
     * Copies the content behind a URI into the app's files directory and returns the new path, or
     * null on failure. With folder "whatsapp" and display name "a.pdf", the result is
     * "<filesDir>/whatsapp/a.pdf". An empty folder name puts the file directly in filesDir.
     */
    public String copyToAppStorage(Uri uri, String str) {
        Cursor query = requireContext().getContentResolver().query(uri, new String[]{"_display_name", "_size"}, null, null, null);
        Objects.requireNonNull(query);
        int columnIndex = query.getColumnIndex("_display_name");
        int columnIndex2 = query.getColumnIndex("_size");
        // Only the first row is read; the display name becomes the file name after baseNameOf.
        query.moveToFirst();
        String string = baseNameOf(query.getString(columnIndex));
        Long.toString(query.getLong(columnIndex2));
        query.close();
        File file2;
        if (!"".equals(str)) {
            File file = new File(requireContext().getFilesDir().toString() + "/" + str);
            if (!file.exists()) {
                // mkdir creates only the last folder, which is enough because filesDir already
                // exists.
                file.mkdir();
            }
            file2 = new File(requireContext().getFilesDir().toString() + "/" + str + "/" + string);
        } else {
            file2 = new File(requireContext().getFilesDir().toString() + "/" + string);
        }
        // A failed copy is logged and null is returned, so callers never get a missing or partial
        // file.
        try {
            InputStream openInputStream = requireContext().getContentResolver().openInputStream(uri);
            // FileOutputStream replaces any file with the same name in that folder.
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            // The copy runs in 1 KiB chunks until read returns -1.
            byte[] bArr = new byte[1024];
            while (true) {
                Objects.requireNonNull(openInputStream);
                int read = openInputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(bArr, 0, read);
            }
            openInputStream.close();
            fileOutputStream.close();
        } catch (Exception e) {
            String message = e.getMessage();
            Log.e("Exception", String.valueOf(message));
            file2.delete();
            return null;
        }
        return file2.getPath();
    }


    /**
     * Reads the _data column for a URI with an optional selection and returns the first row's
     * value, or null when there is no row. The cursor is closed on every path, and exceptions are
     * rethrown after closing.
     */
    public String getDataColumnPath(Context context, Uri uri, String str, String[] strArr) {
        Cursor cursor = null;
        String[] strArr2 = new String[1];
        strArr2[0] = "_data";
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Objects.requireNonNull(uri);
            cursor = contentResolver.query(uri, strArr2, str, strArr, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the provider has no
                // _data column; the catch below closes the cursor and rethrows it.
                String string = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                cursor.close();
                return string;
            }
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Copies the content behind a URI into the cache directory under its display name and returns
     * the path, or null on failure. All columns are queried, and only the display name is used to
     * name the copy.
     */
    public String copyToCache(Uri uri) {
        Cursor query = requireContext().getContentResolver().query(uri, null, null, null, null);
        Objects.requireNonNull(query);
        int columnIndex = query.getColumnIndex("_display_name");
        int columnIndex2 = query.getColumnIndex("_size");
        query.moveToFirst();
        String string = baseNameOf(query.getString(columnIndex));
        Long.toString(query.getLong(columnIndex2));
        query.close();
        File file = new File(requireContext().getCacheDir(), string);
        try {
            InputStream openInputStream = requireContext().getContentResolver().openInputStream(uri);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            Objects.requireNonNull(openInputStream);
            // The buffer is sized from available(), capped at 1 MiB (1048576 bytes) and at least
            // 1 KiB. For example, 300000 bytes available gives a 300000-byte buffer.
            byte[] bArr = new byte[Math.max(Math.min(openInputStream.available(), 1048576), 1024)];
            while (true) {
                int read = openInputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(bArr, 0, read);
            }
            Log.e("File Size", "Size " + file.length());
            openInputStream.close();
            fileOutputStream.close();
            Log.e("File Path", "Path " + file.getPath());
            Log.e("File Size", "Size " + file.length());
        } catch (Exception e) {
            String message = e.getMessage();
            Log.e("Exception", String.valueOf(message));
            file.delete();
            return null;
        }
        return file.getPath();
    }

    /**
     * Reduces a display name to its last path component, so "dir/a.pdf" becomes "a.pdf". An empty
     * name, ".", or ".." becomes "_", and null stays null.
     */
    private static String baseNameOf(String name) {
        if (name == null) {
            return null;
        }
        String baseName = new File(name).getName();
        if (baseName.isEmpty() || ".".equals(baseName) || "..".equals(baseName)) {
            return "_";
        }
        return baseName;
    }

    /**
     * True for both the current and the legacy Drive storage authorities.
     */
    public boolean isGoogleDriveUri(Uri uri) {
        return "com.google.android.apps.docs.storage".equals(uri.getAuthority()) || "com.google.android.apps.docs.storage.legacy".equals(uri.getAuthority());
    }

    /**
     * Starts PdfToImageTask with the password array, filePath, sourceUri and this fragment as
     * listener, but only in pdf_to_images mode. For any other bundleData value, nothing happens.
     */
    public void runConversion(final String[] strArr) {
        if ("pdf_to_images".equals(bundleData)) {
            isReady = true;
            new PdfToImageTask(appContext, strArr, filePath, sourceUri, this).execute(new Void[0]);
        }
    }

    /**
     * Adapter callback for a PDF tapped in the grid. sourceUri is cleared so a URI from an earlier
     * picker result does not go with this path. The grid is then hidden.
     */
    @Override
    public void onFileSelected(String str) {
        this.sourceUri = null;
        setFilePath(str);
        BindingHolder.getBinding().recyclerViewFiles.setVisibility(View.GONE);
    }
}
