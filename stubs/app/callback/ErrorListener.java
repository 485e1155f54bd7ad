// Stand-in for the Play services ads listener told that an ad request failed.
package app.callback;

import app.pdf.render.AdError;

public interface ErrorListener {
    void onFailure(AdError adError);
}
