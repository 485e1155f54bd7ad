package interfaces;

import java.util.ArrayList;

/** Told when PDF pages are being saved as images, then how many were written and where. */
public interface ResultListener {
    void showLoadingDialog();

    void onExtractDone(int count, ArrayList<String> paths);
}
