/*
 * Click listener that dispatches on the selector. Selector 0 moves from home to the language
 * screen, gated by the static interstitialShown flag. Selector 1 cancels the crop screen, through
 * an interstitial when online and not ad-free. Selector 2 hides the keyboard and runs the
 * PageRemoveFragment operation named by its operation string: compress, add password, remove
 * password, or a PdfTask for any other value. Any other selector opens the HomeFragment2 current
 * file once, gated by the static isClickable flag.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityImagesCrop;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivitySplash;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.LangaugeActivity;
import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

import app.ads.InterstitialAdManager;
import app.exceltopdf.HomeFragment2;
import app.exceltopdf.PageRemoveFragment;
import app.pdf.AnalyticsUtilsKt;
import app.pdf.FileHelper;
import app.pdf.PasswordDialogHelper;
import app.pdf.PdfTools;
import app.prefs.PerfPrefs;
import app.ui.binding.FragmentPageRemoveBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MultiClickListener implements View.OnClickListener {

    public final int selector;
    public final Object target;

    public MultiClickListener(int i, Object obj) {
        this.selector = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int selector = this.selector;
        Object target = this.target;
        switch (selector) {
            case 0: {
                ActivityHome home = (ActivityHome) target;
                // Only one tap passes while the static flag is true, because the flag is cleared
                // before the screen change.
                if (ActivityHome.interstitialShown) {
                    ActivityHome.interstitialShown = false;
                    home.startActivity(new Intent(home, LangaugeActivity.class));
                    // Finishing home after starting the language screen takes it off the back
                    // stack, so Back from the language screen does not return here.
                    home.finish();
                }
                return;
            }
            case 1: {
                ActivityImagesCrop crop = (ActivityImagesCrop) target;
                // Online and not ad-free goes through the interstitial, whose CropFinishCallable
                // sets RESULT_CANCELED and finishes; every other case does the same two steps at
                // once below.
                if (AnalyticsUtilsKt.isNetworkAvailable(crop)) {
                    PerfPrefs prefs = crop.shardperf;
                    if (!prefs.isAdFree()) {
                        if (InterstitialAdManager.instance == null) {
                            InterstitialAdManager.instance = new InterstitialAdManager();
                        }
                        InterstitialAdManager manager = InterstitialAdManager.instance;
                        if (manager != null) {
                            manager.showRecursiveInterstitial(crop, "ActivityImg_Crop", new CropFinishCallable(crop));
                        }
                        return;
                    }
                }
                crop.setResult(Activity.RESULT_CANCELED);
                crop.finish();
                return;
            }
            case 2: {
                PageRemoveFragment fragment = (PageRemoveFragment) target;
                Activity activity = fragment.mActivity;
                // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
                View currentFocus = activity.getCurrentFocus();
                // With nothing focused, a freshly made View stands in so getWindowToken below has
                // an object to be called on.
                if (currentFocus == null) {
                    currentFocus = new View(activity);
                }
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                // Operation names are matched as exact, case-sensitive strings; a value that
                // matches none of the three falls to the PdfTask branch at the end.
                if (Intrinsics.areEqual(fragment.operation, "Compress PDF")) {
                    String input = PageRemoveFragment.Companion.getBinding().qualityInput.getText().toString();
                    try {
                        // Empty or non-numeric input throws NumberFormatException here, which
                        // shows the invalid-entry snackbar below.
                        int parseInt = Integer.parseInt(input);
                        String path;
                        // Accepts 1 to 100 inclusive and needs a file path; 0, 101 or a null path
                        // all show the invalid-entry snackbar. For input 30, the output path is
                        // the input path with each occurrence of the pdf_ext string replaced by
                        // "_edited30" followed by that same string.
                        if (parseInt <= 100 && parseInt > 0 && (path = fragment.filePath) != null) {
                            Context context = fragment.mActivity;
                            Intrinsics.checkNotNull(context);
                            String extension = context.getString(R.string.pdf_ext);
                            Context context2 = fragment.mActivity;
                            Intrinsics.checkNotNull(context2);
                            String outputPath = StringsKt.replace(path, extension,
                                    "_edited" + parseInt + context2.getString(R.string.pdf_ext), false);
                            Intrinsics.checkNotNull(fragment.pdfTools);
                            // The value passed on is 100 minus the input: 30 gives 70, 100 gives 0
                            // and 1 gives 99.
                            PdfTools.compressPdf(fragment.filePath, outputPath, 100 - parseInt, fragment);
                        } else {
                            Activity hostActivity = fragment.mActivity;
                            Objects.requireNonNull(hostActivity);
                            Snackbar.make(hostActivity.findViewById(android.R.id.content), R.string.invalid_entry, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (NumberFormatException e) {
                        app.util.SnackbarHelper.show(fragment.mActivity, android.R.id.content, R.string.invalid_entry);
                    } catch (RuntimeException e) {
                        Log.e("tag", "compressPDF: ", e);
                        app.util.SnackbarHelper.show(fragment.mActivity, android.R.id.content, R.string.invalid_entry);
                    }
                    // Posted one second later whether the compression started, was rejected or
                    // threw.
                    new Handler().postDelayed(new androidx.activity.j_2(3, fragment), 1000L);
                } else {
                    PasswordDialogHelper passwordHelper = new PasswordDialogHelper(fragment.mActivity);
                    if (Intrinsics.areEqual(fragment.operation, "Add password")) {
                        FragmentPageRemoveBinding binding = PageRemoveFragment.Companion.getBinding();
                        CharSequence text = fragment.getResources().getText(R.string.add_password);
                        binding.titleText.setText(text);
                        Intrinsics.checkNotNull(fragment.pdfTools);
                        // A password is added only to a file that is not already encrypted; an
                        // encrypted file shows the encrypted_pdf message instead.
                        if (!PdfTools.isPdfEncrypted(fragment.filePath)) {
                            passwordHelper.addPassword(fragment.filePath, null);
                        } else {
                            app.util.SnackbarHelper.show(fragment.mActivity, android.R.id.content, R.string.encrypted_pdf);
                        }
                        new Handler().postDelayed(new androidx.activity.j_2(3, fragment), 1000L);
                        // Unlike the remove branch, adding a password also resets these two static
                        // values and leaves the screen with onBackPressed, while the runnable
                        // posted above still fires a second later.
                        ActivityHome.drawerOpened = false;
                        ActivitySplash.launchCount = 1;
                        fragment.requireActivity().onBackPressed();
                    } else if (Intrinsics.areEqual(fragment.operation, "Remove password")) {
                        FragmentPageRemoveBinding binding = PageRemoveFragment.Companion.getBinding();
                        CharSequence text = fragment.getResources().getText(R.string.remove_password);
                        binding.titleText.setText(text);
                        Intrinsics.checkNotNull(fragment.pdfTools);
                        // The mirror of the add branch: the password is removed only from an
                        // encrypted file, and this branch stays on the screen.
                        if (PdfTools.isPdfEncrypted(fragment.filePath)) {
                            passwordHelper.removePassword(fragment.filePath, null);
                        } else {
                            app.util.SnackbarHelper.show(fragment.mActivity, android.R.id.content, R.string.not_encrypted);
                        }
                        new Handler().postDelayed(new androidx.activity.j_2(3, fragment), 1000L);
                    } else {
                        PdfTools pdfTools = fragment.pdfTools;
                        Intrinsics.checkNotNull(pdfTools);
                        Uri fileUri = fragment.fileUri;
                        String path = fragment.filePath;
                        // Either a URI or a non-empty path is enough to run the task; with
                        // neither, the fragment handles the no-file case.
                        if (fileUri == null && (path == null || path.isEmpty())) {
                            fragment.onNoFileSelected();
                        } else {
                            // execute receives an empty argument array, so the task takes its
                            // inputs from the URI, path, context and fragment given to its
                            // constructor.
                            new PdfTools.PdfTask(fileUri, path, pdfTools.context, fragment).execute(new String[0]);
                        }
                    }
                }
                return;
            }
            default: {
                HomeFragment2 fragment = (HomeFragment2) target;
                // The static flag is cleared after the file opens, so later taps do nothing while
                // it stays false.
                if (HomeFragment2.isClickable) {
                    FileHelper fileHelper = fragment.fileHelper;
                    Intrinsics.checkNotNull(fileHelper);
                    fileHelper.openFile(fragment.currentFile);
                    HomeFragment2.isClickable = false;
                }
                return;
            }
        }
    }
}
