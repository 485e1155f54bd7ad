package app.listeners;

import android.content.Intent;
import android.view.View;

import app.ui.binding.ActivityLanguageBinding;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.LangaugeActivity;

/**
 * Kind 0 shares the app from the home drawer; kind 2 selects Spanish on the language screen.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ActivityHome home = (ActivityHome) target;
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, home.getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + home.getPackageName());
                home.startActivity(Intent.createChooser(intent, home.getString(R.string.share_app)));
                home.binding.drawerLayout.closeDrawers();
                return;
            }
            case 2: {
                LangaugeActivity activity = (LangaugeActivity) target;
                activity.resetLanguageSelection();
                view.setBackground(activity.getResources().getDrawable(R.drawable.bg_langugae));
                activity.language = "es";
                ActivityLanguageBinding binding = activity.getBinding();
                binding.esText.setTextColor(activity.getResources().getColor(R.color.white));
                return;
            }
            case 3:
                ((app.exceltopdf.PdfToImageFragment) target).decryptAndConvert();
                return;
        }
    }
}
