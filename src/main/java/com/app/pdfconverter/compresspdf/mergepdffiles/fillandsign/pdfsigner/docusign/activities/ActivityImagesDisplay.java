package com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;

import java.util.ArrayList;

import adapter.PreviewPagerAdapter;

/** Shows the images a PDF was turned into ("preview_images"), one per page. */
public final class ActivityImagesDisplay extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_display);
        ArrayList<String> images = getIntent().getStringArrayListExtra("preview_images");
        PreviewPagerAdapter adapter = new PreviewPagerAdapter(this, images != null ? images : new ArrayList<>());
        ViewPager pager = findViewById(R.id.viewpager);
        TextView position = findViewById(R.id.textView);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                position.setText((page + 1) + " / " + adapter.getCount());
            }
        });
        position.setText(adapter.getCount() == 0 ? "0 / 0" : "1 / " + adapter.getCount());
    }
}
