/*
 * Shows a premium subscription offer, fills its price text and button labels from billing product
 * details picked by remote config strings, and decides where the user goes on leaving. onCreate
 * inflates the layout, checks that each required view exists, builds the binding, reads the
 * first-open flag, wires click listeners, starts billing, and only then calls setupViews. Pressing
 * back runs showAdOrNavigate. With a network it either shows the loading overlay around the splash
 * manager's loaded interstitial or schedules a delayed callable. Without one it calls
 * goToNextScreen, which picks the language screen, an interstitial route or the home screen.
 */
package com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.ads.HideLayoutRunnable
import app.ads.InterstitialAdManager
import app.ads.SplashAdListener
import app.ads.SplashAdManager

import app.listeners.DelayedActionRunnable
import app.listeners.DialogClickListener
import app.listeners.HeartbeatPayloadCallable
import app.listeners.MultiActionClickListener
import app.listeners.MultiActionClickListener2
import app.listeners.NavigationCallable
import app.listeners.TaskCallable

import app.pdf.BillingSetupListener
import app.pdf.PremiumBilling
import app.pdf.getConfigString
import app.pdf.isNetworkAvailable
import app.pdf.logEvent

import purchases.PremiumPurchasesListener

import app.ui.binding.ActivityPremiumBinding

import views.ViewFinder

import com.android.billingclient.api.ProductDetails

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.ads.MainApplication

import androidx.appcompat.app.AppCompatActivity

import runnables.DelayedRunnable

class ActivityPremium : AppCompatActivity() {

    /**
     * Assigned in onCreate before setupViews runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityPremiumBinding
    /**
     * Chosen by setupViews from iap_type and stays null when the config value matches neither
     * branch.
     */
    @JvmField var productDetails: ProductDetails? = null

    /**
     * Defaults to true and is overwritten in onCreate from the "firstTimeOpen" preference, which
     * itself defaults to true when absent.
     */
    var isOpenFirstTime = true
    /**
     * Priority is first open, then source "home", then the home screen; only the first and last
     * branches build an intent here.
     */
    fun goToNextScreen() {
        val intent = if (isOpenFirstTime) {
            Intent(applicationContext, LangaugeActivity::class.java).apply {
                putExtra("ccccccccccc", "splash")
            }
        } else {
            if (source == "home") {
                Log.d("INAPP", "First")
                // The interstitial manager is a lazily created shared instance, so a later screen
                // reuses the same object.
                if (InterstitialAdManager.instance == null) {
                    InterstitialAdManager.instance = InterstitialAdManager()
                }
                if (InterstitialAdManager.instance != null) {
                    InterstitialAdManager.instance?.showRecursiveInterstitial(
                        this@ActivityPremium,
                        "Main_Back_inter",
                        NavigationCallable(this@ActivityPremium, 0)
                    )
                }
                // Returning skips startActivity and finish below, so this screen stays open and
                // further navigation is left to the NavigationCallable passed above.
                return
            } else {
                Log.d("INAPP", "Second")
                Intent(applicationContext, ActivityHome::class.java)
            }
        }
        startActivity(intent)
        // Finishing removes the premium screen from the back stack, so back from the next screen
        // does not return here.
        finish()
    }

