// Stand-in for the multi-image picker (com.creativechintak.multiimagepicker.GalleryActivity; not to be
// had here): lists the images of the device, a tap chooses or un-chooses one (up to
// "maxSelectionLimit"), "done" hands the choice to the app (ImagePickerClickListener kind 2).
package com.creativechintak.multiimagepicker;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;

import java.util.ArrayList;
import java.util.List;

import app.listeners.ImagePickerClickListener;
import app.listeners.RouterClickListener;
import unnamed.GalleryViewModel;

public class GalleryActivity extends AppCompatActivity {
    public GalleryViewModel W;
    private final List<Uri> images = new ArrayList<>();
    private int maxSelection;
    private TextView count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_activity_gallery);
        W = new ViewModelProvider(this).get(GalleryViewModel.class);
        maxSelection = getIntent().getIntExtra("maxSelectionLimit", Integer.MAX_VALUE);
        count = findViewById(R.id.selected_count);
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                images.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
            }
        }
        RecyclerView grid = findViewById(R.id.images);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.screens_item_image, parent, false)) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                Uri uri = images.get(position);
                ((ImageView) holder.itemView.findViewById(R.id.image)).setImageURI(uri);
                holder.itemView.findViewById(R.id.selection_frame).setVisibility(chosen().contains(uri) ? View.VISIBLE : View.INVISIBLE);
                holder.itemView.setOnClickListener(v -> {
                    toggle(uri);
                    notifyItemChanged(holder.getAdapterPosition());
                });
            }

            @Override
            public int getItemCount() {
                return images.size();
            }
        });
        findViewById(R.id.done).setOnClickListener(new ImagePickerClickListener(this, 2));
        findViewById(R.id.back).setOnClickListener(new RouterClickListener(this, 4));
        showCount();
    }

    private List<Uri> chosen() {
        return W.selectedImages.getValue();
    }

    private void toggle(Uri uri) {
        List<Uri> chosen = new ArrayList<>(chosen());
        if (!chosen.remove(uri) && chosen.size() < maxSelection) {
            chosen.add(uri);
        }
        W.selectedImages.setValue(chosen);
        showCount();
    }

    private void showCount() {
        count.setText(String.valueOf(chosen().size()));
    }
}
