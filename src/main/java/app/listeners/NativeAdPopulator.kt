/*
 * Implements two callback interfaces whose constructor fields are read with different types in
 * each method. a receives a loaded native ad for LangaugeActivity: it drops the ad if the activity
 * is going away, otherwise inflates an ad view, binds the ad's text, icon and media to it, swaps
 * it into adTemplateTop and toggles the surrounding layouts visible. B takes an installation ID
 * task and an auth-token task, fails early with a message if either did not succeed, then passes
 * both values with a Date and a map to owner.a and returns the resulting task. Each instance is
 * only usable for the callback whose field types it was built with.
 */
package app.listeners

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.LangaugeActivity
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.internal.ads.t10
import java.util.Date

class NativeAdPopulator(
    val owner: Any,
    val adTemplate: Any,
    val loadingLayout: Any,
    val adsLayout: Any,
    val adsLayout11: Any,
) : NativeAd.c_2, s9.a_2 {
    override fun a(nativeAd: t10) {
        val activity = owner as LangaugeActivity
        val adContainer = adTemplate as FrameLayout
        val adTemplateLayout = loadingLayout as RelativeLayout
        val adsLayout = adsLayout as RelativeLayout
        val adsLayout1 = adsLayout11 as LinearLayout

        try {
            // Any exception thrown while reading the activity state is handled the same way as a
            // dead activity.
            if (activity.isDestroyed || activity.isFinishing || activity.isChangingConfigurations) {
                // The activity can no longer show the ad.
                nativeAd.e()
                return
            }
        } catch (e: Exception) {
            nativeAd.e()
            return
        }

        // Inflated without a parent, because it is attached to adTemplateTop only at the end.
        val inflatedView =
            activity.layoutInflater.inflate(R.layout.adaptive_unified, null) as NativeAdView

        // A failure while binding any asset is only printed, and the view is still attached below
        // in whatever state it reached.
        try {
            with(inflatedView) {
                mediaView = findViewById<MediaView>(R.id.ad_media) as MediaView
                headlineView = findViewById<View?>(R.id.ad_headline)
                bodyView = findViewById<View?>(R.id.ad_body)
                callToActionView = findViewById<View?>(R.id.ad_call_to_action)
                iconView = findViewById<View?>(R.id.ad_app_icon)
                advertiserView = findViewById<View?>(R.id.ad_advertiser)
                (headlineView as TextView).text = nativeAd.b()

                val mediaContent = nativeAd.h()
                if (mediaContent != null) {
                    (this.mediaView as MediaView).setMediaContent(mediaContent)
                }

                this.mediaView!!.visibility = android.view.View.GONE
                this.bodyView!!.visibility = android.view.View.VISIBLE
                (this.bodyView as TextView).text = nativeAd.a()

                this.callToActionView!!.visibility = android.view.View.VISIBLE
                (this.callToActionView as Button).text = nativeAd.g()

                (this.iconView as ImageView).setImageDrawable(nativeAd.c?.b)
                // When c is null, a null drawable is set and the icon is hidden; otherwise it
                // shows the drawable from c.
                this.iconView!!.visibility =
                    if (nativeAd.c == null) android.view.View.GONE else android.view.View.VISIBLE

                (this.advertiserView as TextView).text = nativeAd.f()
                this.advertiserView!!.visibility = android.view.View.VISIBLE

                // Called after every asset view has been assigned.
                setNativeAd(nativeAd)
            }
        } catch (e2: Exception) {
            e2.printStackTrace()
        }

        // These four changes run even when binding failed, so the loading layout is always
        // replaced by the ad layouts once the activity check passes.
        adContainer.visibility = android.view.View.VISIBLE
        adTemplateLayout.visibility = android.view.View.GONE
        adsLayout.visibility = android.view.View.VISIBLE
        adsLayout1.visibility = android.view.View.VISIBLE
        // Clearing first makes a later load replace the previous ad view instead of stacking next
        // to it.
        activity.binding.adTemplateTop.removeAllViews()
        activity.binding.adTemplateTop.addView(inflatedView)
    }

    /**
     * Here owner, the two tasks, a Date and a Map come from the same five fields used as views in
     * a.
     */
    override fun B(task: s9.i_2): Any? {
        val owner = owner as com.google.firebase.remoteconfig.internal.b_2
        val adTemplate = adTemplate as s9.i_2
        val loadingLayout = loadingLayout as s9.i_2
        val adsLayout2 = adsLayout as Date
        val adsLayout11 = adsLayout11 as Map<*, *>

        // If n() is false on the first task, the returned task carries an error with the
        // installation ID message and that task's i(); the token task is not checked.
        if (!adTemplate.n()) {
            return s9.l_2.d(
                yc.f_2(
                    "Firebase Installations failed to get installation ID for fetch.",
                    adTemplate.i()
                )
            )
        }

        if (!loadingLayout.n()) {
            return s9.l_2.d(
                yc.f_2(
                    "Firebase Installations failed to get installation auth token for fetch.",
                    loadingLayout.i()
                )
            )
        }
        // Reached only when both tasks passed their n() check, so j() is read from each.
        val installationId = adTemplate.j() as String
        val installationToken = (loadingLayout.j() as dc.j_2).a()

        try {
            val fetchResponse = owner.a(installationId, installationToken, adsLayout2, adsLayout11)

            // A nonzero a is returned as-is through s9.l_2.e; only when it is 0 is b passed on to
            // owner.e.e, with a follow-up built from the same response.
            if (fetchResponse.a != 0) {
                return s9.l_2.e(fetchResponse)
            } else {
                return owner.e.e(fetchResponse.b).o(
                    owner.c,
                    r0.d0_2(6, fetchResponse)
                )
            }
        } catch (e: yc.g_2) {
            // A yc.g_2 thrown by owner.a is returned inside a task rather than thrown to the
            // caller.
            return s9.l_2.d(e)
        }
    }
}
