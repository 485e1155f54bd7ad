package com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;

import java.util.ArrayList;

import adapter.PreviewPagerAdapter;
import app.exceltopdf.HomeFragment2;
import app.listeners.PreviewCallbackListener;
import app.listeners.PreviewCancelListener;
import app.ui.binding.PreviewActivityBinding;

/** Shows the pages of the PDF to be (its images, one per page) and sorts them by name or date. */
public final class ActivityPreviewPdf extends AppCompatActivity {
    public static final int requestCode = 12;

    public ArrayList<String> pdfFiles;
    public PreviewPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public boolean refreshNeeded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreviewActivityBinding binding = PreviewActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.rootView);
        ArrayList<String> images = getIntent().getStringArrayListExtra(HomeFragment2.IMAGES_EXTRA);
        pdfFiles = images != null ? images : new ArrayList<>(HomeFragment2.imagePaths);
        pagerAdapter = new PreviewPagerAdapter(this, pdfFiles);
        viewPager = binding.viewPager;
        viewPager.setAdapter(pagerAdapter);
        TextView sort = findViewById(me.zhanghai.android.materialprogressbar.R.id.info);
        sort.setOnClickListener(v -> showSortDialog());
    }

    private void showSortDialog() {
        e3.g_2.a_2 builder = new e3.g_2.a_2(this);
        builder.i(R.string.sort_by_title);
        builder.items(R.array.sort_options, which -> {
            new PreviewCallbackListener(this).a(which);
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(HomeFragment2.IMAGES_EXTRA, pdfFiles));
        });
        builder.cancelListener(new PreviewCancelListener(this));
        builder.h();
    }
}
