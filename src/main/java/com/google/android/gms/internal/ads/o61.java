package com.google.android.gms.internal.ads;

import android.app.Activity;

import app.listener.FileSystemListener;
import app.pdf.LoadPdfsTask;
import app.pdf.StorageHelper;

/**
 * The PDF-list loader of the tool screens (built into this name): j(listener) lists the device's PDF
 * files in the background and hands them to the screen. The screens build it with kind 0, the only
 * kind there is.
 */
public final class o61 {
    public final Activity activity;

    public o61(int kind, Activity activity) {
        this.activity = activity;
    }

    public final void j(FileSystemListener listener) {
        new LoadPdfsTask(listener, new StorageHelper(activity)).execute();
    }
}
