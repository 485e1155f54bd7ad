/*
 * Shows the privacy policy text with a back button. onCreate inflates the layout and checks that
 * five views exist. It keeps only the back button and the text view in a binding, then wires the
 * click handler and link handling.
 */
package com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities;

import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PrivacyText;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.ImageTextBinding;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.HomeNavClickListener;

import kotlin.jvm.internal.Intrinsics;

import views.ViewFinder;

public final class Privacy extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public ImageTextBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; the root must be a ConstraintLayout or the cast below fails.
        View view = getLayoutInflater().inflate(R.layout.activity_privacy, (ViewGroup) null, false);
        // Starts at back_btn so a missing back button reports that ID; each later failed lookup
        // replaces it before the shared throw at the end.
        int missingId = R.id.back_btn;
        final ImageView backBtn = (ImageView) ViewFinder.findChildViewById(view, R.id.back_btn);
        if (backBtn != null) {
            ConstraintLayout rootLayout = (ConstraintLayout) view;
            // save, titleNa and toolbar are only checked for presence and are not kept in the
            // binding.
            if (((ImageView) ViewFinder.findChildViewById(view, R.id.save)) != null) {
                if (((TextView) ViewFinder.findChildViewById(view, R.id.titleNa)) != null) {
                    if (((LinearLayout) ViewFinder.findChildViewById(view, R.id.toolbar)) != null) {
                        final TextView txtPvc = (TextView) ViewFinder.findChildViewById(view, R.id.txt_pvc);
                        if (txtPvc != null) {
                            ImageTextBinding imageTextBinding = new ImageTextBinding(rootLayout, backBtn, txtPvc);
                            this.binding = imageTextBinding;
                            setContentView(rootLayout);
                            // The link text is set only on API 24 and above; on older versions the
                            // text view keeps whatever the layout gives it.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                ImageTextBinding imageTextBinding2 = this.binding;
                                Intrinsics.checkNotNull(imageTextBinding2);
                                imageTextBinding2.textView.setText(PrivacyText.privacyPolicyLink());
                            }
                            ImageTextBinding imageTextBinding3 = this.binding;
                            Intrinsics.checkNotNull(imageTextBinding3);
                            imageTextBinding3.imageView.setOnClickListener(new HomeNavClickListener(this, 2));
                            ImageTextBinding imageTextBinding4 = this.binding;
                            Intrinsics.checkNotNull(imageTextBinding4);
                            // Without LinkMovementMethod, link spans in the text would not respond
                            // to taps.
                            imageTextBinding4.textView.setMovementMethod(LinkMovementMethod.getInstance());
                            return;
                        }
                        missingId = R.id.txt_pvc;
                    } else {
                        missingId = R.id.toolbar;
                    }
                } else {
                    missingId = R.id.titleNa;
                }
            } else {
                missingId = R.id.save;
            }
        }
        // Example: if txt_pvc is absent, missingId holds R.id.txt_pvc and the message names that
        // resource.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
