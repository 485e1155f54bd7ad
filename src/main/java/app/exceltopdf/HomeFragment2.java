package app.exceltopdf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityImageEditing;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityImagesCrop;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityPreviewPdf;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityReImg;
import com.creativechintak.multiimagepicker.GalleryActivity;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import app.listener.PdfCreatedListener;
import app.listeners.ToolClickListener;
import app.model.ImageToPdfOptions;
import app.pdf.FileHelper;
import app.pdf.PageNumberSettings;
import app.pdf.PageSizeSettings;
import app.pdf.StorageHelper;
import app.ui.binding.FragmentHome2Binding;
import androidx.fragment.app.Fragment;

/**
 * Images to PDF: holds the images picked (and cropped, edited, rearranged), the PDF options the
 * option dialogs set, and writes the PDF through GrayscaleFileCallback once a file name is given.
 */
public final class HomeFragment2 extends Fragment implements PdfCreatedListener {
    /** The images of the PDF, in page order; the crop, edit and rearrange screens hand their lists back here. */
    public static final ArrayList<String> imagePaths = new ArrayList<>();
    public static final String IMAGES_EXTRA = "preview_images";
    public static final int REQUEST_IMAGES = 7;

    public static boolean userInteracted;
    public static boolean optionsChanged;
    public static boolean colorChanged;
    public static boolean enabled;
    public static boolean isActive;
    public static boolean isClickable = true;
    public static boolean dialogDismissed;
    public static boolean firstLoad = true;
    public static boolean showExitDialog;
    public static boolean statusFlag;

    public Activity activity;
    public Context context1;
    public SharedPreferences preferences, prefs, sharedPreferences;
    public FileHelper fileHelper;
    public FragmentHome2Binding binding;
    /** The one options object: the dialogs write it as pdfOptions, the save step reads it as pdfSettings. */
    public ImageToPdfOptions pdfOptions, pdfSettings;
    /** The folder the PDF is written to. */
    public String pdfCreator;
    public String currentFile;
    public String pageNumberStyle;
    public int pageNumberStyleRbId;
    public int pageColor;
    public int margin;
    public int topMargin, bottomMargin, rightMargin, leftMargin;
    public boolean encrypt;
    public boolean permissionGranted;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = requireActivity();
        context1 = requireContext();
        sharedPreferences = prefs = preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        fileHelper = new FileHelper(activity);
        new PageSizeSettings(activity);
        pdfSettings = pdfOptions = new ImageToPdfOptions();
        pdfCreator = new StorageHelper(activity).getSaveDirectory().getAbsolutePath() + "/";
        PageNumberSettings.Defaults.INSTANCE.style = pageNumberStyle = preferences.getString("pref_page_number_style", null);
        pageNumberStyleRbId = preferences.getInt("pref_page_number_style_rb_id", -1);
        pageColor = preferences.getInt("DefaultPageColorITP", 0xFFFFFFFF);
        pdfOptions.borderWidth = preferences.getInt("Image_border_text", 0);
        int compression = preferences.getInt("DefaultCompression", -1);
        pdfOptions.quality = compression < 0 ? null : String.valueOf(compression);
        isActive = true;
        showExitDialog = true;

