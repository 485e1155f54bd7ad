/*
 * Builds FileViewModel for a ViewModelProvider, handing it the application and repository given to
 * this factory. Those two are shared by every view model it creates.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class FileViewModelFactory implements ViewModelProvider.Factory {
    public final Application application;
    public final FileRepository fileRepository;

    public FileViewModelFactory(Application application, FileRepository fileRepository) {
        this.application = application;
        this.fileRepository = fileRepository;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> cls) {
        // The test passes for FileViewModel or any supertype such as ViewModel itself; any other
        // class throws IllegalArgumentException.
        if (cls.isAssignableFrom(FileViewModel.class)) {
            return (T) new FileViewModel(this.application, this.fileRepository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }

}
