package com.google.android.gms.internal.ads;

import android.app.Activity;

import app.listener.FileSystemListener;
import app.pdf.LoadPdfsTask;
import app.pdf.StorageHelper;

/**
 * The PDF-list loader of the tool screens: loadPdfs(listener) lists the device's PDF
 * files in the background and hands them to the screen. The screens build it with kind 0, the only
 * kind there is.
 */
public final class PdfListLoader {
    public final Activity activity;

    public PdfListLoader(int kind, Activity activity) {
        this.activity = activity;
    }

    public final void loadPdfs(FileSystemListener listener) {
        new LoadPdfsTask(listener, new StorageHelper(activity)).execute();
    }
}
