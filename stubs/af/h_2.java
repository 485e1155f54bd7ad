package af;

import java.io.IOException;

import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoFilter;

/**
 * PhotoEditor as the image-editing screen calls it: a(path, listener) is saveAsFile, e(color)
 * setBrushColor, f(size) setBrushSize, g(filter) setFilterEffect; each calls the library's own.
 */
public final class h_2 {
    /** OnSaveListener: b(path) when the file is written, a(error) when it is not. */
    public interface b_2 {
        void b(String path);

        void a(IOException e);
    }

    public final PhotoEditor editor;

    public h_2(PhotoEditor editor) {
        this.editor = editor;
    }

    public final void a(String path, b_2 listener) {
        editor.saveAsFile(path, new PhotoEditor.OnSaveListener() {
            @Override
            public void onSuccess(String imagePath) {
                listener.b(imagePath);
            }

            @Override
            public void onFailure(Exception exception) {
                listener.a(exception instanceof IOException ? (IOException) exception : new IOException(exception));
            }
        });
    }

    public final void e(int color) {
        editor.setBrushDrawingMode(true);
        editor.setBrushColor(color);
    }

    public final void f(int size) {
        editor.setBrushSize(size);
    }

    public final void g(PhotoFilter filter) {
        editor.setFilterEffect(filter);
    }
}
