/*
 * Supplies three onboarding pages to a ViewPager, each built by inflating slider_layout and
 * filling it from the three resource arrays at the same index. The inflated root view is both
 * added to the pager and returned as the page key, which is how isViewFromObject and destroyItem
 * find it again.
 */
package app.listeners

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R

class SliderAdapter(val context: Context) : PagerAdapter() {
    /**
     * The three arrays are parallel: index i of each gives the image, heading and description of
     * page i.
     */
    val imageIds = intArrayOf(R.drawable.img1, R.drawable.img3, R.drawable.img2)
    val headingIds = intArrayOf(R.string.heading_one, R.string.heading_two, R.string.heading_three)
    val descriptionIds =
        intArrayOf(R.string.desc_one, R.string.desc_two, R.string.desc_three)

    /**
     * The page count comes from headingIds alone, so a shorter image or description array would
     * make instantiateItem fail with an index error.
     */
    override fun getCount() = headingIds.size

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // The key returned for each page is the inflated view itself, so equality identifies its
        // page; the cast requires slider_layout's root to be a LinearLayout.
        return view == (obj as LinearLayout)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is false so inflate returns the page root rather than the container,
        // letting it be added once below and returned as the key.
        val view = layoutInflater.inflate(R.layout.slider_layout, container, false)

        val slidetitleImageView = view.findViewById<ImageView>(R.id.titleImage)!!
        val slideHeading = view.findViewById<TextView>(R.id.texttitle)!!
        val slideDescription = view.findViewById<TextView>(R.id.textdeccription)!!

        slidetitleImageView.setImageResource(imageIds[position])
        slideHeading.setText(headingIds[position])
        slideDescription.setText(descriptionIds[position])

        container.addView(view)

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Removes the same view that instantiateItem added and returned for this position.
        container.removeView(obj as LinearLayout)
    }
}
