package com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;

/**
 * The views of activity_on_boading, the how-to-use pages, that the screen binds.
 */
public final class ActivityOnBoadingBinding {
    public final View root;
    public final ImageView backButton;

    private ActivityOnBoadingBinding(View root) {
        this.root = root;
        this.backButton = root.findViewById(R.id.back_button);
    }

    public static ActivityOnBoadingBinding inflate(LayoutInflater inflater) {
        return new ActivityOnBoadingBinding(inflater.inflate(R.layout.activity_on_boading, null, false));
    }
}
