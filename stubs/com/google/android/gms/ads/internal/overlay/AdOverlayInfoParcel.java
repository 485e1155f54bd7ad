// Stand-in for Play services ads' AdOverlayInfoParcel: what an ad overlay opens with. F the overlay
// type (4 the launcher of an outside intent), x the ad's own overlay listener, H the SDK's version
// (y: whether the client jar runs it), w and P the listeners told before a launch, y the web view the
// ad runs in (l: its activity), v the intent to launch and D the listener told once it was launched.
package com.google.android.gms.ads.internal.overlay;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.sp0;

import app.client.OverlayListener;
import app.overlay.LaunchInfo;
import app.overlay.LaunchListener;

public final class AdOverlayInfoParcel implements Parcelable {
    public int F;
    public Object x;
    public VersionInfo H = new VersionInfo();
    public OverlayListener w;
    public sp0 P;
    public WebViewHost y;
    public LaunchInfo v;
    public LaunchListener D;

    public static final class VersionInfo {
        public boolean y;
    }

    public interface WebViewHost {
        Activity l();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(F);
        out.writeInt(H.y ? 1 : 0);
    }
}
