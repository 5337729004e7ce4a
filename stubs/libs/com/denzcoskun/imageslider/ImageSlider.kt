// Stand-in for denzcoskun ImageSlider (not served here): the slides side by side in a horizontal scroll view.
package com.denzcoskun.imageslider

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.denzcoskun.imageslider.models.SlideModel

class ImageSlider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val slideStrip = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }

    init {
        val scroller = HorizontalScrollView(context)
        scroller.addView(slideStrip, LayoutParams(WRAP_CONTENT, MATCH_PARENT))
        addView(scroller, LayoutParams(MATCH_PARENT, MATCH_PARENT))
    }

    /** Replaces the slides: one ImageView per model, its imageUrl loaded with Glide. */
    fun setImageList(imageList: List<SlideModel>) {
        slideStrip.removeAllViews()
        for (slide in imageList) {
            val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
            slideStrip.addView(imageView, LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT))
            Glide.with(this).load(slide.imageUrl).into(imageView)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Each slide is as wide as the slider.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        if (width > 0) {
            for (i in 0 until slideStrip.childCount) slideStrip.getChildAt(i).layoutParams.width = width
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
