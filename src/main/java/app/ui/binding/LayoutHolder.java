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
    public RelativeLayout progressContainer;
    public LinearLayout searchLayoutContainer;
    public FrameLayout homeMenuContainer;
    public RelativeLayout adLayoutContainer;
    public LinearLayout contentBar;
    public LinearLayout controlsLayout;
    public AppCompatButton actionButton;
    public ImageView iconImage;
    public RelativeLayout contentContainer;
    public final Object progressBar;
    public final Object listView;
    /** In the no-argument form, the document's title, subject, creator, keywords and description (none set). */
    public Object adContainer, overlayContainer, frameContainer, topBar, bottomBar;
    /** In the no-argument form, the date last modified, as progressBar and listView hold the dates last printed and created. */
    public final Object titleText;

    // Fills the three value slots with the shared default value.
    public LayoutHolder() {
        this.progressBar = DefaultValues.placeholder;
        this.listView = this.progressBar;
        this.txtHomeTitle = this.listView;
        this.titleText = this.txtHomeTitle;
    }

    /**
     * progressBar, listView and txtHomeTitle are stored as Object, so readers must cast them back
     * to ProgressBar, RecyclerView and TextView.
     */
    public LayoutHolder(RelativeLayout progressContainer, FrameLayout homeMenuContainer, RelativeLayout adLayoutContainer, LinearLayout controlsLayout, LinearLayout searchLayoutContainer, AppCompatButton actionButton, ImageView iconImage, RelativeLayout contentContainer, ProgressBar progressBar, LinearLayout contentBar, RecyclerView listView, TextView txtHomeTitle) {
        this.progressContainer = progressContainer;
        this.homeMenuContainer = homeMenuContainer;
        this.adLayoutContainer = adLayoutContainer;
        this.controlsLayout = controlsLayout;
        this.searchLayoutContainer = searchLayoutContainer;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.contentContainer = contentContainer;
        this.progressBar = progressBar;
        this.contentBar = contentBar;
        this.listView = listView;
        this.txtHomeTitle = txtHomeTitle;
        this.titleText = txtHomeTitle;
    }
}
