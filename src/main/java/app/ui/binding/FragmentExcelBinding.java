package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

/** The views of fragment_excelto_pdf that ExcelToPdfFragment works with. */
public final class FragmentExcelBinding {
    public final RelativeLayout root;
    public final FrameLayout adTemplateTop;
    public final AppCompatButton createExcelToPdf;
    public final ImageView illustrationNot;
    public final LinearLayout progressLayout;
    public final RecyclerView recyclerViewFiles;
    public final TextView tvExcelFileNameBottom;

    public FragmentExcelBinding(RelativeLayout root, FrameLayout adTemplateTop, AppCompatButton createExcelToPdf, ImageView illustrationNot, LinearLayout progressLayout, RecyclerView recyclerViewFiles, TextView tvExcelFileNameBottom) {
        this.root = root;
        this.adTemplateTop = adTemplateTop;
        this.createExcelToPdf = createExcelToPdf;
        this.illustrationNot = illustrationNot;
        this.progressLayout = progressLayout;
        this.recyclerViewFiles = recyclerViewFiles;
        this.tvExcelFileNameBottom = tvExcelFileNameBottom;
    }
}
