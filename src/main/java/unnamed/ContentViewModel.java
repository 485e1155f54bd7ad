/*
 * Holds a ContentResolver and two LiveData holders for documents and URIs. uriList starts as an
 * empty list, while documentLists starts with no value, so its observers get nothing until a value
 * is set.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import models.DocumentItem;

public final class ContentViewModel extends ViewModel {
    public final ContentResolver contentResolver;

    public final MutableLiveData<List<DocumentItem>> documentLists;
    public final MutableLiveData<List<Uri>> uriList;

    public ContentViewModel(ContentResolver contentResolver) {
        Intrinsics.checkNotNullParameter(contentResolver, "contentResolver");
        this.contentResolver = contentResolver;
        this.documentLists = new MutableLiveData<>();
        this.uriList = new MutableLiveData<>();
        // Observers of uriList see an empty list rather than null before anything is loaded.
        this.uriList.setValue(new ArrayList<>());
    }
}
