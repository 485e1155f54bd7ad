/*
 * Lets the user choose an Excel workbook and converts it to a PDF. The choice comes either from a
 * three-column grid of files that FileViewModel loads, or from a picker result handled in
 * onActivityResult, which turns content URIs into file paths by provider authority and copies the
 * content into app storage when no path can be read. Both routes set selectedUri and mRealPath and
 * then call showSelectedFile, which checks the .xls/.xlsx extension and enables the create button.
 * createPdf builds outputPath and starts SavePdfTask with the current encryption settings. The
 * PdfCreatedListener callbacks showLoadingDialog and onPdfCreated open and close the progress
 * dialog and reset the selection.
 */
package app.exceltopdf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ClickHandler;
import app.listeners.MultiActionClickListener;
import app.listeners.MultiClickListener2;
import app.listeners.MultiEventListener;
import app.pdf.FileHelper;
import app.pdf.FilePathResolver;
import app.pdf.PermissionHelper;
import app.pdf.Permissions;
import app.pdf.SavePdfTask;
import app.pdf.StorageHelper;
import app.pdf.UiUtils;
import app.ui.binding.FragmentExcelBinding;
import app.listener.FileSystemListener;
import app.listener.PdfCreatedListener;
import com.afollestad.materialdialogs.internal.MDButton;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivitySplash;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.content.ContextCompat;
import com.afollestad.materialdialogs.DialogAction;
import dialogs.ProgressDialog;
import app.history.FileSavedNotifier;
import kotlin.jvm.internal.Intrinsics;
import unnamed.FileRepository;
import unnamed.FileViewModel;
import unnamed.FileViewModelFactory;
import unnamed.MergeFilesAdapter;
import views.ViewFinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

/**
 * Implements PdfCreatedListener for the conversion callbacks and FileSystemListener, whose
 * showFiles override leaves its argument unused.
 */
public final class ExcelToPdfFragment extends Fragment implements PdfCreatedListener, FileSystemListener {
    /**
     * Built in onCreateView over filePaths; FileListHandler calls notifyDataSetChanged on it each
     * time the list is refilled.
     */
    public MergeFilesAdapter adapter;
    /**
     * Working value for the pre-M downloads lookup in onActivityResult; it is reset to null before
     * each attempt and stays null when the document id is not numeric.
     */
    public Uri downloadsUri;
    /**
     * Set together with mRealPath by a grid tap or a picker result, and cleared after every
     * conversion, whether it succeeds or fails.
     */
    public Uri selectedUri;
    /**
     * File path handed to SavePdfTask; when it is null, createPdf only logs and starts no
     * conversion.
     */
    public String mRealPath;

    /**
     * Passed to SavePdfTask with password; only the success path of onPdfCreated clears it.
     */
    public boolean encrypted;
    /**
     * Prefilled into the password dialog's field and kept across conversions, because onPdfCreated
     * never clears it.
     */
    public String password;
    /**
     * Gates the password dialog so it opens only on the first tap with itemId 1; onActivityResult
     * sets it back to true on every result.
     */
    public boolean showPasswordPrompt = true;
    /**
     * Written by createPdf and read after success to record the saved file.
     */
    public String outputPath;

    public Activity activity;
    /**
     * Progress dialog created by showLoadingDialog; onPdfCreated dismisses it only while it is
     * still showing.
     */
    public ProgressDialog dialog;
    /** The name dialogs' listeners read these two as uiUtils and fileHelper. */
    public UiUtils messageHelper, uiUtils;
    /**
     * Both names refer to the one FileHelper created in onAttach.
     */
    public FileHelper pathResolver, fileHelper;
    /** Set by the file-name dialog's listeners once the name is given or the dialog closed. */
    public boolean inputFinished;
    /**
     * Fragment-scoped view model created in onCreateView; the permission callbacks call loadFiles
     * on it.
     */
    public FileViewModel fileViewModel;
    public FragmentExcelBinding binding;
    /**
     * One list shared with the adapter: FileListHandler clears and refills this same instance, so
     * the adapter built over it sees the new entries after a notify.
     */
    public final ArrayList<String> filePaths = new ArrayList<>();

    /**
     * Registered in the constructor because the Activity Result API needs registration before the
     * fragment reaches the started state.
     */
    public final ActivityResultLauncher<String> storagePermissionLauncher;

