package app.layout;

import com.google.android.gms.internal.ads.v12;

/** The members of a request holder's store and counter the chart code uses. */
public interface RequestSource {
    ChartElementApi getStore();
    TextSink getCounter();
    void onDone();
    v12 a_6();
}
