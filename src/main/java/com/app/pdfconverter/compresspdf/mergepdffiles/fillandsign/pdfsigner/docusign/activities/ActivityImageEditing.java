package com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.skydoves.colorpickerview.ColorPickerView;

import java.util.ArrayList;

import app.exceltopdf.HomeFragment2;
import app.listeners.ActionClickListener;
import app.listeners.ColorSwatchClickListener;
import app.listeners.DialogClickListener;
import app.listeners.MenuClickListener;
import app.listeners.SeekBarListener;
import app.ui.binding.ActivityImageEditingBinding;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoFilter;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Applies filters and brush strokes to the images of the PDF, one at a time; a save writes the edited
 * image to Pictures/PDFfilter and puts it in the list in place of the original.
 */
public final class ActivityImageEditing extends AppCompatActivity {
    public static final int saveRequestCode = 5;
    private static final PhotoFilter[] FILTERS = {PhotoFilter.NONE, PhotoFilter.GRAY_SCALE, PhotoFilter.BLACK_WHITE,
            PhotoFilter.SEPIA, PhotoFilter.NEGATIVE, PhotoFilter.BRIGHTNESS, PhotoFilter.CONTRAST, PhotoFilter.SATURATE};

    public ActivityImageEditingBinding binding;
    /** The one editor: the save step reads it as imageSaver, the brush controls as photoEditor. */
    public af.h_2 photoEditor, imageSaver;
    public ArrayList<String> imagePaths;
    public int currentIndex;
    public int imageCount;
    public boolean saveRequested;
    public boolean filterApplied;
    public boolean cropApplied;
    public boolean colorChanged;
    public boolean dialogDismissed;
    public boolean isLoaded;
    public View progress_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityImageEditingBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        progress_bar = binding.progressBar;
        ArrayList<String> images = getIntent().getStringArrayListExtra(HomeFragment2.IMAGES_EXTRA);
        imagePaths = images != null ? images : new ArrayList<>(HomeFragment2.imagePaths);
        imageCount = imagePaths.size();
        imageSaver = photoEditor = new af.h_2(new PhotoEditor.Builder(this, binding.photoEditorView).build());
        for (PhotoFilter filter : FILTERS) {
            Button button = new Button(this);
            button.setText(filter.name().replace('_', ' ').toLowerCase());
            button.setOnClickListener(v -> {
                photoEditor.g(filter);
                filterApplied = filter != PhotoFilter.NONE;
            });
            binding.filters.addView(button);
        }
        binding.seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        binding.next.setOnClickListener(new ActionClickListener(this, 1));
        binding.previous.setOnClickListener(new MenuClickListener(this, 1));
        binding.save.setOnClickListener(new DialogClickListener(this, 1));
        binding.brushColor.setOnClickListener(v -> showBrushColorDialog());
        binding.done.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(HomeFragment2.IMAGES_EXTRA, imagePaths));
            finish();
        });
        if (imageCount > 0) {
            showImageAt(0);
        }
    }

    /** Shows image i (counted round the list, so -1 is the last one). */
    public final void showImageAt(int i) {
        currentIndex = (i % imageCount + imageCount) % imageCount;
        setBusy(true);
        photoEditor.editor.clearAllViews();
        binding.photoEditorView.getSource().setImageBitmap(BitmapFactory.decodeFile(imagePaths.get(currentIndex)));
        binding.imageNumber.setText((currentIndex + 1) + " / " + imageCount);
        new Handler(Looper.getMainLooper()).post(new androidx.activity.d_2(1, this));
    }

    public final void setBusy(boolean busy) {
        isLoaded = !busy;
        progress_bar.setVisibility(busy ? View.VISIBLE : View.GONE);
    }

    private void showBrushColorDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.screens_dialog_brush_color, null);
        e3.g_2.a_2 builder = new e3.g_2.a_2(this);
        builder.p = view;
        e3.g_2 dialog = builder.h();
        ColorPickerView picker = view.findViewById(R.id.color_picker);
        view.findViewById(R.id.apply).setOnClickListener(new ColorSwatchClickListener(this, android.R.color.black, picker, dialog));
        view.findViewById(R.id.cancel).setOnClickListener(v -> dialog.dismiss());
    }
}
