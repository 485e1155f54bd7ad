package com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.Signature.ActivitySign;

import java.io.File;
import java.io.IOException;

import app.ixravo.MultiClickListener;
import app.ixravo.SignNameClickListener;
import app.ixravo.SignPageFragment;
import app.pdf.SignatureFiles;
import document.SignDocument;

/**
 * Signs a PDF: the user picks the document, looks through its pages, picks (or draws) a signature and
 * names the signed copy; SavePdfTask stamps the signature on the page shown and writes
 * PDF Converter/DigitalSignature/name.pdf.
 */
public final class ActivityIxraVo extends AppCompatActivity {
    private static final int PICK_PDF = 1;
    private static final int PICK_SIGNATURE = 2;

    /** The page shown, from 1; 0 until the pager reports one. */
    public static int currentPage;
    public static Bitmap signatureBitmap;
    public static View signatureView;

    public SignDocument signDocument;
    public View progressView;
    public boolean actionClicked;
    private ViewPager pager;
    private TextView pageLabel;
    private FrameLayout signatureLayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ixravo);
        pager = findViewById(R.id.pager);
        pageLabel = findViewById(R.id.page_label);
        signatureLayer = findViewById(R.id.signature_layer);
        progressView = findViewById(R.id.progress);
        findViewById(R.id.choose_signature).setOnClickListener(v -> startActivityForResult(new Intent(this, ActivitySign.class), PICK_SIGNATURE));
        findViewById(R.id.save).setOnClickListener(v -> askName());
        currentPage = 0;
        signatureBitmap = null;
        signatureView = null;
        updateViews();
        if ("FileSearch".equals(getIntent().getStringExtra("ActivityAction"))) {
            Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("application/pdf");
            startActivityForResult(pick, PICK_PDF);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            if (requestCode == PICK_PDF && signDocument == null) {
                finish();
            }
            return;
        }
        if (requestCode == PICK_PDF) {
            openDocument(data.getData());
        } else if (requestCode == PICK_SIGNATURE) {
            placeSignature(new File(data.getStringExtra(ActivitySign.SIGNATURE_EXTRA)));
        }
    }

    private void openDocument(Uri uri) {
        try {
            signDocument = new SignDocument(this, uri);
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, R.string.screens_pdf_not_readable, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                SignPageFragment page = new SignPageFragment();
                Bundle args = new Bundle();
                args.putInt("pageNum", position);
                page.setArguments(args);
                return page;
            }

            @Override
            public int getCount() {
                return signDocument.pageCount;
            }
        });
        new Handler(Looper.getMainLooper()).post(new androidx.activity.p_2(2, this));
    }

    /** Shows the signature of the file in the middle of the layer over the pages and keeps the layer and its picture for SavePdfTask. */
    private void placeSignature(File file) {
        int width = getResources().getDimensionPixelSize(R.dimen.screens_signature_width);
        int height = getResources().getDimensionPixelSize(R.dimen.screens_signature_height);
        View sign = SignatureFiles.createSignView(width, height, file, this);
        if (sign == null) {
            return;
        }
        signatureLayer.removeAllViews();
        signatureLayer.addView(sign, new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
        signatureLayer.measure(View.MeasureSpec.makeMeasureSpec(signatureLayer.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(signatureLayer.getHeight(), View.MeasureSpec.EXACTLY));
        signatureLayer.layout(signatureLayer.getLeft(), signatureLayer.getTop(), signatureLayer.getRight(), signatureLayer.getBottom());
        Bitmap bitmap = Bitmap.createBitmap(signatureLayer.getWidth(), signatureLayer.getHeight(), Bitmap.Config.ARGB_8888);
        signatureLayer.draw(new Canvas(bitmap));
        signatureView = signatureLayer;
        signatureBitmap = bitmap;
        updateViews();
    }

    private void askName() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.screens_dialog_sign_name);
        EditText name = dialog.findViewById(R.id.name);
        dialog.findViewById(R.id.save).setOnClickListener(new SignNameClickListener(this, name, dialog));
        dialog.findViewById(R.id.cancel).setOnClickListener(new MultiClickListener(this, 0, dialog));
        dialog.show();
    }

    /** The page label, and saving only once there are a document and a signature. */
    public final void updateViews() {
        int pages = signDocument == null ? 0 : signDocument.pageCount;
        pageLabel.setText(getString(R.string.screens_page_of, Math.max(currentPage, pages > 0 ? 1 : 0), pages));
        findViewById(R.id.choose_signature).setEnabled(signDocument != null);
        findViewById(R.id.save).setEnabled(signDocument != null && signatureBitmap != null);
    }

    /** Called by the pager with the page shown, from 1. */
    public final void goToPage(int page) {
        currentPage = page;
        updateViews();
    }
}
