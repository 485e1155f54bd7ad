/*
 * Runnable whose action is picked by the code given at construction. Code 0 logs
 * MainApplication.interCounterStart under tag json_chek. Every other code sets
 * ExcelToPdf2Fragment.fillOnlineFileList to true.
 */
package app.ads;

import android.util.Log;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.ads.MainApplication;

import app.exceltopdf.ExcelToPdf2Fragment;

public final class ConfigLogRunnable implements Runnable {
    public final int code;

    public ConfigLogRunnable(int i) {
        this.code = i;
    }

    @Override
    public final void run() {
        switch (this.code) {
            case 0:
                Log.e("json_chek", "fetchAndActivate:=gap==" + MainApplication.interCounterStart + " ");
                return;
            default:
                ExcelToPdf2Fragment.fillOnlineFileList = true;
                return;
        }
    }
}
