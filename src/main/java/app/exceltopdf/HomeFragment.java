package app.exceltopdf;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;

import java.util.concurrent.Callable;

import app.ads.InterstitialAdManager;
import app.ixravo.DeferredRunnable;
import app.listeners.PermissionNavClickListener;
import app.pdf.AnalyticsUtilsKt;
import app.prefs.PerfPrefs;

/**
 * The home screen's tool grid. A tile opens its tool over the grid (ShowFragmentTask), after an
 * interstitial for users who are online and not ad-free; taps are ignored for a second after one.
 */
public final class HomeFragment extends Fragment implements View.OnClickListener {
    public static final int DEFAULT_STATE = 0;
    public static final int BASE_INDEX = 0;
    public boolean delayPassed = true;

    public final PerfPrefs getPerfPrefs() {
        return new PerfPrefs(requireContext());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_tools, container, false);
        int[] tools = {R.id.tool_excel_to_pdf, R.id.tool_text_to_pdf, R.id.tool_images_to_pdf, R.id.tool_merge_pdf,
                R.id.tool_compress_pdf, R.id.tool_add_password, R.id.tool_remove_password, R.id.tool_reorder_pages,
                R.id.tool_pdf_to_images};
        for (int id : tools) {
            view.findViewById(id).setOnClickListener(this);
        }
        view.findViewById(R.id.tool_sign_pdf).setOnClickListener(new PermissionNavClickListener(2, this));
        return view;
    }

    @Override
    public final void onClick(View view) {
        if (!delayPassed) {
            return;
        }
        delayPassed = false;
        int id = view.getId();
        Callable open;
        if (id == R.id.tool_images_to_pdf) {
            open = new GalleryOrFileReaderTask(0, this);
        } else {
            open = new ShowFragmentTask(toolFor(id), this);
        }
        if (AnalyticsUtilsKt.isNetworkAvailable(requireContext()) && !getPerfPrefs().isAdFree()) {
            if (InterstitialAdManager.instance == null) {
                InterstitialAdManager.instance = new InterstitialAdManager();
            }
            InterstitialAdManager.instance.showRecursiveInterstitial(requireActivity(), "Home_Tool", open);
        } else {
            try {
                open.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        new Handler().postDelayed(new DeferredRunnable(1, this), 1000L);
    }

    /** The tool fragment of a tile; the PDF tools share PageRemoveFragment, told apart by bundle_data. */
    private Fragment toolFor(int id) {
        if (id == R.id.tool_excel_to_pdf) {
            return new ExcelToPdfFragment();
        } else if (id == R.id.tool_text_to_pdf) {
            return new TextToPdfFragment();
        } else if (id == R.id.tool_merge_pdf) {
            return new MergeFilesFragment();
        }
        Fragment fragment = id == R.id.tool_pdf_to_images ? new PdfToImageFragment() : new PageRemoveFragment();
        Bundle args = new Bundle();
        args.putString("bundle_data", id == R.id.tool_pdf_to_images ? "pdf_to_images"
                : id == R.id.tool_compress_pdf ? "Compress PDF"
                : id == R.id.tool_add_password ? "Add password"
                : id == R.id.tool_remove_password ? "Remove password" : "Reorder pages");
        fragment.setArguments(args);
        return fragment;
    }
}
