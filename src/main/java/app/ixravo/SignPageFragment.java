/*
 * Shows one document page in a fragment. onCreateView looks up the PageHolder for the "pageNum"
 * argument in the document's holder map, creating and storing one if it is absent. It wraps that
 * holder in a PageView added to the inflated layout and keeps the view. onDestroyView uses the
 * kept view to cancel its pending load task. Holders stay cached per page number, so a fragment
 * recreated for the same page reuses the same holder.
 */
package app.ixravo;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.ActivityIxraVo;

import document.PageHolder;
import document.SignDocument;

import java.util.HashMap;

public class SignPageFragment extends Fragment {
    /**
     * Null until onCreateView succeeds, and set back to null in onDestroyView.
     */
    public PageView pageView = null;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_layout, container, false);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.fragment);
        try {
            Context context = container.getContext();
            ActivityIxraVo activity = (ActivityIxraVo) getActivity();
            SignDocument signDocument = ((ActivityIxraVo) getActivity()).signDocument;
            int pageNum = requireArguments().getInt("pageNum");
            PageHolder pageHolder = null;
            // Only page numbers from 0 to pageCount - 1 get a holder; with pageCount 5 that means
            // 0 to 4. An out-of-range number leaves pageHolder null, and the PageView is still
            // built with it.
            if (pageNum < signDocument.pageCount && pageNum >= 0) {
                HashMap<Integer, PageHolder> map = signDocument.holders;
                pageHolder = map.get(pageNum);
                if (pageHolder == null) {
                    pageHolder = new PageHolder(pageNum, signDocument);
                    map.put(pageNum, pageHolder);
                }
            }
            PageView pageView = new PageView(context, activity, pageHolder);
            this.pageView = pageView;
            layout.addView(pageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public final void onDestroyView() {
        PageView pageView = this.pageView;
        if (pageView != null) {
            AsyncTask task = pageView.loadTask;
            if (task != null) {
                // cancel(false) does not interrupt a load that is already running; the task is
                // only marked cancelled, so its normal result callback is skipped.
                task.cancel(false);
            }
            this.pageView = null;
        }
        super.onDestroyView();
    }
}
