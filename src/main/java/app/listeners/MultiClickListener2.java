/*
 * Dispatches clicks for six actions keyed by the constructor's type. Per type, the target is cast
 * to ActivityHome, the rate-us Dialog, ActivityReImg, HowToUseActivity, ActivityMain or
 * ExcelToPdfFragment. Two branches gate on runtime permissions. On the tutorial's last page, the
 * user goes to ActivityHome or ActivityPermission depending on storage access, plus all-files
 * access on Android 11 and later. The Excel-to-PDF branch either shows the file name dialog or
 * requests permissions with request code 4. The home and dialog branches clear and restore the
 * static ActivityHome.homeVisible that the other listeners also test.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ui.binding.HomeLayoutBinding;
import app.ixravo.DeferredRunnable;
import app.exceltopdf.ExcelToPdfFragment;
import app.launcher.HostFragmentController;
import app.pdf.FileHelper;
import app.pdf.PermissionHelper;
import app.pdf.Permissions;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityPermission;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityReImg;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.HowToUseActivity;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.ActivityIxraVo;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.ActivityMain;
import kotlin.jvm.internal.Intrinsics;

public final class MultiClickListener2 implements View.OnClickListener {

    public final int type;
    public final View.OnCreateContextMenuListener target;

    @Override
    public final void onClick(View view) {
        // Read up front because the tutorial and Excel branches both index its first two entries,
        // so the array must hold at least two.
        String[] storagePermissions = Permissions.storagePermissions;

        int i = this.type;

        View.OnCreateContextMenuListener onCreateContextMenuListener = target;

        // Starts at 1, meaning granted, and any failed check sets it to 0. Only the last two
        // branches read it.
        int allowed = 1;
        switch (i) {
            case 0:
                ActivityHome activityHome = (ActivityHome) onCreateContextMenuListener;

                boolean interstitialShown = ActivityHome.interstitialShown;
                Intrinsics.checkNotNullParameter(activityHome, "this$0");
                ActivityHome.interstitialShown = true;
                Log.e("arv", "" + ActivityHome.homeVisible);
                if (ActivityHome.homeVisible) {
                    HomeLayoutBinding homeLayoutBinding = activityHome.binding;
                    Intrinsics.checkNotNull(homeLayoutBinding);
                    homeLayoutBinding.drawerLayout.closeDrawers();
                    activityHome.getTitleView().setText(activityHome.getResources().getText(R.string.history));
                    HostFragmentController hostFragmentController = activityHome.pagerAdapter;
                    Intrinsics.checkNotNull(hostFragmentController);
                    // Type 0 loads fragment mode 2 under the history title and then clears
                    // homeVisible, as ActionClickListener type 0 does for mode 3.
                    hostFragmentController.loadFragmentForMode(2);
                    ActivityHome.homeVisible = false;
                    return;
                }
                return;
            case 1:
                Dialog dialog = (Dialog) onCreateContextMenuListener;

                boolean interstitialShown2 = ActivityHome.interstitialShown;
                Intrinsics.checkNotNullParameter(dialog, "$dialog_rate_us");
                // Type 1 is the rate-us Later button. Restoring homeVisible undoes the clear made
                // when DialogClickListener type 0 opened the dialog.
                ActivityHome.homeVisible = true;
                dialog.cancel();
                return;
            case 2:
                ActivityReImg activityReImg = (ActivityReImg) onCreateContextMenuListener;

                int reImgRequestCode = ActivityReImg.requestCode;
                Intrinsics.checkNotNullParameter(activityReImg, "this$0");
                FileHelper fileHelper = activityReImg.fileHelper;
                Intrinsics.checkNotNull(fileHelper);
                // Type 2 deletes the image at the activity's current selectedIndex through its
                // FileHelper, which must already be set.
                fileHelper.deleteImage(activityReImg.selectedIndex);
                return;
            case 3:
                HowToUseActivity howToUseActivity = (HowToUseActivity) onCreateContextMenuListener;

                int pageCount = HowToUseActivity.FIRST_PAGE;
                Intrinsics.checkNotNullParameter(howToUseActivity, "this$0");
                // Values of offsetFromCurrent(0) below 2 advance the pager, with animation, to
                // offsetFromCurrent(1); 2 and above run the permission routing. The skip button
                // becomes visible once the value is above 0.
                if (howToUseActivity.offsetFromCurrent(0) < 2) {
                    if (howToUseActivity.offsetFromCurrent(0) > 0) {
                        ImageView imageView = howToUseActivity.skipButton;
                        Intrinsics.checkNotNull(imageView);
                        imageView.setVisibility(View.VISIBLE);
                    }
                    ViewPager viewPager = howToUseActivity.viewPager;
                    Intrinsics.checkNotNull(viewPager);
                    int pageState = howToUseActivity.offsetFromCurrent(1);
                    viewPager.setCurrentItem(pageState, true);
                } else {
                    // Last page: go home when storage access is granted, otherwise ask for it
                    boolean permissionsGranted = true;
                    // Below Android 6 there are no runtime permissions, so the loop is skipped and
                    // the storage check passes.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        for (int index = 0; index < 2; index++) {
                            if (ContextCompat.checkSelfPermission(howToUseActivity.getApplicationContext(), storagePermissions[index]) != PackageManager.PERMISSION_GRANTED) {
                                permissionsGranted = false;
                                break;
                            }
                        }
                    }
                    // On Android 11 and later, all-files access is required as well; either
                    // failure sends the user to ActivityPermission.
                    if (!permissionsGranted || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager())) {
                        allowed = 0;
                    }
                    if (allowed != 0) {
                        // On success the user goes home and the tutorial finishes, so back does
                        // not return to it. If startActivity throws a RuntimeException, it is
                        // logged and finish is never reached.
                        try {
                            howToUseActivity.startActivity(new Intent(howToUseActivity.getApplicationContext(), ActivityHome.class));
                            howToUseActivity.finish();
                            return;
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    // When access is missing, the permission screen opens and this activity
                    // finishes.
                    howToUseActivity.startActivity(new Intent(howToUseActivity.getApplicationContext(), ActivityPermission.class));
                    howToUseActivity.finish();
                    return;
                }
                return;
            case 4:
                ActivityMain activityMain = (ActivityMain) onCreateContextMenuListener;

                int scanRequestCode = ActivityMain.scanRequestCode;
                Intrinsics.checkNotNullParameter(activityMain, "this$0");
                // Type 4 expects an ActivityMain. canLaunchScan is cleared before launching so a
                // second tap cannot start a second search. The result returns under
                // scanRequestCode. The 700 ms delayed task is posted either way.
                if (activityMain.canLaunchScan) {
                    activityMain.canLaunchScan = false;
                    Intent intent = new Intent(activityMain.getApplicationContext(), ActivityIxraVo.class);
                    intent.putExtra("ActivityAction", "FileSearch");
                    activityMain.startActivityForResult(intent, ActivityMain.scanRequestCode);
                }
                new Handler(Looper.getMainLooper()).postDelayed(new DeferredRunnable(0, activityMain), 700L);
                return;
            default:
                ExcelToPdfFragment excelToPdfFragment = (ExcelToPdfFragment) onCreateContextMenuListener;

                RecyclerView recyclerView = ExcelToPdfFragment.filesRecyclerView;
                Intrinsics.checkNotNullParameter(excelToPdfFragment, "this$0");
                // The default branch is the Excel-to-PDF fragment.
                int sdkInt = Build.VERSION.SDK_INT;
                String[] mediaPermissions = Permissions.mediaPermissions;
                // Show the file name dialog once access is granted, otherwise request it
                if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                    // This test always passes inside the TIRAMISU branch. On Android 13 and later
                    // only the first media permission is checked.
                    if (sdkInt >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(excelToPdfFragment.requireActivity(), mediaPermissions[0]) != PackageManager.PERMISSION_GRANTED) {
                            allowed = 0;
                        }
                    }
                    if (allowed != 0) {
                        excelToPdfFragment.showFileNameDialog();
                        return;
                    }
                } else {
                    if (sdkInt >= Build.VERSION_CODES.M) {
                        // Below Android 13 both storage permissions must be granted, and the first
                        // refusal ends the loop. Below Android 6 the loop is skipped and access
                        // counts as granted.
                        for (int index = 0; index < 2; index++) {
                            if (ContextCompat.checkSelfPermission(excelToPdfFragment.requireActivity(), storagePermissions[index]) != PackageManager.PERMISSION_GRANTED) {
                                allowed = 0;
                                break;
                            }
                        }
                    }
                    if (allowed != 0) {
                        excelToPdfFragment.showFileNameDialog();
                        return;
                    }
                }
                // The request uses the same SDK split as the check and passes request code 4.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    PermissionHelper.requestPermissions(excelToPdfFragment, mediaPermissions, 4);
                } else {
                    PermissionHelper.requestPermissions(excelToPdfFragment, storagePermissions, 4);
                }
                return;
        }
    }

    /**
     * Arguments are the target first and the type second.
     */
    public MultiClickListener2(View.OnCreateContextMenuListener listener, int i) {
        type = i;
        target = listener;
    }
}
