package com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.CropImageView;

import java.io.File;
import java.util.ArrayList;

import app.exceltopdf.HomeFragment2;
import app.listeners.ClickDispatcher2;
import app.listeners.ImageCropAdapter;
import app.listeners.MultiClickListener;
import app.listeners.SwitchClickListener;
import app.listeners.ToolClickListener;
import app.prefs.PerfPrefs;

/**
 * Crops the images picked, one at a time: a drag on the image marks the part to keep, "crop" writes it
 * over a copy, "done" hands the list on to the images-to-PDF screen, the close button drops the crops.
 */
public final class ActivityImagesCrop extends AppCompatActivity {
    public static final int CROP_FLAG = 1;

    public PerfPrefs shardperf;
    public boolean confirmed;
    public int currentPosition;
    public final ArrayList<String> images = new ArrayList<>();
    public CropImageView cropView;
    public ImageCropAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_crop);
        shardperf = new PerfPrefs(this);
        ArrayList<String> picked = getIntent().getStringArrayListExtra(HomeFragment2.IMAGES_EXTRA);
        if (picked != null) {
            images.addAll(picked);
        }
        cropView = findViewById(R.id.crop_view);
        RecyclerView list = findViewById(R.id.images);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        adapter = new ImageCropAdapter(this, images);
        list.setAdapter(adapter);
        findViewById(R.id.close).setOnClickListener(new MultiClickListener(1, this));
        findViewById(R.id.rotate).setOnClickListener(new ClickDispatcher2(this, 0));
        findViewById(R.id.crop).setOnClickListener(new SwitchClickListener(1, this));
        findViewById(R.id.done).setOnClickListener(new ToolClickListener(1, this));
        if (!images.isEmpty()) {
            selectImage(0);
        }
    }

    /** Shows image i for cropping. */
    public final void selectImage(int i) {
        currentPosition = i;
        try {
            cropView.setImageUri(Uri.fromFile(new File(images.get(i))), Uri.fromFile(croppedFile(i)));
        } catch (Exception e) {
            Toast.makeText(this, R.string.screens_image_not_readable, Toast.LENGTH_SHORT).show();
        }
    }

    private File croppedFile(int i) {
        File folder = new File(getCacheDir(), "crop");
        folder.mkdirs();
        return new File(folder, System.currentTimeMillis() + "_" + i + ".jpg");
    }

    /** Writes the crop of the current image and uses it in its place; once confirmed, hands the list on. */
    public final void onCropDone() {
        if (!images.isEmpty()) {
            final int position = currentPosition;
            cropView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 90, new BitmapCropCallback() {
                @Override
                public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                    images.set(position, resultUri.getPath());
                    adapter.notifyItemChanged(position);
                    afterCrop();
                }

                @Override
                public void onCropFailure(Throwable t) {
                    Toast.makeText(ActivityImagesCrop.this, R.string.screens_image_not_readable, Toast.LENGTH_SHORT).show();
                    afterCrop();
                }
            });
            return;
        }
        afterCrop();
    }

    /** Moves to the next image or, once confirmed, hands the list on. */
    private void afterCrop() {
        if (!confirmed) {
            if (currentPosition + 1 < images.size()) {
                selectImage(currentPosition + 1);
            }
            return;
        }
        HomeFragment2.imagePaths.clear();
        HomeFragment2.imagePaths.addAll(images);
        if (getCallingActivity() != null) {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(HomeFragment2.IMAGES_EXTRA, images));
        } else {
            startActivity(new Intent(this, ActivityHome.class).setAction("android.intent.action.SELECT_IMAGES")
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        finish();
    }
}
