package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of activity_langauge: the native ad card at the top, the apply button and the seven
 * language rows (en, in, es, ar, pt, fr, it) with their labels.
 */
public final class ActivityLanguageBinding {
    public final ConstraintLayout rootView;
    public final FrameLayout adTemplateTop;
    public final RelativeLayout adsContainerLayoutTop;
    public final ImageView applyBtn;
    public final LinearLayout cardShowHideTop;
    public final LinearLayout enLayout;
    public final LinearLayout inLayout;
    public final LinearLayout esLayout;
    public final LinearLayout arLayout;
    public final LinearLayout ptLayout;
    public final LinearLayout frLayout;
    public final LinearLayout itLayout;
    public final RelativeLayout loadingLayoutTop;
    public final TextView enText;
    public final TextView inText;
    public final TextView esText;
    public final TextView arText;
    public final TextView ptText;
    public final TextView frText;
    public final TextView itText;

    public ActivityLanguageBinding(ConstraintLayout rootView, FrameLayout adTemplateTop, RelativeLayout adsContainerLayoutTop,
            ImageView applyBtn, LinearLayout cardShowHideTop, LinearLayout enLayout, LinearLayout inLayout,
            LinearLayout esLayout, LinearLayout arLayout, LinearLayout ptLayout, LinearLayout frLayout,
            LinearLayout itLayout, RelativeLayout loadingLayoutTop, TextView enText, TextView inText, TextView esText,
            TextView arText, TextView ptText, TextView frText, TextView itText) {
        this.rootView = rootView;
        this.adTemplateTop = adTemplateTop;
        this.adsContainerLayoutTop = adsContainerLayoutTop;
        this.applyBtn = applyBtn;
        this.cardShowHideTop = cardShowHideTop;
        this.enLayout = enLayout;
        this.inLayout = inLayout;
        this.esLayout = esLayout;
        this.arLayout = arLayout;
        this.ptLayout = ptLayout;
        this.frLayout = frLayout;
        this.itLayout = itLayout;
        this.loadingLayoutTop = loadingLayoutTop;
        this.enText = enText;
        this.inText = inText;
        this.esText = esText;
        this.arText = arText;
        this.ptText = ptText;
        this.frText = frText;
        this.itText = itText;
    }
}
