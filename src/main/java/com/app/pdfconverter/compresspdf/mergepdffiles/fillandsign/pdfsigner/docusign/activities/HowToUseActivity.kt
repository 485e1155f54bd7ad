/*
 * Shows a three-page how-to slider with a dot indicator that follows the current page. onCreate
 * inflates the binding, hooks the back, skip and ellipse3 views to listeners built from a numeric
 * code and this activity, attaches a SliderAdapter to the ViewPager and draws the first dots.
 * After that, each page change redraws the dots and sets the skip button's visibility, which is
 * hidden on page 0 and shown on every other page.
 */
package com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.databinding.ActivityOnBoadingBinding
import androidx.appcompat.app.AppCompatActivity
import app.listeners.MultiClickListener2
import app.listeners.PermissionNavClickListener
import app.listeners.SliderAdapter
import unnamed.ClickHandler

class HowToUseActivity : AppCompatActivity() {
    @JvmField var skipButton: ImageView? = null
    @JvmField var viewPager: ViewPager? = null
    var indicatorLayout: LinearLayout? = null
    var ellipse3: ImageView? = null
    lateinit var dots: Array<TextView?>
    lateinit var adapter: SliderAdapter
    lateinit var binding :ActivityOnBoadingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        binding =
            ActivityOnBoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // The back button is only shown when opened from the main flow
        if(intent.getStringExtra("checkFlow")=="main"){
            // A missing extra gives null, which never equals "main", so the button keeps the
            // visibility set in the layout.
            binding.backButton.visibility = View.VISIBLE
        }

        ellipse3 = findViewById(R.id.ellipse3)
        skipButton = findViewById(R.id.skipButton)

        binding.backButton.setOnClickListener(PermissionNavClickListener(1, this))


        skipButton!!.setOnClickListener(ClickHandler(2, this))
        ellipse3!!.setOnClickListener(MultiClickListener2(this, 3))

        viewPager = findViewById<View>(R.id.slideViewPager) as ViewPager
        indicatorLayout = findViewById<View>(R.id.indicator_layout) as LinearLayout
        adapter = SliderAdapter(this);
        viewPager!!.adapter = adapter;
        // This call has to come after indicatorLayout is assigned, because updateDots dereferences
        // it with !!.
        updateDots(0);
        viewPager!!.addOnPageChangeListener(pageChangeListener);



    }


    val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            updateDots(position);
            if (position == 0) {
                skipButton!!.visibility = View.GONE
            } else {
                skipButton!!.visibility = View.VISIBLE
            }

        }

    }

    fun updateDots(position: Int) {
        try {
            // Each call rebuilds the indicator from scratch: a new three-slot array, old views
            // removed, three grey dots added, then the dot at position recolored with
            // bg_color_red. A position outside 0..2 throws after the grey dots are added, so the
            // outer catch leaves every dot grey.
            dots = kotlin.arrayOfNulls(3)
            indicatorLayout!!.removeAllViews()
            for (i in dots.indices) {
                dots[i] = TextView(this)
                try {
                    // If this fails, the error is only logged and the dot is still added without
                    // its text.
                    dots[i]!!.text = Html.fromHtml("&#8226;")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                dots[i]!!.setTextColor(ContextCompat.getColor(this, R.color.grey))
                dots[i]!!.textSize = 35f
                indicatorLayout!!.addView(dots[i])
            }
            dots[position]!!.setTextColor(ContextCompat.getColor(this, R.color.bg_color_red))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    companion object {
        const val FIRST_PAGE = 0
    }
    fun offsetFromCurrent(positionOffset: Int): Int = viewPager!!.currentItem + positionOffset

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
    }


}
