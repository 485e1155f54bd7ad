package app.exceltopdf;

import android.view.View;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;

public final class HomeButtonClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public void onClick(View V) {
        // Hides the merge loading view and makes the favourites button invisible, so the
        // button keeps its layout space.
        MergeFilesFragment.Companion.getBinding().loadingView.setVisibility(View.GONE);
        ActivityHome.ViewHolderButtons.getFavouritesButton().setVisibility(View.INVISIBLE);
    }
}
