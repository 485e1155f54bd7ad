/*
 * Does one of two jobs picked by type: type 0 opens GalleryActivity from a HomeFragment target,
 * and any other type reads a file through a zc.i_2 target and hands the parsed JSONObject to
 * zc.e_2.a. Nothing happens until call() runs, so the caller decides thread and timing.
 */
package app.exceltopdf;

import android.content.Intent;

import com.creativechintak.multiimagepicker.GalleryActivity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class GalleryOrFileReaderTask implements Callable {

    public final Object target;
    public final int type;

    public GalleryOrFileReaderTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object call() throws IOException {
        switch (type) {
            case 0:
                HomeFragment homeFragment = (HomeFragment) target;
                int i = HomeFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                // The extras ask the gallery to show albums and cap the selection at 20 items;
                // null is returned because there is no result to pass back.
                Intent intent = new Intent(homeFragment.requireContext(), GalleryActivity.class);
                intent.putExtra("showAlbums", true);
                intent.putExtra("maxSelectionLimit", 20);
                homeFragment.startActivity(intent);
                return null;
            default:
                // Reads the stored JSON file; a missing or malformed file yields null
                zc.i_2 storage = (zc.i_2) target;
                // Locking on the storage instance keeps this read from overlapping other code that
                // synchronizes on the same object.
                synchronized (storage) {
                    FileInputStream fileInputStream = null;
                    try {
                        fileInputStream = storage.a.openFileInput(storage.b);
                        int available = fileInputStream.available();
                        byte[] bArr = new byte[available];
                        fileInputStream.read(bArr, 0, available);
                        return zc.e_2.a(new JSONObject(new String(bArr, "UTF-8")));
                    } catch (JSONException | FileNotFoundException e) {
                        return null;
                    } finally {
                        if (fileInputStream != null) {
                            fileInputStream.close();
                        }
                    }
                }
        }
    }
}
