package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of activity_premium that the premium screen works with.
 */
public final class ActivityPremiumBinding {
    public final RelativeLayout root;
    public final ConstraintLayout adsLayoutLoading;
    public final Button btnSub;
    public final ImageView crossBtn;
    public final ImageView crossTwo;
    public final TextView txtWeekly;
    public final TextView txtWeeklyOffer;

    public ActivityPremiumBinding(RelativeLayout root, ConstraintLayout adsLayoutLoading, Button btnSub, ImageView crossBtn,
            ImageView crossTwo, TextView txtWeekly, TextView txtWeeklyOffer) {
        this.root = root;
        this.adsLayoutLoading = adsLayoutLoading;
        this.btnSub = btnSub;
        this.crossBtn = crossBtn;
        this.crossTwo = crossTwo;
        this.txtWeekly = txtWeekly;
        this.txtWeeklyOffer = txtWeeklyOffer;
    }
}
