/*
 * Exposes three LiveData lists of path strings and starts filling them when the view model is
 * built. loadFiles launches three coroutines in viewModelScope on the IO dispatcher, each given
 * this view model. They run at the same time with no order among them, and the scope cancels any
 * still running when the view model is cleared.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlinx.coroutines.BuildersKt;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class FileViewModel extends AndroidViewModel {

    /**
     * Kept for the loading coroutines, which get this view model as their owner.
     */
    public final FileRepository repository;

    public final MutableLiveData<ArrayList<String>> pdfFiles;

    public final MutableLiveData<ArrayList<String>> excelFiles;

    public final MutableLiveData<ArrayList<String>> wordFiles;

    public FileViewModel(Application application, FileRepository fileRepository) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(fileRepository, "fileRepository");
        this.repository = fileRepository;
        this.pdfFiles = new MutableLiveData<>();
        this.excelFiles = new MutableLiveData<>();
        this.wordFiles = new MutableLiveData<>();
        // Called last, after every field is assigned, so the coroutines never see a null LiveData.
        loadFiles();
    }

    /**
     * Each call launches three new coroutines and does not cancel earlier ones, so repeated calls
     * can overlap.
     */
    public final void loadFiles() {

        BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoadExcelFilesCoroutine(this, null));
        BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoadPdfFilesCoroutine(this, null));
        BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoadTextFilesCoroutine(this, null));
    }

}
