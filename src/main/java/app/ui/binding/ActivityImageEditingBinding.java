package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

/** The views of activity_image_editing. */
public final class ActivityImageEditingBinding {
    public final View root;
    public final PhotoEditorView photoEditorView;
    public final SeekBar seekBar;
    public final LinearLayout filters;
    public final TextView imageNumber;
    public final Button previous, next, brushColor, save, done;
    public final ProgressBar progressBar;

    private ActivityImageEditingBinding(View root) {
        this.root = root;
        photoEditorView = root.findViewById(R.id.photo_editor_view);
        seekBar = root.findViewById(R.id.seekBar);
        filters = root.findViewById(R.id.filters);
        imageNumber = root.findViewById(R.id.image_number);
        previous = root.findViewById(R.id.previous);
        next = root.findViewById(R.id.next);
        brushColor = root.findViewById(R.id.brush_color);
        save = root.findViewById(R.id.save);
        done = root.findViewById(R.id.done);
        progressBar = root.findViewById(R.id.progress_bar);
    }

    public static ActivityImageEditingBinding inflate(LayoutInflater inflater) {
        return new ActivityImageEditingBinding(inflater.inflate(R.layout.activity_image_editing, null, false));
    }
}
