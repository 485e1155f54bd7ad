package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import bf.l_2;

import java.util.ArrayList;

import pf.j_2;

import kotlinx.coroutines.Dispatchers;

/**
 * Exposes the PDF, Excel and Word file path lists to the UI.
 */
public final class FileViewModel extends AndroidViewModel {

    public final FileRepository repository;

    public final MutableLiveData<ArrayList<String>> pdfFiles;

    public final MutableLiveData<ArrayList<String>> excelFiles;

    public final MutableLiveData<ArrayList<String>> wordFiles;

    public FileViewModel(Application application, FileRepository fileRepository) {
        super(application);
        j_2.f("application", application);
        j_2.f("fileRepository", fileRepository);
        this.repository = fileRepository;
        this.pdfFiles = new MutableLiveData<>();
        this.excelFiles = new MutableLiveData<>();
        this.wordFiles = new MutableLiveData<>();
        // Loading starts in the constructor, so each new instance begins all three background
        // loads at once.
        loadFiles();
    }

    public final void loadFiles() {

        // The three loads run as separate coroutines and may finish in any order.
        l_2.g1(androidx.lifecycle.ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), new LoadExcelFilesCoroutine(this, null), 2);
        l_2.g1(androidx.lifecycle.ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), new LoadPdfFilesCoroutine(this, null), 2);
        l_2.g1(androidx.lifecycle.ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), new LoadTextFilesCoroutine(this, null), 2);
    }

}