        binding = FragmentHome2Binding.inflate(inflater, container, false);
        binding.addImages.setOnClickListener(v -> openPicker());
        binding.cropImages.setOnClickListener(v -> openScreen(ActivityImagesCrop.class));
        binding.editImages.setOnClickListener(v -> openScreen(ActivityImageEditing.class));
        binding.rearrangeImages.setOnClickListener(v -> openScreen(ActivityReImg.class));
        binding.previewImages.setOnClickListener(v -> openScreen(ActivityPreviewPdf.class));
        binding.optionPassword.setOnClickListener(v -> showPasswordDialog());
        binding.optionCompression.setOnClickListener(v -> showCompressionDialog());
        binding.optionPageNumbers.setOnClickListener(v -> showPageNumberDialog());
        binding.optionMargins.setOnClickListener(v -> showCustomDialog(inflate(R.layout.screens_dialog_margins), new CallbackDispatcher(1, this)));
        binding.optionBorder.setOnClickListener(v -> showCustomDialog(inflate(R.layout.screens_dialog_border), new DialogInputListener(this)));
        binding.optionPageColor.setOnClickListener(v -> showCustomDialog(inflate(R.layout.screens_dialog_page_color), new app.listeners.MultiEventListener(0, this)));
        binding.createPdf.setOnClickListener(v -> createPdf());
        binding.openPdf.setOnClickListener(new ToolClickListener(2, this));
        refreshView(getArguments() != null && getArguments().getBoolean("open_select_images"));
        return binding.root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshView(false);
    }

    /** Shows how many images there are and what the options are; with openPicker and no images the picker opens. */
    public final void refreshView(boolean openPicker) {
        int count = imagePaths.size();
        binding.imageCount.setText(getResources().getQuantityString(R.plurals.screens_images_selected, count, count));
        binding.createPdf.setEnabled(count > 0);
        binding.imageTools.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        refreshOptions();
        if (openPicker && count == 0 && firstLoad) {
            firstLoad = false;
            openPicker();
        }
    }

    /** Takes the options the dialogs changed over to the save step and shows them. */
    public final void refreshOptions() {
        margin = pdfOptions.borderWidth;
        encrypt = pdfOptions.encrypt;
        pdfOptions.pageNumberStyle = pageNumberStyle;
        pdfOptions.pageColor = pageColor;
        binding.optionsSummary.setText(getString(R.string.screens_options_summary,
                getString(encrypt ? R.string.screens_on : R.string.screens_off),
                pdfOptions.quality == null ? "-" : pdfOptions.quality,
                pageNumberStyle == null ? "-" : pageNumberStyle,
                pdfOptions.marginLeft, pdfOptions.marginTop, pdfOptions.marginRight, pdfOptions.marginBottom,
                pdfOptions.borderWidth));
    }

    public final void saveSettings() {
        optionsChanged = true;
        refreshOptions();
    }

    private void openPicker() {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("showAlbums", true);
        intent.putExtra("maxSelectionLimit", 20);
        startActivity(intent);
    }

    private void openScreen(Class<? extends Activity> screen) {
        Intent intent = new Intent(activity, screen);
        intent.putStringArrayListExtra(IMAGES_EXTRA, new ArrayList<>(imagePaths));
        // The rearrange screen also saves the PDF, with the password chosen here (and the page numbers
        // kept in PageNumberSettings).
        intent.putExtra("password", pdfOptions.encrypt ? pdfOptions.userPassword : null);
        startActivityForResult(intent, REQUEST_IMAGES);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_IMAGES && resultCode == Activity.RESULT_OK && data != null && data.hasExtra(IMAGES_EXTRA)) {
            imagePaths.clear();
            imagePaths.addAll(data.getStringArrayListExtra(IMAGES_EXTRA));
        }
        refreshView(false);
    }

    private View inflate(int layout) {
        return LayoutInflater.from(activity).inflate(layout, null);
    }

    private e3.g_2 showCustomDialog(View view, e3.g_2.e_2 onApply) {
        e3.g_2.a_2 builder = new e3.g_2.a_2(activity);
        builder.p = view;
        if (onApply != null) {
            builder.g(android.R.string.ok);
            builder.f(android.R.string.cancel);
            builder.v = onApply;
            builder.w = new DocumentMapper(0);
        }
        return builder.h();
    }

    private void showPasswordDialog() {
        View view = inflate(R.layout.screens_dialog_password);
        e3.g_2 dialog = showCustomDialog(view, null);
        EditText password = view.findViewById(R.id.password);
        view.findViewById(R.id.apply).setOnClickListener(new PasswordSetClickListener(password, this, dialog));
        View remove = view.findViewById(R.id.remove);
        remove.setVisibility(pdfOptions.encrypt ? View.VISIBLE : View.GONE);
        remove.setOnClickListener(new DialogButtonClickListener(this, dialog));
    }

    private void showCompressionDialog() {
        View view = inflate(R.layout.screens_dialog_compression);
        e3.g_2 dialog = showCustomDialog(view, null);
        EditText quality = view.findViewById(R.id.quality);
        CheckBox setDefault = view.findViewById(R.id.cbSetDefault);
        view.findViewById(R.id.apply).setOnClickListener(new CompressionApplyClickListener(quality, this, setDefault, dialog));
    }

    private void showPageNumberDialog() {
        View view = inflate(R.layout.screens_dialog_page_numbers);
        RadioGroup group = view.findViewById(R.id.page_number_styles);
        if (pageNumberStyleRbId != -1) {
            group.check(pageNumberStyleRbId);
        }
        RadioButton pageXOfN = view.findViewById(R.id.page_num_opt1);
        RadioButton xOfN = view.findViewById(R.id.page_num_opt2);
        RadioButton x = view.findViewById(R.id.page_num_opt3);
        CheckBox remember = view.findViewById(R.id.set_default);
        PageNumberStyleListener listener = new PageNumberStyleListener(group, this, pageXOfN, xOfN, x, remember, preferences.edit());
        showCustomDialog(view, listener);
    }

    /** Asks for the file name; GrayscaleFileCallback then writes the PDF, in grayscale when the box is ticked. */
    private void createPdf() {
        refreshOptions();
        fileHelper.saveFile(pdfCreator, getString(R.string.pdf_ext), new GrayscaleFileCallback(this, binding.grayscale.isChecked()));
    }

    @Override
    public void showLoadingDialog() {
        binding.loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPdfCreated(String path, boolean success) {
        binding.loadingLayout.setVisibility(View.GONE);
        if (!success) {
            binding.buttonLayout.setVisibility(View.VISIBLE);
            binding.resultLayout.setVisibility(View.GONE);
            Snackbar.make(activity.findViewById(android.R.id.content), R.string.error_pdf_not_created, Snackbar.LENGTH_LONG).show();
            return;
        }
        currentFile = path;
        isClickable = true;
        binding.resultText.setText(path);
        binding.resultLayout.setVisibility(View.VISIBLE);
        Snackbar.make(activity.findViewById(android.R.id.content), R.string.snackbar_pdfCreated, Snackbar.LENGTH_LONG).show();
    }
}