    fun showAdOrNavigate() {
        Log.e("log", "nextActivityWrapper:${isOpenFirstTime} ");

        // With no network no ad is tried and navigation happens at once.
        if (isNetworkAvailable(this)) {
            if (SplashAdManager.instance == null) {
                SplashAdManager.instance = SplashAdManager()
            }
            val admobSplashManager = SplashAdManager.instance

            if (admobSplashManager != null) {
                val adsLayoutLoading = binding.adsLayoutLoading
                // The same callable is handed on in both branches below, whether or not an ad is
                // loaded.
                val afterAd = HeartbeatPayloadCallable(0, this@ActivityPremium)
                if (admobSplashManager.interstitialAd != null) {
                    val rcModel = MainApplication.remoteConfigModel
                    // The overlay is shown now and HideLayoutRunnable receives it, the manager and
                    // this activity 1500 ms later.
                    adsLayoutLoading.visibility = View.VISIBLE
                    Handler(Looper.getMainLooper()).postDelayed(
                        HideLayoutRunnable(adsLayoutLoading, admobSplashManager, this@ActivityPremium),
                        1500L
                    )
                    val interstitialAd = admobSplashManager.interstitialAd
                    // The !! rests on the check above; since the runnable is posted to the main
                    // looper, this callback is attached before it can run.
                    interstitialAd!!.setFullScreenContentCallback(SplashAdListener(admobSplashManager, afterAd))
                } else {
                    try {
                        val connectivityManager = getSystemService("connectivity") as ConnectivityManager
                        val activeNetworkInfo = connectivityManager.activeNetworkInfo
                        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable) {
                            activeNetworkInfo.isConnected
                        }
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                    }
                    // No loaded ad, so the after-ad callable is handed to runDelayed instead.
                    SplashAdManager.runDelayed(afterAd)
                    Log.d("Admob_", "Showing Interstitial 2")
                }
            }

        }else {
            goToNextScreen()
        }

    }

    override fun onBackPressed() {
        // super is not called, so the default back behaviour is replaced entirely by the
        // ad-or-navigate path.
        showAdOrNavigate() }
    fun setupViews() { val binding = this.binding

        Log.d("premiumValue",getConfigString("iap_type"))

        // "default" uses the weekly product, "trial" or an empty value uses the trial product, and
        // any other value leaves productDetails and both texts unchanged.
        when (getConfigString("iap_type")) {
            "default" -> {
                binding.btnSub.text = "Continue"
                productDetails = PremiumBilling.weeklyProduct
                binding.txtWeeklyOffer.visibility = View.GONE
                binding.txtWeekly.text = "Just ${PremiumBilling.formatPrice(0, productDetails)}/week"
            }
            "trial", "" -> {
                productDetails = PremiumBilling.weeklyTrialProduct
                binding.txtWeeklyOffer.visibility = View.GONE

                // Counts pricing phases of the first offer; a missing offer or list gives 0, and
                // an exception such as get(0) on an empty offer list is caught and also gives 0.
                val num_pr = try {

                    val all_pr = productDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList

                    all_pr?.size ?: 0
                }
                catch (e:Exception){
                    0
                }

                // Zero or one phase means no trial, so the plain price is shown with a Continue
                // button.
                if (num_pr==0 || num_pr==1){
                    binding.btnSub.text = "Continue"
                    binding.txtWeekly.text = "${PremiumBilling.formatPrice(0, productDetails)}/week"
                }
                else if (num_pr==2){
                    binding.btnSub.text = "Start Free Trial"

                    // With two phases the text is built as the formatPrice(1) result, "/week After
                    // FREE ", the trial length and " trial"; for billingPeriod "P3D" it ends
                    // "After FREE 3-day trial". Three or more phases match no branch.
                    var at_tt = PremiumBilling.formatPrice(1, productDetails)+"/week"+" After FREE "

                    var per = productDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.billingPeriod

                    // The first phase's ISO 8601 billing period is mapped to a day label; both P1W
                    // and P7D read "7-day", and any other period yields an empty label.
                    val formattedText = when (per) {
                        "P1W" -> "7-day"
                        "P3D" -> "3-day"
                        "P4D" -> "4-day"
                        "P5D" -> "5-day"
                        "P6D" -> "6-day"
                        "P7D" -> "7-day"
                        else -> ""
                    }

                    at_tt=at_tt+formattedText+" trial"

                    binding.txtWeekly.text = at_tt
                }
            }
        }

        // "left" or empty hides crossBtn and hands crossTwo to DelayedRunnable after iapCrossDelay
        // milliseconds; "right" does the reverse; any other value leaves both buttons as laid out.
        when (getConfigString("iap_cross_position")) {
            "left", "" -> {
                binding.crossBtn.visibility = View.INVISIBLE
                Handler(Looper.getMainLooper()).postDelayed(
                    DelayedRunnable(2, binding.crossTwo),
                    MainApplication.iapCrossDelay
                )
            }
            "right" -> {
                Handler(Looper.getMainLooper()).postDelayed(
                    DelayedRunnable(2, binding.crossBtn),
                    MainApplication.iapCrossDelay
                )
                binding.crossTwo.visibility = View.INVISIBLE
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent; the root is set as content view once the binding is built.
        val view = layoutInflater.inflate(R.layout.activity_premium, null, false)

        // Every view of the layout has to be present before the binding is built
        fun requireView(id: Int): View = ViewFinder.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // Views whose results are dropped are only checked for presence; a missing one fails at
        // launch with the resource name in the message.
        requireView(R.id.RL_table)
        requireView(R.id.Rl_upattributes)
        val adsLayoutLoading = requireView(R.id.ads_layout_loading) as ConstraintLayout
        requireView(R.id.basic)
        val btnSub = requireView(R.id.btnSub) as Button
        val crossBtn = requireView(R.id.crossBtn) as ImageView
        val crossTwo = requireView(R.id.crossTwo) as ImageView
        requireView(R.id.layoutBottom)
        requireView(R.id.llWeekly)
        requireView(R.id.preiumum)
        requireView(R.id.progressBar)
        requireView(R.id.rlData)
        requireView(R.id.tableattributes)
        requireView(R.id.textView21)
        requireView(R.id.toolBar)
        val txtWeekly = requireView(R.id.txtWeekly) as TextView
        val txtWeeklyOffer = requireView(R.id.txtWeeklyOffer) as TextView

        // The cast expects the layout root to be a RelativeLayout and throws ClassCastException
        // otherwise.
        val root = view as RelativeLayout
        binding = ActivityPremiumBinding(root, adsLayoutLoading, btnSub, crossBtn, crossTwo, txtWeekly, txtWeeklyOffer)
        setContentView(root)

        isOpenFirstTime =
            getSharedPreferences("PdfConvertor", 0).getBoolean("firstTimeOpen", true)

        logEvent(this@ActivityPremium, "Premium_onCreate")

        binding.crossBtn.apply {
            // The top cross starts disabled, and DelayedActionRunnable is posted on its own queue
            // one second later.
            isEnabled = false
            postDelayed(DelayedActionRunnable(this, 0), 1000L)
            setOnClickListener(DialogClickListener(this@ActivityPremium, 2))
        }
        binding.crossTwo.setOnClickListener(
            MultiActionClickListener(
                this,
                0, binding
            )
        )

        binding.btnSub.setOnClickListener(

        MultiActionClickListener2(1, this))

        // Initialize billing client
        val taskCallable = TaskCallable(0, this@ActivityPremium)
        val purchasesListener = PremiumPurchasesListener(this@ActivityPremium)
        // The client built by a_2 is stored in PremiumBilling.billingClient before S is called on
        // it with the setup listener.
        com.android.billingclient.api.a_2(this@ActivityPremium, purchasesListener)
            .also { PremiumBilling.billingClient = it }
            .S(BillingSetupListener(this@ActivityPremium, taskCallable))

        // Called last so the binding exists; prices come from whatever PremiumBilling holds at
        // this moment.
        setupViews()

    }

    /**
     * source is shared by every instance; callers set it before launching, and only "home"
     * selects the interstitial route.
     */
    companion object {
        /**
         * Read only by goToNextScreen; the empty default sends a returning user to the home
         * screen.
         */
        @JvmField
        var source: String = ""
    }
}
