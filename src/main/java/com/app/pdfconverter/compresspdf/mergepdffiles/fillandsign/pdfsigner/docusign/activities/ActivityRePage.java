package com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.adapter.PageAdapter;
import app.pdf.PdfTools;

/**
 * The page editor: shows the pages PdfTools.PdfTask rendered, lets the user remove and move them,
 * and writes the pages kept, in the order shown, back into the PDF they came from. The result
 * extra "SameFile" tells whether that file was rewritten.
 */
public class ActivityRePage extends AppCompatActivity {
    /** Every page of the file, as rendered; set before this screen starts. */
    public static ArrayList<Bitmap> pageBitmaps = new ArrayList<>();
    /** The pages kept, in the order shown. */
    public static ArrayList<Bitmap> bitmaps = new ArrayList<>();
    public boolean imagesChanged;
    public SharedPreferences preferences;
    public PageAdapter pageAdapter;
    /** The page number in the file (from 1) of each page kept, in the order shown. */
    public ArrayList<Integer> pageNumbers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdfjobs_activity_re_page);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        RecyclerView pages = findViewById(R.id.pdfjobs_pages);
        pages.setLayoutManager(new GridLayoutManager(this, 3));
        pageAdapter = new PageAdapter(this, bitmaps);
        pages.setAdapter(pageAdapter);
        int directions = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(directions, 0) {
            @Override
            public boolean onMove(RecyclerView view, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                movePage(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            }
        }).attachToRecyclerView(pages);
        findViewById(R.id.pdfjobs_reset).setOnClickListener(v -> refreshPages());
        findViewById(R.id.pdfjobs_save).setOnClickListener(v -> savePages());
        refreshPages();
    }

    /** Shows every page again, in the file's order. */
    public void refreshPages() {
        bitmaps = new ArrayList<>(pageBitmaps);
        pageNumbers = new ArrayList<>();
        for (int i = 1; i <= bitmaps.size(); i++) {
            pageNumbers.add(i);
        }
        imagesChanged = false;
        pageAdapter.bitmaps = bitmaps;
        pageAdapter.d();
    }

    public void removePage(int index) {
        imagesChanged = true;
        bitmaps.remove(index);
        pageNumbers.remove(index);
        pageAdapter.notifyItemRemoved(index);
    }

    public void movePage(int from, int to) {
        imagesChanged = true;
        bitmaps.add(to, bitmaps.remove(from));
        pageNumbers.add(to, pageNumbers.remove(from));
        pageAdapter.notifyItemMoved(from, to);
    }

    /** Rewrites the file with the pages kept when anything changed, then goes back. */
    public void savePages() {
        if (pageNumbers.isEmpty()) {
            Toast.makeText(this, R.string.pdfjobs_no_pages, Toast.LENGTH_LONG).show();
            return;
        }
        boolean rewritten = false;
        if (imagesChanged) {
            try {
                writePages(getContentResolver(), PdfTools.PdfTask.renderedUri, PdfTools.PdfTask.renderedPath, pageNumbers);
                rewritten = true;
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.pdfjobs_not_saved, Toast.LENGTH_LONG).show();
                return;
            }
        }
        setResult(RESULT_OK, new Intent().putExtra("SameFile", rewritten));
        finish();
    }

    /**
     * Writes the given pages (numbered from 1), in the given order, into the file at path, or at
     * uri when path is null. The new file is made in memory first, so a failure leaves the file
     * as it was.
     */
    public static void writePages(ContentResolver resolver, Uri uri, String path, List<Integer> pages) throws IOException {
        PdfReader reader;
        if (path != null) {
            reader = new PdfReader(path);
        } else {
            try (InputStream in = resolver.openInputStream(uri)) {
                reader = new PdfReader(in);
            }
        }
        reader.selectPages(pages);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new PdfStamper(reader, bytes).close();
        reader.close();
        try (OutputStream out = path != null ? new FileOutputStream(path) : resolver.openOutputStream(uri, "wt")) {
            out.write(bytes.toByteArray());
        }
    }
}
