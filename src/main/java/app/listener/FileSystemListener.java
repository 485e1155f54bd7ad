package app.listener;

import java.util.ArrayList;

/** Gets the paths of the PDF files found on the device. */
public interface FileSystemListener {
    void showFiles(ArrayList<String> paths);
}
