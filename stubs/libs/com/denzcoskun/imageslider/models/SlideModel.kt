// Stand-in for denzcoskun ImageSlider (not served here): one slide, an image loaded from a URL.
package com.denzcoskun.imageslider.models

data class SlideModel(val imageUrl: String?)
