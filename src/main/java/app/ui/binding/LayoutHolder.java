package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import common.DefaultValues;

/**
 * Used either with all twelve view references or, through the no-argument constructor, with only
 * its three Object slots set and every view field left null.
 */
public final class LayoutHolder {
    public final Object txtHomeTitle;
    public RelativeLayout iconOverlayContainer;
    public LinearLayout searchLayoutContainer;
    public FrameLayout homeMenuContainer;
    public RelativeLayout adLayoutContainer;
    public LinearLayout controEditRecycle;
    public LinearLayout controlsLayout;
    public AppCompatButton cardImgeFile;
    public ImageView btnHomeRight;
    public RelativeLayout contentContainer;
    public final Object progressBar;
    public final Object pdfList;

    // Fills the three value slots with the shared default value.
    public LayoutHolder() {
        this.progressBar = DefaultValues.placeholder;
        this.pdfList = this.progressBar;
        this.txtHomeTitle = this.pdfList;
    }

    /**
     * progressBar, pdfList and txtHomeTitle are stored as Object, so readers must cast them back
     * to ProgressBar, RecyclerView and TextView.
     */
    public LayoutHolder(RelativeLayout iconOverlayContainer, FrameLayout homeMenuContainer, RelativeLayout adLayoutContainer, LinearLayout controlsLayout, LinearLayout searchLayoutContainer, AppCompatButton cardImgeFile, ImageView btnHomeRight, RelativeLayout contentContainer, ProgressBar progressBar, LinearLayout controEditRecycle, RecyclerView pdfList, TextView txtHomeTitle) {
        this.iconOverlayContainer = iconOverlayContainer;
        this.homeMenuContainer = homeMenuContainer;
        this.adLayoutContainer = adLayoutContainer;
        this.controlsLayout = controlsLayout;
        this.searchLayoutContainer = searchLayoutContainer;
        this.cardImgeFile = cardImgeFile;
        this.btnHomeRight = btnHomeRight;
        this.contentContainer = contentContainer;
        this.progressBar = progressBar;
        this.controEditRecycle = controEditRecycle;
        this.pdfList = pdfList;
        this.txtHomeTitle = txtHomeTitle;
    }
}
