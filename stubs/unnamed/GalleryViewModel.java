package unnamed;

import android.net.Uri;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the multi-image picker's view model: the images chosen so far, in the order chosen. */
public final class GalleryViewModel extends ViewModel {
    public final MutableLiveData<List<Uri>> selectedImages = new MutableLiveData<>(new ArrayList<>());
}
