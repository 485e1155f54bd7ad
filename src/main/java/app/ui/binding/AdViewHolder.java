/*
 * Holds untyped slots filled either with ad layout views or, by the second constructor, with ad
 * creators and values, plus two static ad helpers. sendNoAdsFallback reports a fallback event
 * through the shared ClientRegistry, and createAdLoader fetches a remote loader. Readers must know
 * which constructor filled the object to cast the slots back.
 */
package app.ui.binding;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.c20;
import com.google.android.gms.internal.ads.nt;
import com.google.android.gms.internal.ads.ot;
import com.google.android.gms.internal.ads.wy;
import com.google.android.gms.internal.ads.x10;
import com.yalantis.ucrop.view.CropImageView;

import adsclient.AdClientFactory;
import adsclient.AdLoaderCreator;
import adsclient.AdManagerCreator;
import adsclient.AdSettingsCreator;
import adsclient.ClientRegistry;
import adsclient.RemoteCreator;
import adsutil.PingSender;

public final class AdViewHolder {
    public final Object closeButton;
    public final Object cropView;
    public final Object firstImage;
    public final Object imageView;
    public final Object layout;
    public final Object recyclerView;
    public final Object secondImage;
    public Object container;

    public static void sendNoAdsFallback(Context context, String flow) {
        // The bundle carries the action no_ads_fallback and the caller's flow; the ping is sent
        // with the registry's version and its pingSender passed inside a t_2.
        Bundle bundle = new Bundle();
        bundle.putString("action", "no_ads_fallback");
        bundle.putString("flow", flow);
        ClientRegistry registry = ClientRegistry.instance;
        PingSender sender = registry.pingSender;
        String version = registry.versionInfo.version;
        PingSender.sendPing(context, version, bundle, new androidx.lifecycle.t_2(2, sender));
    }

    public AdViewHolder(LinearLayout layout, ImageView closeButton, ImageView imageView, CropImageView cropView, RelativeLayout container, RecyclerView recyclerView, ImageView firstImage, ImageView secondImage) {
        this.layout = layout;
        this.closeButton = closeButton;
        this.imageView = imageView;
        this.cropView = cropView;
        this.container = container;
        this.recyclerView = recyclerView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }

    public static x10 createAdLoader(Context context, wy creator) {
        // Calls getRemote with false and casts the result to x10, so a different returned type
        // fails with ClassCastException.
        return (x10) new RemoteCreator(context, creator).getRemote(context, false);
    }

    /**
     * This form reuses the view-named slots for creators, so layout holds the AdManagerCreator; it
     * never sets container, which stays null.
     */
    public AdViewHolder(AdManagerCreator managerCreator, AdLoaderCreator loaderCreator, AdClientFactory clientFactory, nt firstValue, c20 secondValue, ot thirdValue, AdSettingsCreator settingsCreator) {
        this.layout = managerCreator;
        this.closeButton = loaderCreator;
        this.imageView = clientFactory;
        this.firstImage = firstValue;
        this.secondImage = secondValue;
        this.cropView = thirdValue;
        this.recyclerView = settingsCreator;
    }
}
