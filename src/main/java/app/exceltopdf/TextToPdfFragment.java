/*
 * Lets the user pick a text or Word file from a grid and turn it into a PDF. onAttach stores the
 * host activity and the file and storage helpers. onCreateView binds the layout, builds the view
 * model and subscribes FileListUpdater to its wordFiles list, which fills selectedPaths and the
 * grid. Clicking a file stores a content URI, the extension and a suggested name, and enables the
 * action button. createPdf reads page and font preferences into pdfCreatorBuilder and starts a
 * PdfCreationTask that reports through onPdfCreated, which resets the button, clears textFileUri
 * and, on success, leaves the screen.
 */
package app.exceltopdf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FileAdapter;
import app.listeners.BackClickListener;
import app.listeners.DelayedActionRunnable2;
import app.pdf.AnalyticsUtilsKt;
import app.pdf.FileHelper;
import app.pdf.PageSizeSettings;
import app.pdf.PdfCreationTask;
import app.pdf.PermissionHelper;
import app.pdf.ProgressNotifier;
import app.pdf.StorageHelper;
import app.ui.binding.LayoutHolder;
import app.listener.FileSystemListener;
import callbacks.PdfCreatedListener2;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivitySplash;
import com.google.android.gms.internal.ads.gk1;
import com.google.android.material.snackbar.Snackbar;
import unnamed.FileRepository;
import unnamed.FileViewModel;
import unnamed.FileViewModelFactory;
import dialogs.ProgressDialog;
import app.util.SnackbarHelper;
import pdfcreator.PdfCreator;
import views.ViewFinder;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public final class TextToPdfFragment extends Fragment implements PdfCreatedListener2, FileSystemListener, FileAdapter.FileItemListener {
  /**
   * Static, so it holds the grid from the most recently created view of any instance.
   * RecyclerViewHolder reads it, and it is null until onCreateView has assigned it.
   */
  public static RecyclerView filesRecyclerView;

  /**
   * Set in onAttach, so it is null before the fragment is attached.
   */
  public Activity activity;

  /**
   * Created in onCreateView and recreated after each successful conversion; createPdf fills its
   * fields just before building a PdfCreator.
   */
  public PdfCreator.PdfCreatorBuilder pdfCreatorBuilder;

  public StorageHelper storageDirectory;

  public FileViewModel fileViewModel;

  /**
   * Content URI of the chosen file, set by the selection handlers. It is reset to null after each
   * conversion result or a caught selection failure, and createPdf refuses to run while it is
   * null.
   */
  public Uri textFileUri;

  public FileHelper pathResolver;

  /**
   * Handed to the adapter built in onCreateView; FileListUpdater clears and refills it on each
   * wordFiles emission.
   */
  public final ArrayList<String> selectedPaths = new ArrayList<>();

  public FileAdapter adapter;

  /**
   * This file only ever writes 0 here: after a conversion ends and in onActivityResult.
   */
  public int conversionState;

  /**
   * One of ".txt", ".docx" or ".doc", set on selection and passed to PdfCreationTask. It keeps its
   * previous value when the file name resolves to null.
   */
  public String fileExtension;

  /**
   * Prefilled input for showFileNameDialog, e.g. "notes.txt" becomes "notes" followed by the
   * pdf_suffix string.
   */
  public String suggestedName;

  /**
   * Holds the dialog from showLoadingDialog so onPdfCreated can dismiss it.
   */
  public ProgressDialog progressDialog;

  public LayoutHolder rootView;

  /**
   * Built in createPdf from the save directory, a slash, the file name and the pdf_ext string.
   */
  public String outputPath;

  @Override
  public final void showLoadingDialog() {
    // Builds a non-cancelable dialog from the lottie_anim_dialog layout and keeps it in
    // progressDialog; each call replaces the stored reference.
    Activity activitys = this.activity;
    ProgressDialog.ProgressDialogBuilder builder = new ProgressDialog.ProgressDialogBuilder(activitys);

    int resId = R.layout.lottie_anim_dialog;
    boolean cancelable = false;
    builder.setLayout(resId, cancelable);

    this.progressDialog = new ProgressDialog(builder);
    ProgressDialog progressDialog = this.progressDialog;
    progressDialog.show();
  }

  @Override
  public final void onPdfCreated(boolean status) {
    ProgressDialog dialog = this.progressDialog;
    // The null check covers a result arriving without showLoadingDialog having run, and isShowing
    // skips a dialog that is already closed.
    if (dialog != null && dialog.isShowing()) {
      ProgressDialog shownDialog = this.progressDialog;
      shownDialog.dismiss();
    }
    // On failure the user stays on this screen with the action button greyed out. textFileUri is
    // cleared, so another file must be picked before createPdf will run again.
    if (!status) {

      Activity mActivity = activity;
      Objects.requireNonNull(mActivity);
      Snackbar.make(mActivity.findViewById(android.R.id.content), R.string.error_pdf_not_created, Snackbar.LENGTH_LONG).show();

      getRootView().actionButton.setEnabled(false);
      LayoutHolder holder = getRootView();
      Drawable drawable = getResources().getDrawable(R.drawable.button_bg_1);
      holder.actionButton.setBackground(drawable);
      LayoutHolder holder2 = getRootView();
      int textColor = getResources().getColor(R.color.black);
      holder2.actionButton.setTextColor(textColor);

      this.textFileUri = null;
      this.conversionState = 0;
      return;
    }

    // Makes the grid visible again, since selecting a file hides it.
    RecyclerViewHolder.getRecyclerView().setVisibility(View.VISIBLE);

    Activity mActivity = activity;
    Objects.requireNonNull(mActivity);
    Snackbar snackbar = Snackbar.make(mActivity.findViewById(android.R.id.content), R.string.snackbar_pdfCreated, Snackbar.LENGTH_LONG);

    // ✅ Set the action and attach click listener
    snackbar.setAction(R.string.snackbar_viewAction, new MenuItemClickListener(2, this));

    // ✅ Show the snackbar
    snackbar.show();
    // ActivitySplash.launchCount is set to 1 before leaving through the activity's back handling.
    ActivitySplash.launchCount = 1;
    requireActivity().onBackPressed();
    // The button reset still runs after onBackPressed, on the same binding.
    getRootView().actionButton.setEnabled(false);
    LayoutHolder holder2 = getRootView();
    Drawable drawable2 = getResources().getDrawable(R.drawable.button_bg_1);
    holder2.actionButton.setBackground(drawable2);
    LayoutHolder holder3 = getRootView();
    int textColor2 = getResources().getColor(R.color.black);
    holder3.actionButton.setTextColor(textColor2);

    this.textFileUri = null;
    this.conversionState = 0;
    // A fresh builder means the next conversion starts without the fields filled for this one.
    this.pdfCreatorBuilder = new PdfCreator.PdfCreatorBuilder(activity);
  }

  /**
   * Builds and starts one conversion of textFileUri. The three guards run in order; only the
   * missing-URI case tells the user, while the other two only log.
   */
  public final void createPdf(String fileName) {

    Log.d("FragmentPdfFromText", "Starting to create PDF");
    Log.d("FragmentPdfFromText", "mTextFileUri: " + textFileUri);
    if (textFileUri == null) {
      SnackbarHelper.show(activity, android.R.id.content, R.string.error_pdf_not_created);
      return;
    }
    Log.d("FragmentPdfFromText", "mBuilder: " + pdfCreatorBuilder);
    if (pdfCreatorBuilder == null) {
      Log.e("FragmentPdfFromText", "mBuilder is null");
      return;
    }
    Log.d("FragmentPdfFromText", "mActivity: " + activity);
    if (activity == null) {
      Log.e("FragmentPdfFromText", "mActivity is null");
      return;
    }

    // storageDirectory is created in onAttach, so this must run after attach.
    StorageHelper storageHelper = storageDirectory;
    File saveDirectory = storageHelper.getSaveDirectory();
    outputPath = saveDirectory.getPath();
    Log.e("tagsadress", "createPdf:22 ======" + outputPath + " ");
    Context context = activity;
    // For example, a save directory "/storage/PDFs" and name "report" give "/storage/PDFs/report"
    // followed by the pdf_ext string.
    outputPath = outputPath + "/" + fileName + context.getString(R.string.pdf_ext);
    PageSizeSettings.pageSize = "A4";
    Log.e("tagsadress", "createPdf: ======" + outputPath + " ");

    PdfCreator.PdfCreatorBuilder builder = pdfCreatorBuilder;
    builder.fileName = fileName;
    builder.pageSize = PageSizeSettings.pageSize;
    builder.uri = textFileUri;

    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
    // Overwrites the "A4" copied just above, so the stored DefaultPageSize is used and "A4"
    // applies only when that key is absent.
    builder.pageSize = sharedPrefs.getString("DefaultPageSize", "A4");
    // Each preference falls back to the literal default when its key has never been saved.
    builder.fontColor = sharedPrefs.getInt("DefaultFontColor", -16777216);
    // The stored family name, defaulting to "TIMES_ROMAN", goes through gk1.pdfFontFamily before
    // reaching the builder.
    builder.fontFamily = gk1.pdfFontFamily(sharedPrefs.getString("DefaultFontFamily", "TIMES_ROMAN"));
    builder.fontSize = sharedPrefs.getInt("DefaultFontSize", 11);
    builder.pageColor = sharedPrefs.getInt("DefaultPageColorTTP", -1);
    Log.e("robin", "aasd" + builder.pageSize);
    // Values are read from the builder after the preference overrides, so the PdfCreator gets the
    // stored settings.
    PdfCreator pdfCreator = new PdfCreator(builder.fileName, builder.pageSize, false, builder.uri, builder.fontSize, builder.fontFamily, builder.fontColor, builder.pageColor);
    ProgressNotifier notifier = new ProgressNotifier(activity);
    // This fragment is passed as the task's PdfCreatedListener2, and fileExtension comes from the
    // last selection.
    PdfCreationTask pdfCreationTask = new PdfCreationTask(notifier, pdfCreator, fileExtension, this);
    pdfCreationTask.execute();
  }

  /**
   * Handles clicks from the grid built in showFiles.
   */
  @Override
  public final void onFileSelected(String filePath) {
    ((RecyclerView) getRootView().listView).setVisibility(View.GONE);
    Log.e("Filebtn", "onItemClick:==========ChekModules  ");

    File file = new File(filePath);
    // getUriForFile throws IllegalArgumentException when the file lies outside the provider's
    // configured paths. In this method it propagates to the caller, unlike in the listener built
    // in onCreateView.
    textFileUri = FileProvider.getUriForFile(requireActivity(), "com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign", file);

    SnackbarHelper.show(activity, android.R.id.content, R.string.text_file_selected);

    FileHelper fileHelper = pathResolver;
    // The extension is taken from the name resolved for the URI, not from filePath.
    String texttxtextension = fileHelper.getFileName(textFileUri);
    // A null name skips the extension check, leaving fileExtension from an earlier selection.
    if (texttxtextension != null) {
      if (texttxtextension.endsWith(".txt")) {
        fileExtension = ".txt";
      } else if (texttxtextension.endsWith(".docx")) {
        fileExtension = ".docx";
      } else if (texttxtextension.endsWith(".doc")) {
        fileExtension = ".doc";
      } else {
        // Unsupported files return before the button is enabled, but textFileUri keeps the URI
        // assigned above.
        SnackbarHelper.show(activity, android.R.id.content, R.string.extension_not_supported);
        return;
      }
    }

    // removeExtension strips the suffix, so "notes.docx" yields "notes" followed by the pdf_suffix
    // string.
    String pdfName = FileHelper.removeExtension(texttxtextension) + getString(R.string.pdf_suffix);
    suggestedName = pdfName;

    // The button is enabled and restyled only once a supported extension has been found.
    getRootView().actionButton.setEnabled(true);

    LayoutHolder holder = getRootView();
    Drawable drawable = getResources().getDrawable(R.drawable.selector_btn);
    holder.actionButton.setBackground(drawable);
    LayoutHolder holder2 = getRootView();
    int textColor = getResources().getColor(R.color.white);
    holder2.actionButton.setTextColor(textColor);
  }

  @Override
  public final void showFiles(ArrayList<String> paths) {
    // An empty list shows the illustration (0 is View.VISIBLE). Otherwise it is hidden (8 is
    // View.GONE) and the grid is rebuilt.
    if (paths.size() == 0) {
      getRootView().iconImage.setVisibility(0);
    } else {
      getRootView().iconImage.setVisibility(8);

      // Shows the found files in a grid on the main dispatcher
      BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> {
          Activity currentActivity = activity;
          RecyclerView rv_files = (RecyclerView) getRootView().listView;
          rv_files.setVisibility(View.VISIBLE);

          // This adapter is not stored in the adapter field, so FileListUpdater keeps working on
          // the one created in onCreateView.
          FileAdapter adapter = new FileAdapter(currentActivity, paths, false, TextToPdfFragment.this);
          // Three columns, matching the grid set up in onCreateView.
          rv_files.setLayoutManager(new GridLayoutManager(currentActivity, 3));
          rv_files.setAdapter(adapter);
          return Unit.INSTANCE;
      });
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated without attaching to the container; the fragment framework adds the returned view
    // itself.
    View view = inflater.inflate(R.layout.fragment_text_to_pdf, container, false);
    LayoutHolder binding = null;
    // missingId is updated before each lookup, so it names the view that was not found. For
    // example, if recyclerViewFiles is absent the chain stops there and the exception reports
    // R.id.recyclerViewFiles.
    int missingId = R.id.adTemplate_top;
    FrameLayout adTemplateTop = (FrameLayout) ViewFinder.findChildViewById(view, R.id.adTemplate_top);
    if (adTemplateTop != null) {
      missingId = R.id.adsContainerLayout_top;
      RelativeLayout adsContainerTop = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.adsContainerLayout_top);
      if (adsContainerTop != null) {
        missingId = R.id.buttonLayout;
        LinearLayout buttonLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.buttonLayout);
        if (buttonLayout != null) {
          missingId = R.id.cardShowHide_top;
          LinearLayout cardShowHideTop = (LinearLayout) ViewFinder.findChildViewById(view, R.id.cardShowHide_top);
          if (cardShowHideTop != null) {
            missingId = R.id.createtextpdf;
            AppCompatButton createButton = (AppCompatButton) ViewFinder.findChildViewById(view, R.id.createtextpdf);
            if (createButton != null) {
              missingId = R.id.illustration_not;
              ImageView illustration = (ImageView) ViewFinder.findChildViewById(view, R.id.illustration_not);
              if (illustration != null) {
                missingId = R.id.loadingLayout_top;
                RelativeLayout loadingLayoutTop = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.loadingLayout_top);
                if (loadingLayoutTop != null) {
                  missingId = R.id.progress_bar_top;
                  ProgressBar progressBarTop = (ProgressBar) ViewFinder.findChildViewById(view, R.id.progress_bar_top);
                  if (progressBarTop != null) {
                    missingId = R.id.progress_layout;
                    LinearLayout progressLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.progress_layout);
                    if (progressLayout != null) {
                      missingId = R.id.recyclerViewFiles;
                      RecyclerView recyclerViewFiles = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recyclerViewFiles);
                      if (recyclerViewFiles != null) {
                        missingId = R.id.tv_file_name;
                        TextView fileNameView = (TextView) ViewFinder.findChildViewById(view, R.id.tv_file_name);
                        if (fileNameView != null) {
                          // Built only when all eleven child views were found.
                          binding = new LayoutHolder((RelativeLayout) view, adTemplateTop, adsContainerTop, buttonLayout, cardShowHideTop, createButton, illustration, loadingLayoutTop, progressBarTop, progressLayout, recyclerViewFiles, fileNameView);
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
    // binding stays null exactly when one of the lookups above failed.
    if (binding == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
    rootView = binding;
    Context context = getContext();
    if (context != null) {
      // Logged only while a context is available.
      AnalyticsUtilsKt.logEvent(context, "FragmentPdfFromText_onCreate");
    }
    LayoutHolder holder = getRootView();
    // Click handling for the action button is delegated to BackClickListener.
    BackClickListener listener = new BackClickListener(1, this);
    holder.actionButton.setOnClickListener(listener);
    ContentResolver contentResolver = requireContext().getContentResolver();

    // Repository over the content resolver
    FileRepository fileRepository = new FileRepository(contentResolver);

    // Application of the host activity
    Application application = requireActivity().getApplication();

    // Create ViewModel factory
    FileViewModelFactory factory = new FileViewModelFactory(application, fileRepository);

    // Initialize ViewModel
    fileViewModel = new ViewModelProvider(this, factory).get(FileViewModel.class);
    // activity is already set here because onAttach runs before onCreateView.
    Context themeContext = this.activity;
    String defaultTheme = PreferenceManager.getDefaultSharedPreferences(themeContext).getString("DefaultTheme", "System");
    int themeIndex;
    // Maps the stored theme name to an index: "White" 0, "Black" 1, "Dark" 2, "System" 3, anything
    // else -1. Only 3 and -1 reach the uiMode read below.
    switch (defaultTheme) {
      case "System":
        themeIndex = 3;
        break;
      case "Dark":
        themeIndex = 2;
        break;
      case "Black":
        themeIndex = 1;
        break;
      case "White":
        themeIndex = 0;
        break;
      default:
        themeIndex = -1;
        break;
    }
    if (themeIndex != 0 && themeIndex != 1 && themeIndex != 2) {
      // Read only; no theme is applied here
      int uiMode = themeContext.getResources().getConfiguration().uiMode;
    }
    Activity settingsActivity = this.activity;
    // Constructed with the activity; the instance is not kept in a field.
    new PageSizeSettings(settingsActivity);
    RecyclerView filesView = (RecyclerView) this.getRootView().listView;
    // Must come before the RecyclerViewHolder calls below, which would otherwise return null or a
    // grid from an earlier view.
    filesRecyclerView = filesView;
    Activity builderActivity = this.activity;
    // From here on a builder exists, so createPdf's builder guard trips only if this has not run.
    this.pdfCreatorBuilder = new PdfCreator.PdfCreatorBuilder(builderActivity);

    FragmentActivity hostActivity = requireActivity();

    ArrayList<String> paths = this.selectedPaths;

    // Does the same work as onFileSelected, but any exception is logged and swallowed. Fields
    // assigned before the failure keep their new values.
    FileAdapter.FileItemListener itemClickListener = new FileAdapter.FileItemListener() {
      @Override
      public void onFileSelected(String filePath) {
        ((RecyclerView) getRootView().listView).setVisibility(View.GONE);
        Log.e("Filebtn", "onItemClick:==========ChekModules  ");
        // The try covers everything from URI creation through button styling, so a failing
        // getUriForFile is caught here.
        try {

          File file = new File(filePath);
          textFileUri = FileProvider.getUriForFile(requireActivity(), "com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign", file);

          Activity act = activity;
          Objects.requireNonNull(act);
          Snackbar.make(act.findViewById(android.R.id.content), R.string.text_file_selected, Snackbar.LENGTH_LONG).show();

          FileHelper fileHelper = pathResolver;
          String texttxtextension = fileHelper.getFileName(textFileUri);
          if (texttxtextension != null) {
            if (texttxtextension.endsWith(".txt")) {
              fileExtension = ".txt";
            } else if (texttxtextension.endsWith(".docx")) {
              fileExtension = ".docx";
            } else if (texttxtextension.endsWith(".doc")) {
              fileExtension = ".doc";
            } else {
              Activity ownactivity = activity;
              Objects.requireNonNull(ownactivity);
              Snackbar.make(ownactivity.findViewById(android.R.id.content), R.string.extension_not_supported, Snackbar.LENGTH_LONG).show();

              // Returns before the button is enabled, with textFileUri still set and the grid
              // still hidden.
              return;
            }
          }

          String pdfName = FileHelper.removeExtension(texttxtextension) + getString(R.string.pdf_suffix);
          suggestedName = pdfName;

          getRootView().actionButton.setEnabled(true);
          LayoutHolder holder = getRootView();
          Drawable drawable = getResources().getDrawable(R.drawable.selector_btn);
          holder.actionButton.setBackground(drawable);
          LayoutHolder holder2 = getRootView();
          int textColor2 = getResources().getColor(R.color.white);
          holder2.actionButton.setTextColor(textColor2);

        } catch (Exception e) {

          Log.e("Exption", "onItemClick: ");
          e.printStackTrace();
          // Clearing the URI and showing the grid again lets the user pick a different file.
          textFileUri = null;
          ((RecyclerView) getRootView().listView).setVisibility(View.VISIBLE);
          SnackbarHelper.show(activity, android.R.id.content, R.string.error_pdf_not_created);
        }
      }
    };
    // Built over selectedPaths; FileListUpdater refills that list and then calls
    // notifyDataSetChanged on this adapter.
    adapter = new FileAdapter(hostActivity, paths, true, itemClickListener);
    RecyclerView recyclerView = RecyclerViewHolder.getRecyclerView();
    recyclerView.setAdapter(this.adapter);
    RecyclerView gridView = RecyclerViewHolder.getRecyclerView();
    requireContext();
    // Three-column grid.
    gridView.setLayoutManager(new GridLayoutManager(requireContext(), 3));

    // Stays disabled until a supported file is selected.
    getRootView().actionButton.setEnabled(false);

    // 0 is View.VISIBLE; the bar stays shown until FileListUpdater hides it when the list arrives.
    getRootView().contentBar.setVisibility(0);
    LiveData wordFiles = this.fileViewModel.wordFiles;
    LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
    if (viewLifecycleOwner == null) {
      String message = "Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()";
      throw new IllegalStateException(message);
    }
    FileListUpdater updater = new FileListUpdater(this);
    // FunctionObserver passes each value it receives to FileListUpdater.invoke.
    wordFiles.observe(viewLifecycleOwner, new FunctionObserver(updater));
    RelativeLayout rootView = this.getRootView().progressContainer;
    // The holder's progressContainer becomes this fragment's view.
    return rootView;
  }

  /**
   * Returns the binding set in onCreateView; it is null before then.
   */
  public final LayoutHolder getRootView() {
    return this.rootView;
  }

  /**
   * Prefills the name prompt with suggestedName and the example hint, and passes
   * MultiCallbackAdapter as the input callback.
   */
  public final void showFileNameDialog() {
    Activity currentActivity = this.activity;
    ProgressDialog.ProgressDialogBuilder builder = new ProgressDialog.ProgressDialogBuilder(currentActivity);

    builder.setTitle(R.string.creating_pdf);

    builder.setMessage(R.string.enter_file_name);

    String hint = this.getString(R.string.example);
    String prefill = this.suggestedName;

    builder.setInput(hint, prefill, new MultiCallbackAdapter(this));
    builder.show();
  }

  /**
   * Static accessor for filesRecyclerView. It returns null before any onCreateView has run.
   */
  public static final class RecyclerViewHolder {
    public static RecyclerView getRecyclerView() {
      return TextToPdfFragment.filesRecyclerView;
    }
  }

  @Override
  @SuppressLint({"SetTextI18n"})
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Resets conversionState for every request code before delegating to the base class.
    this.conversionState = 0;
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    Activity hostActivity;
    // Uses the context itself when it is an Activity and falls back to getActivity() otherwise.
    if (context instanceof Activity) {
      hostActivity = (Activity) context;
    } else {
      hostActivity = getActivity();
    }

    this.activity = hostActivity;
    // Both helpers get the same activity, so createPdf and the selection handlers rely on attach
    // having run.
    this.pathResolver = new FileHelper(this.activity);
    this.storageDirectory = new StorageHelper(this.activity);
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Hands the grant results and request code to the shared PermissionHelper instance, together
    // with a DelayedActionRunnable2 bound to this fragment.
    PermissionHelper.PermissionHelperHolder.INSTANCE.handlePermissionResult(this.activity, grantResults, requestCode, new DelayedActionRunnable2(2, this));
  }

  @Override
  public final void onResume() {
    super.onResume();
  }
}
