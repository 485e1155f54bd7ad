package app.pdf

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Whether the device has a connected network; the ad and consent steps run only then. */
fun isNetworkAvailable(context: Context): Boolean {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    return manager?.activeNetworkInfo?.isConnected == true
}

/** Logs a screen or action event to analytics under this name. */
fun logEvent(context: Context, name: String) {
    FirebaseAnalytics.getInstance(context).logEvent(name, Bundle())
}

/** A remote config value, the app's default until a fetch brings another. */
fun getConfigString(key: String): String = yc.e_2.d().getString(key)
