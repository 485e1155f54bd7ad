package com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;

import app.listeners.ExitDialogListener;
import app.listeners.MultiRunnable;
import app.listeners.PermissionDialogListener;
import app.listeners.PermissionNavClickListener;
import app.listeners.PermissionSwitchListener;
import app.pdf.Permissions;
import app.ui.binding.ActivityPermissionBinding;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.ClickHandler;

/**
 * Asks for file access on the first run: the switch requests the runtime permissions (request
 * code 4), then, from API 30, all-files access through the system settings. Get started goes on to
 * home once everything is held.
 */
public final class ActivityPermission extends AppCompatActivity {
    public static int state;
    public ActivityPermissionBinding binding;

    public final ActivityPermissionBinding getBinding() {
        return binding;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new ActivityPermissionBinding(getLayoutInflater().inflate(R.layout.activity_permission, null, false));
        setContentView(binding.root);
        binding.backButton.setOnClickListener(new ClickHandler(1, this));
        binding.permissionSwitch.setOnCheckedChangeListener(new PermissionSwitchListener(this));
        binding.getStarted.setOnClickListener(new PermissionNavClickListener(0, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        binding.permissionSwitch.setChecked(hasAllPermissions());
    }

    /** The runtime permissions of this API level, and all-files access from API 30. */
    public final boolean hasAllPermissions() {
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Permissions.mediaPermissions : Permissions.storagePermissions;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager();
    }

    /** After the runtime permissions, asks for all-files access where it is still missing. */
    public final void onPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            new AlertDialog.Builder(this).setMessage(R.string.permission_all_files)
                    .setPositiveButton(R.string.settings, new PermissionDialogListener(this, 0))
                    .setNegativeButton(R.string.cancel, null).show();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 4 && grantResults.length > 0) {
            runOnUiThread(new MultiRunnable(grantResults, 0, this));
        }
    }

    @Override
    public final void onBackPressed() {
        new AlertDialog.Builder(this).setMessage(R.string.permission_exit)
                .setPositiveButton(R.string.ok, new ExitDialogListener(this))
                .setNegativeButton(R.string.cancel, null).show();
    }
}