    public ExcelToPdfFragment() {
        // The permission result is forwarded to this MultiEventListener's onActivityResult.
        MultiEventListener multiEventListener = new MultiEventListener(2, this);
        storagePermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), multiEventListener::onActivityResult);
    }

    @Override
    public void onPdfCreated(String path, boolean success) {
        Intrinsics.checkNotNullParameter(path, "path");

        // A failed or finished task may arrive after the dialog was closed, so it is dismissed
        // only while showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // Failure hides the file label, disables the button and drops selectedUri so a new file
        // must be chosen; mRealPath and encrypted are left as they were.
        if (!success) {
            Intrinsics.checkNotNull(messageHelper);
            UiUtils.showSnackbar(activity, R.string.error_pdf_not_created);

            getBinding().tvExcelFileNameBottom.setVisibility(View.GONE);
            getBinding().createExcelToPdf.setEnabled(false);

            selectedUri = null;
            return;
        }

        // Success brings the file grid back through the static RecyclerView that onCreateView
        // stored.
        RecyclerViewAccessor.getRecyclerView().setVisibility(View.VISIBLE);
        Intrinsics.checkNotNull(messageHelper);

        Objects.requireNonNull(activity);
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), R.string.snackbar_pdfCreated, Snackbar.LENGTH_LONG);
        // The snackbar's view action is handled by ClickHandler built with code 3 over this
        // fragment.
        snackbar.setAction(R.string.snackbar_viewAction, new ClickHandler(3, this));
        snackbar.show();

        // Records the saved file at outputPath under the R.string.created label.
        new FileSavedNotifier(activity).notifyFileSaved(outputPath, activity.getString(R.string.created));

        // Sets ActivitySplash.launchCount to 1, then leaves this screen with a back press.
        ActivitySplash.launchCount = 1;
        requireActivity().onBackPressed();

        // Resets the create controls so the next conversion starts from a fresh selection;
        // encrypted is cleared but password is kept.
        getBinding().tvExcelFileNameBottom.setVisibility(View.GONE);
        getBinding().createExcelToPdf.setEnabled(false);
        getBinding().createExcelToPdf.setVisibility(View.GONE);

        selectedUri = null;
        encrypted = false;
    }

    /**
     * Opens a name prompt that neither the back key nor a touch outside can close, so the user has
     * to answer it.
     */
    public final void showFileNameDialog() {
        ProgressDialog.ProgressDialogBuilder builder = new ProgressDialog.ProgressDialogBuilder(activity);
        builder.title(R.string.creating_pdf);
        builder.content(R.string.enter_file_name);
        builder.cancelable = false;
        builder.canceledOnTouchOutside = false;


        // The input shows R.string.example as its hint with no prefilled text; the entered name
        // goes to a BillingCallbackListener built over this fragment.
        builder.input(getString(R.string.example), null, new BillingCallbackListener(this));

        builder.show();
    }

    @Override
    public void showFiles(ArrayList<String> apath) {
        Intrinsics.checkNotNullParameter(apath, "paths");

    }

    /**
     * Builds outputPath as the save folder (the "storage_location" setting, else PDF Converter on
     * external storage) + fileName + R.string.pdf_ext. With mRealPath
     * null nothing is converted and the reason is only logged.
     */
    public final void createPdf(String fileName) {
        String pdfExt;

        // The save folder plus a trailing slash; with a folder /sdcard/X and fileName "report",
        // outputPath becomes "/sdcard/X/report" followed by the R.string.pdf_ext text.
        pdfExt = new StorageHelper(activity).getSaveDirectory().getAbsolutePath() + "/";
        Log.e("Tagdfd", "openCreateTextPdf:3333333333=-===" + pdfExt);

        if (activity != null) {
            activity.getString(R.string.pdf_ext);
        }

        Context context = activity;
        Intrinsics.checkNotNull(context);
        // activity must already be set by onAttach, otherwise checkNotNull above throws before any
        // path is built.
        outputPath = pdfExt + fileName + context.getString(R.string.pdf_ext);

        String message;
        if (mRealPath == null) {
            message = "mRealPath is null, cannot proceed with PDF conversion";
        } else {
            String realPath = mRealPath;
            Intrinsics.checkNotNull(realPath);

            // outputPath was just assigned from a string concatenation, so it is non-null at this
            // point.
            String outputFile = (outputPath == null) ? "" : outputPath;

            // The task receives the source path, the target path, this fragment and the current
            // encrypted and password values, so changes made after this call do not reach it.
            SavePdfTask pdfTask = new SavePdfTask(realPath, outputFile, this, this.encrypted, this.password);

            pdfTask.execute();
            message = String.valueOf(mRealPath);
        }
        // Logs either the reason no conversion started or the source path that was used.
        Log.e("FragmentPdfFromExcel", message);
    }

    @Override
    public void showLoadingDialog() {

        // The dialog shows only the lottie_anim_dialog layout; its dismissal is left to
        // onPdfCreated.
        ProgressDialog.ProgressDialogBuilder builder = new ProgressDialog.ProgressDialogBuilder(activity);
        builder.setCustomView(R.layout.lottie_anim_dialog, false);
        dialog = new ProgressDialog(builder);
        dialog.show();

    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);

        // onAttach runs before onCreateView, so activity is set before any dialog, snackbar or
        // FileHelper needs it; a host that is not an Activity would fail this cast.
        activity = (Activity) context;
        // One FileHelper is assigned to both fields, so either name reaches the same instance.
        pathResolver = fileHelper = new FileHelper(activity);

        // Both message fields share the UiUtils singleton.
        messageHelper = uiUtils = UiUtils.Holder.INSTANCE;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");

        int androidVersion = Build.VERSION.SDK_INT;

        PermissionHelper helper = PermissionHelper.PermissionHelperHolder.INSTANCE;


        // On API 33 and above the incoming grantResults are not inspected; the media permissions
        // are requested again with request code 4.
        if (androidVersion >= Build.VERSION_CODES.TIRAMISU) {
            PermissionHelper.requestPermissions(activity, Permissions.mediaPermissions, 4);
        } else {
            // Below API 33 PermissionHelper reads grantResults for this request code and runs the
            // callback that reloads the file list.
            helper.handlePermissionResult(activity, grantResults, requestCode, () -> fileViewModel.loadFiles());
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = getLayoutInflater().inflate(R.layout.fragment_excelto_pdf, container, false);
        // id2 always holds the id being looked up, so when a lookup returns null the exception at
        // the end names that id; for example, a missing progress_bar_top gives "Missing required
        // view with ID: …progress_bar_top".
        int id2 = R.id.adTemplate_top;
        FrameLayout adTemplateTop = (FrameLayout) ViewFinder.findChildViewById(view, R.id.adTemplate_top);
        if (adTemplateTop != null) {
            id2 = R.id.adsContainerLayout_top;
            RelativeLayout adsContainerLayoutTop = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.adsContainerLayout_top);
            if (adsContainerLayoutTop != null) {
                id2 = R.id.buttonLayoutNew;
                LinearLayout buttonLayoutNew = (LinearLayout) ViewFinder.findChildViewById(view, R.id.buttonLayoutNew);
                if (buttonLayoutNew != null) {
                    id2 = R.id.cardShowHide_top;
                    LinearLayout cardView = (LinearLayout) ViewFinder.findChildViewById(view, R.id.cardShowHide_top);
                    if (cardView != null) {
                        id2 = R.id.create_excel_to_pdf;
                        AppCompatButton createExcelToPdf = (AppCompatButton) ViewFinder.findChildViewById(view, R.id.create_excel_to_pdf);
                        if (createExcelToPdf != null) {
                            id2 = R.id.illustration;
                            ImageView illustration = (ImageView) ViewFinder.findChildViewById(view, R.id.illustration);
                            if (illustration != null) {
                                id2 = R.id.illustration_not;
                                ImageView illustrationNot = (ImageView) ViewFinder.findChildViewById(view, R.id.illustration_not);
                                if (illustrationNot != null) {
                                    id2 = R.id.loadingLayout_top;
                                    RelativeLayout loadingLayoutTop = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.loadingLayout_top);
                                    if (loadingLayoutTop != null) {
                                        id2 = R.id.progress_bar_top;
                                        ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(view, R.id.progress_bar_top);
                                        if (progressBar != null) {
                                            id2 = R.id.progress_layout;
                                            LinearLayout progressLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.progress_layout);
                                            if (progressLayout != null) {
                                                id2 = R.id.recyclerViewFiles;
                                                RecyclerView recyclerViewFiles = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recyclerViewFiles);
                                                if (recyclerViewFiles != null) {
                                                    id2 = R.id.tv_excel_file_name_bottom;
                                                    TextView tvExcelFileNameBottom = (TextView) ViewFinder.findChildViewById(view, R.id.tv_excel_file_name_bottom);
                                                    if (tvExcelFileNameBottom != null) {
                                                        // The layout root must be a RelativeLayout for this
                                                        // cast to succeed.
                                                        RelativeLayout rootLayout = (RelativeLayout) view;
                                                        // Only seven views go into the binding; the other
                                                        // views found above must exist, but they are not
                                                        // kept.
                                                        binding = new FragmentExcelBinding(rootLayout, adTemplateTop, createExcelToPdf, illustrationNot, progressLayout, recyclerViewFiles, tvExcelFileNameBottom);

                                                        RecyclerView recyclerView = getBinding().recyclerViewFiles;
                                                        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.recyclerViewFiles");
                                                        // Static, so RecyclerViewAccessor returns the grid
                                                        // of the most recently created view for every
                                                        // instance of this fragment.
                                                        filesRecyclerView = recyclerView;

                                                        FragmentActivity fragmentActivity = requireActivity();
                                                        ArrayList<String> filePathList = this.filePaths;
                                                        MergeFilesAdapter.OnItemClickListener onItemClickListener = new MergeFilesAdapter.OnItemClickListener() {
                                                            @Override
                                                            public final void onItemClick(String path, int itemId) {
                                                                // The password dialog opens only when itemId is 1
                                                                // and showPasswordPrompt is still true; in every
                                                                // case the tapped path is selected below.
                                                                if (!(itemId != 1 || !showPasswordPrompt)) {
                                                                    // Cleared at once, so later taps with itemId 1 skip
                                                                    // the dialog until onActivityResult sets the flag
                                                                    // back.
                                                                    showPasswordPrompt = false;

                                                                    ProgressDialog.ProgressDialogBuilder builder = new ProgressDialog.ProgressDialogBuilder(activity);
                                                                    builder.positiveText(android.R.string.ok);
                                                                    builder.cancelable = false;
                                                                    builder.canceledOnTouchOutside = false;
                                                                    ProgressDialog.ProgressDialogBuilder cancelLabel = builder.negativeText(android.R.string.cancel);

                                                                    cancelLabel.setCustomView(R.layout.custom_dialog, true);
                                                                    // The neutral button is labelled with
                                                                    // R.string.remove_dialog; it gets a listener further
                                                                    // down only in one case.
                                                                    cancelLabel.neutralText = cancelLabel.context.getText(R.string.remove_dialog);
                                                                    cancelLabel.cancelable = false;
                                                                    cancelLabel.canceledOnTouchOutside = false;
                                                                    ProgressDialog dialog = new ProgressDialog(cancelLabel);


                                                                    // The three action buttons are taken from the built
                                                                    // dialog so that listeners can be attached directly
                                                                    // to the button views.
                                                                    MDButton positiveAction = dialog.getActionButton(DialogAction.POSITIVE);
                                                                    Intrinsics.checkNotNullExpressionValue(positiveAction, "dialog.getActionButton(DialogAction.POSITIVE)");
                                                                    View itemView = dialog.getActionButton(DialogAction.NEUTRAL);
                                                                    Intrinsics.checkNotNullExpressionValue(itemView, "dialog.getActionButton(DialogAction.NEUTRAL)");

                                                                    View negativeAction = dialog.getActionButton(DialogAction.NEGATIVE);
                                                                    Intrinsics.checkNotNullExpressionValue(negativeAction, "dialog.getActionButton(DialogAction.NEGATIVE)");
                                                                    // The negative button gets a
                                                                    // DialogButtonClickListener and the positive button
                                                                    // a DismissClickListener, both holding this dialog
                                                                    // and this fragment.
                                                                    negativeAction.setOnClickListener(new DialogButtonClickListener(dialog, ExcelToPdfFragment.this));
                                                                    positiveAction.setOnClickListener(new DismissClickListener(dialog, ExcelToPdfFragment.this));
                                                                    View customView = dialog.builder.customView;
                                                                    EditText editText = null;
                                                                    if (customView != null) {
                                                                        editText = (EditText) customView.findViewById(R.id.password);
                                                                    }
                                                                    if (editText != null) {
                                                                        // Prefills the field with the stored password;
                                                                        // PasswordTextWatcher then watches edits together
                                                                        // with the positive button.
                                                                        editText.setText(password);
                                                                    }
                                                                    if (editText != null) {
                                                                        editText.addTextChangedListener(new PasswordTextWatcher(positiveAction, ExcelToPdfFragment.this));
                                                                    }

                                                                    // Setup remove button
                                                                    boolean shouldShowPassword = false;
                                                                    if (messageHelper != null) {
                                                                        String currentPassword = password;
                                                                        // True only for a non-null password with
                                                                        // non-whitespace text; "  " counts as empty and
                                                                        // leaves the neutral button without a listener.
                                                                        boolean isPasswordNotEmpty = (!(currentPassword == null || currentPassword.trim().equals(""))) ? true : false;
                                                                        if (isPasswordNotEmpty) {
                                                                            shouldShowPassword = true;
                                                                        }
                                                                    }

                                                                    if (shouldShowPassword) {
                                                                        // A MultiActionClickListener built with code 2
                                                                        // handles the remove button.
                                                                        itemView.setOnClickListener(new MultiActionClickListener(ExcelToPdfFragment.this, 2, dialog));
                                                                    }
                                                                    dialog.show();

                                                                }
                                                                selectedUri = Uri.parse("file://".concat(path));
                                                                mRealPath = path;
                                                                // Runs right after the dialog is shown, without
                                                                // waiting for the user's answer.
                                                                showSelectedFile();
                                                            }

                                                        };
                                                        // The adapter receives filePaths itself, which is
                                                        // the list FileListHandler later refills.
                                                        adapter = new MergeFilesAdapter(requireActivity(), filePathList, onItemClickListener);

                                                        MergeFilesAdapter adapter = this.adapter;
                                                        // Turns on the adapter's checkboxes before the first
                                                        // layout pass.
                                                        adapter.showCheckboxes = true;
                                                        adapter.notifyDataSetChanged();
                                                        RecyclerView recyclerView2 = RecyclerViewAccessor.getRecyclerView();
                                                        // Fails early when the fragment is not attached to a context
                                                        requireContext();

                                                        // Create a new GridLayoutManager with 3 columns
                                                        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 3);

                                                        recyclerView2.setLayoutManager(layoutManager);
                                                        RecyclerView recyclerViewFiles2 = RecyclerViewAccessor.getRecyclerView();
                                                        MergeFilesAdapter adapter2 = this.adapter;
                                                        if (adapter2 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                                        } else {
                                                            recyclerViewFiles2.setAdapter(adapter2);

                                                            ContentResolver contentResolver = requireContext().getContentResolver();
                                                            Intrinsics.checkNotNullExpressionValue(contentResolver, "contentResolver");
                                                            // The repository reads files through this
                                                            // ContentResolver; the factory passes the repository
                                                            // and the Application to the view model.
                                                            FileRepository repository = new FileRepository(contentResolver);
                                                            Application application = requireActivity().getApplication();
                                                            Intrinsics.checkNotNullExpressionValue(application, "requireActivity().application");
                                                            FileViewModelFactory factory = new FileViewModelFactory(application, repository);
                                                            // Scoped to this fragment, so the same view model,
                                                            // with its excelFiles data, is returned when the
                                                            // view is created again.
                                                            fileViewModel = (new ViewModelProvider(this, factory)).get(FileViewModel.class);

                                                            // The progress layout stays visible until
                                                            // FileListHandler hides it when the first list
                                                            // arrives.
                                                            getBinding().progressLayout.setVisibility(View.VISIBLE);
                                                            FileViewModel viewModel = fileViewModel;
                                                            if (viewModel == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("fileViewModel");
                                                            } else {
                                                                LiveData excelFiles = viewModel.excelFiles;
                                                                LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
                                                                if (viewLifecycleOwner == null) {
                                                                    throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
                                                                } else {
                                                                    FileListHandler handler = new FileListHandler(this);
                                                                    // Observed with the view's lifecycle, so the
                                                                    // observer is removed when the view is destroyed and
                                                                    // re-added on the next onCreateView.
                                                                    excelFiles.observe(viewLifecycleOwner, new FileListObserver(handler));
                                                                    // Loads at once when READ_EXTERNAL_STORAGE is
                                                                    // granted; otherwise it asks for it, and the result
                                                                    // goes through storagePermissionLauncher.
                                                                    if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                                                                        FileViewModel viewModel2 = fileViewModel;
                                                                        if (viewModel2 == null) {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("fileViewModel");
                                                                        } else {
                                                                            viewModel2.loadFiles();
                                                                        }
                                                                    } else {
                                                                        ActivityResultLauncher<String> launcher = ExcelToPdfFragment.this.storagePermissionLauncher;
                                                                        launcher.launch("android.permission.READ_EXTERNAL_STORAGE");
                                                                    }

                                                                    FragmentExcelBinding binding1 = getBinding();
                                                                    // A MultiClickListener2 built with code 5 handles
                                                                    // clicks on the create button.
                                                                    MultiClickListener2 multiClickListener2 = new MultiClickListener2(this, 5);
                                                                    binding1.createExcelToPdf.setOnClickListener(multiClickListener2);

                                                                    RelativeLayout root = getBinding().root;

                                                                    return root;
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
        // Reached only when one of the nested lookups found nothing; id2 then names the missing
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id2)));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Every result, whatever its request code, lets the password dialog open again.
        showPasswordPrompt = true;

        // Only request code 0 with RESULT_OK selects a file; other results go straight to super.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            Intrinsics.checkNotNull(result);
            selectedUri = result.getData();


            // FilePathResolver is tried first, and the authority-based fallback below runs only
            // when it returns null.
            mRealPath = FilePathResolver.getPath(getContext(), selectedUri);
            if (mRealPath == null) {
                Uri uri = selectedUri;
                Intrinsics.checkNotNull(uri);
                int sdkInt = Build.VERSION.SDK_INT;
                String path2 = null;
                // Expects a docId in "type:path" form; "primary:Download/a.xlsx" gives type
                // "primary" and "/Download/a.xlsx", which is first appended to the external
                // storage directory.
                if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                    String docId = DocumentsContract.getDocumentId(uri);
                    Intrinsics.checkNotNullExpressionValue(docId, "docId");
                    String[] array = docId.split(":");
                    String type = array[0];
                    String relativePath = "/" + array[1];
                    boolean found = false;
                    if ("primary".equalsIgnoreCase(type)) {
                        path2 = Environment.getExternalStorageDirectory().toString() + relativePath;
                        found = new File(path2).exists();
                    }

                    // When the primary candidate does not exist, the paths named by the
                    // SECONDARY_STORAGE and then the EXTERNAL_STORAGE variables are tried; the
                    // last candidate is kept whether or not it exists.
                    if (!found) {
                        String systemStorage = System.getenv("SECONDARY_STORAGE");
                        path2 = systemStorage + relativePath;
                        if (!new File(path2).exists()) {
                            String externalStorage = System.getenv("EXTERNAL_STORAGE");
                            path2 = externalStorage + relativePath;
                            new File(path2).exists();
                        }
                    }

                    if (path2 == "") {
                        path2 = null;
                    }
                } else {
                    // Set once a downloads lookup produced the path; otherwise the generic lookups below run
                    boolean resolved = false;
                    // Downloads provider: on M and above the display name is tried first, giving
                    // external storage + "/Download/" + name.
                    if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                        String id2;
                        if (sdkInt >= Build.VERSION_CODES.M) {
                            Cursor cursor = null;
                            try {
                                cursor = requireContext().getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
                                if (cursor != null && cursor.moveToFirst()) {
                                    String fileName = cursor.getString(0);
                                    Intrinsics.checkNotNullExpressionValue(fileName, "cursor.getString(0)");
                                    path2 = Environment.getExternalStorageDirectory().toString() + "/Download/" + fileName;
                                    // The built path always starts with the storage prefix, so any
                                    // row with a name marks the URI as resolved.
                                    resolved = !TextUtils.isEmpty(path2);
                                }
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                            // Without a usable name, the document id decides:
                            // "raw:/storage/x.xlsx" becomes "/storage/x.xlsx", and a numeric id is
                            // looked up under public_downloads.
                            if (!resolved) {
                                id2 = DocumentsContract.getDocumentId(uri);
                                Intrinsics.checkNotNullExpressionValue(id2, "getDocumentId(uri)");
                                if (!TextUtils.isEmpty(id2)) {
                                    if (id2.startsWith("raw:")) {
                                        path2 = Pattern.compile("raw:").matcher(id2).replaceFirst("");
                                        Intrinsics.checkNotNullExpressionValue(path2, "nativePattern.matcher(in\u2026replaceFirst(replacement)");
                                    } else {
                                        String[] contentUri = {
                                                "content://downloads/public_downloads",
                                                "content://downloads/my_downloads"
                                        };
                                        try {
                                            // Only the first of the two download URIs is queried.
                                            Uri contentUri2 = Uri.parse(contentUri[0]);
                                            Long idLong = Long.valueOf(id2);
                                            Intrinsics.checkNotNullExpressionValue(idLong, "valueOf(id)");
                                            Uri uri2 = ContentUris.withAppendedId(contentUri2, idLong.longValue());
                                            Intrinsics.checkNotNullExpressionValue(uri2, "withAppendedId(\n        \u2026                        )");
                                            String path4 = queryDataColumn(requireContext(), uri2, null, null);
                                            path2 = path4;
                                        } catch (NumberFormatException e11) {
                                            // A non-numeric id falls back to the URI path with a
                                            // leading "/document/raw:" and then "raw:" removed.
                                            String path5 = uri.getPath();
                                            Intrinsics.checkNotNull(path5);

                                            String path6 = Pattern.compile("^/document/raw:").matcher(path5).replaceFirst("");
                                            Intrinsics.checkNotNullExpressionValue(path6, "nativePattern.matcher(in\u2026replaceFirst(replacement)");

                                            path2 = Pattern.compile("^raw:").matcher(path6).replaceFirst("");
                                            Intrinsics.checkNotNullExpressionValue(path2, "nativePattern.matcher(in\u2026replaceFirst(replacement)");
                                        }
                                    }
                                    // Set even when the lookup returned null, so the generic
                                    // lookups below are skipped; an empty id leaves resolved
                                    // false.
                                    resolved = true;
                                }
                            }
                        } else {
                            id2 = DocumentsContract.getDocumentId(uri);
                            Intrinsics.checkNotNullExpressionValue(id2, "id");
                            if (id2.startsWith("raw:")) {
                                path2 = Pattern.compile("raw:").matcher(id2).replaceFirst("");
                                Intrinsics.checkNotNullExpressionValue(path2, "nativePattern.matcher(in\u2026replaceFirst(replacement)");
                                resolved = true;
                            } else {
                                // Pre-M: a non-numeric id leaves downloadsUri null and resolved
                                // false, so the generic lookups below still run.
                                downloadsUri = null;
                                try {
                                    Uri parse = Uri.parse("content://downloads/public_downloads");
                                    Long idLong = Long.valueOf(id2);
                                    Intrinsics.checkNotNullExpressionValue(idLong, "valueOf(id)");
                                    downloadsUri = ContentUris.withAppendedId(parse, idLong.longValue());
                                } catch (NumberFormatException e12) {
                                    e12.printStackTrace();
                                }

                                if (downloadsUri != null) {
                                    Uri uri3 = downloadsUri;
                                    String path7 = queryDataColumn(requireContext(), uri3, null, null);
                                    path2 = path7;
                                    resolved = true;
                                }
                            }
                        }
                    }
                    if (!resolved) {
                        // Media documents: "image:42" selects the Images table and queries _data
                        // with "_id=?" and "42"; a type outside the four listed leaves contentUri
                        // null, and queryDataColumn then throws.
                        if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                            String docId = DocumentsContract.getDocumentId(uri);
                            Intrinsics.checkNotNullExpressionValue(docId, "docId");
                            String[] array = docId.split(":");
                            String type = array[0];
                            Uri contentUri = null;
                            if ("image".equals(type)) {
                                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            } else if ("video".equals(type)) {
                                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            } else if ("audio".equals(type)) {
                                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            } else if ("document".equals(type)) {
                                contentUri = MediaStore.Files.getContentUri("external");
                            }

                            String selection = "_id=?";
                            String[] selectionArgs = new String[]{array[1]};
                            String path7 = queryDataColumn(requireContext(), contentUri, selection, selectionArgs);
                            path2 = path7;
                        } else if (isGoogleDriveUri(uri)) {
                            String path7 = copyToCache(uri);
                            path2 = path7;
                        } else if ("com.whatsapp.provider.media".equals(uri.getAuthority())) {
                            String path7 = copyToFolder(uri, "whatsapp");
                            path2 = path7;
                        } else if (!"content".equalsIgnoreCase(uri.getScheme())) {
                            path2 = null;
                            if ("file".equalsIgnoreCase(uri.getScheme())) {
                                String lastPathSegment = uri.getPath();
                                path2 = lastPathSegment;
                            }
                        } else if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                            String path7 = uri.getLastPathSegment();
                            path2 = path7;
                        } else if (!isGoogleDriveUri(uri)) {
                            // Other content URIs are copied into filesDir/userfiles on Q and
                            // above, and looked up through _data below that.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                String path7 = copyToFolder(uri, "userfiles");
                                path2 = path7;
                            } else {
                                String path7 = queryDataColumn(requireContext(), uri, null, null);
                                path2 = path7;
                            }
                        } else {
                            String path7 = copyToCache(uri);
                            path2 = path7;
                        }
                    }
                }
                // May still be null here; showSelectedFile runs anyway, and createPdf later
                // refuses to convert.
                mRealPath = path2;
            }

            Log.e("ara", " " + mRealPath + "------------" + selectedUri);
            showSelectedFile();
        }
        super.onActivityResult(requestCode, resultCode, result);
    }

    /**
     * Hides the grid, then enables the create button only when the chosen name has an accepted
     * extension.
     */
    public final void showSelectedFile() {
        FragmentExcelBinding binding = getBinding();
        binding.recyclerViewFiles.setVisibility(View.GONE);


        Intrinsics.checkNotNull(messageHelper);
        Objects.requireNonNull(activity);
        Snackbar.make(activity.findViewById(android.R.id.content), getResources().getString(R.string.excel_selected), Snackbar.LENGTH_LONG).show();

        FileHelper pathResolver = this.pathResolver;
        Intrinsics.checkNotNull(pathResolver);
        // The name comes from selectedUri, not from mRealPath, so the two can disagree.
        String fileName = pathResolver.getFileName(selectedUri);

        // The extension check is case-sensitive and only runs for a non-null name: "A.XLSX" is
        // rejected, while a null name is shown as "null" and still enables the button.
        if (fileName != null) {
            if (!fileName.endsWith(".xls") && !fileName.endsWith(".xlsx")) {
                Intrinsics.checkNotNull(messageHelper);
                UiUtils.showSnackbar(activity, R.string.extension_not_supported);
                // A rejected file leaves the grid hidden and keeps selectedUri and mRealPath, but
                // the button stays in its previous state.
                return;
            }
        }

        // For example, the label becomes the excel_selected text followed by "book.xlsx".
        fileName = getResources().getString(R.string.excel_selected) + fileName;
        getBinding().tvExcelFileNameBottom.setText(fileName);
        getBinding().tvExcelFileNameBottom.setVisibility(View.VISIBLE);

        getBinding().createExcelToPdf.setEnabled(true);
        // Restyles the enabled button with the selector background and white text.
        getBinding().createExcelToPdf.setBackground(getResources().getDrawable(R.drawable.selector_btn));
        getBinding().createExcelToPdf.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Copies the content into filesDir/folderName/name, overwriting any file with the same name.
     * An empty folderName writes straight into filesDir. Null is returned if the copy fails.
     */
    public final String copyToFolder(Uri uri, String folderName) {
        // The provider must return a cursor with at least one row: checkNotNull rejects a null
        // cursor, and a missing row fails when the columns are read.
        Cursor returnCursor = requireContext().getContentResolver().query(uri, new String[]{"_display_name", "_size"}, null, null, null);

        Intrinsics.checkNotNull(returnCursor);
        int nameIndex = returnCursor.getColumnIndex("_display_name");
        int sizeIndex = returnCursor.getColumnIndex("_size");
        returnCursor.moveToFirst();
        String name = returnCursor.getString(nameIndex);

        Intrinsics.checkNotNullExpressionValue(name, "returnCursor.getString(nameIndex)");
        // Keep only the last segment so a provider-supplied name cannot point outside the target folder
        name = new File(name).getName();
        String size = Long.toString(returnCursor.getLong(sizeIndex));
        returnCursor.close();
        File file;
        // With folderName "whatsapp" and name "a.xlsx" the target is filesDir/whatsapp/a.xlsx;
        // mkdir creates only that one level.
        if (!Intrinsics.areEqual(folderName, "")) {
            File folder = new File(requireContext().getFilesDir().toString() + "/" + folderName);
            if (!folder.exists()) {
                folder.mkdir();
            }

            file = new File(requireContext().getFilesDir().toString() + "/" + folderName + "/" + name);
        } else {
            file = new File(requireContext().getFilesDir().toString() + "/" + name);
        }

        // Try-with-resources closes both streams on every exit, including a failure partway
        // through.
        try (InputStream inputStream = requireContext().getContentResolver().openInputStream(uri);
             FileOutputStream outputStream = new FileOutputStream(file)) {
            byte[] buffers = new byte[1024];
            int read;

            while (true) {
                // A null stream from the resolver throws here; the catch below turns that into a
                // null result.
                Intrinsics.checkNotNull(inputStream);
                if ((read = inputStream.read(buffers)) == -1) {
                    inputStream.close();
                    outputStream.close();
                    break;
                }
                outputStream.write(buffers, 0, read);
            }
        } catch (Exception e) {
            String message = e.getMessage();
            Log.e("Exception", String.valueOf(message));
            return null;
        }
        return file.getPath();
    }

    /**
     * Copies the content into the cache directory under its display name, overwriting any earlier
     * copy. Null is returned if the copy fails.
     */
    public final String copyToCache(Uri uri) {
        // A null projection asks the provider for all of its columns; the display name and size
        // are then picked by column name.
        Cursor returnCursor = requireContext().getContentResolver().query(uri, null, null, null, null);
        Intrinsics.checkNotNull(returnCursor);

        int nameIndex = returnCursor.getColumnIndex("_display_name");
        int sizeIndex = returnCursor.getColumnIndex("_size");
        returnCursor.moveToFirst();
        String name = returnCursor.getString(nameIndex);
        Intrinsics.checkNotNullExpressionValue(name, "returnCursor.getString(nameIndex)");
        // Keep only the last segment so a provider-supplied name cannot point outside the cache folder
        name = new File(name).getName();
        String size = Long.toString(returnCursor.getLong(sizeIndex));
        returnCursor.close();
        // The copy goes straight into cacheDir under the display name, replacing any file with
        // that name.
        File file = new File(requireContext().getCacheDir(), name);
        try {
            InputStream inputStream = requireContext().getContentResolver().openInputStream(uri);
            FileOutputStream outputStream = new FileOutputStream(file);
            // By this point FileOutputStream has already created an empty file, so a null input
            // stream leaves that file behind while null is returned.
            Intrinsics.checkNotNull(inputStream);
            int read = 0;
            // The buffer is available() capped at 1,048,576 bytes: 5,000,000 available gives
            // 1,048,576, and 0 available falls back to 1024 below.
            int maxBufferSize = 1048576;
            int bytesAvailable = inputStream.available();
            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            // An empty buffer would make read() return 0 forever
            if (bufferSize <= 0) {
                bufferSize = 1024;
            }
            byte[] buffers = new byte[bufferSize];

            while (true) {
                if ((read = inputStream.read(buffers)) == -1) {
                    Log.e("File Size", "Size " + file.length());
                    inputStream.close();
                    outputStream.close();
                    Log.e("File Path", "Path " + file.getPath());
                    Log.e("File Size", "Size " + file.length());
                    break;
                }

                outputStream.write(buffers, 0, read);
            }
        } catch (Exception e) {
            String message = e.getMessage();
            Log.e("Exception", String.valueOf(message));
            return null;
        }

        return file.getPath();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Static access to the grid that onCreateView stored; it throws
     * UninitializedPropertyAccessException before the first onCreateView, so the null return is
     * never reached.
     */
    public static final class RecyclerViewAccessor {
        public static RecyclerView getRecyclerView() {
            RecyclerView recyclerView = filesRecyclerView;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerViewFiles");
                return null;
            }
            return recyclerView;
        }
    }

    /**
     * Static, so it outlives the view it came from and is replaced by each onCreateView.
     */
    public static RecyclerView filesRecyclerView;

    /**
     * Throws UninitializedPropertyAccessException when called before onCreateView has built the
     * binding.
     */
    public final FragmentExcelBinding getBinding() {
        FragmentExcelBinding fragmentExcelBinding = binding;
        if (fragmentExcelBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            return null;
        }
        return fragmentExcelBinding;
    }

    /**
     * Matches both the current and the legacy Drive storage authorities.
     */
    public final boolean isGoogleDriveUri(Uri uri) {
        return "com.google.android.apps.docs.storage".equals(uri.getAuthority()) || "com.google.android.apps.docs.storage.legacy".equals(uri.getAuthority());
    }

    /**
     * Returns the _data column of the first matching row, or null when there is no cursor or no
     * row; a provider without _data makes getColumnIndexOrThrow throw, and a null contentUri fails
     * checkNotNull.
     */
    public final String queryDataColumn(Context context, Uri contentUri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String[] projection = new String[]{"_data"};

        String result = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Intrinsics.checkNotNull(contentUri);
            cursor = contentResolver.query(contentUri, projection, selection, selectionArgs, null);

            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow("_data");
                result = cursor.getString(columnIndex);
                return result;
            }
        } finally {
            if (cursor != null) {
                // Closed in finally, so the cursor is released on the early return and on
                // exceptions too.
                cursor.close();
            }
        }
        return null;
    }
}
