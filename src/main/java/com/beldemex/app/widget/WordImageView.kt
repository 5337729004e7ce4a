package com.beldemex.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Placeholder art: an image button whose picture is a plain coloured shape writes its content
 * description over it (a line per word that does not fit), and darkens while it is pressed.
 */
class WordImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        isFakeBoldText = true
        textAlign = Paint.Align.CENTER
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The press shade is drawn before the text, so the words stay white on top of it.
        if (isPressed) canvas.drawColor(0x55000000)
        val word = contentDescription?.toString() ?: return
        // Starts at 13 sp. A phrase wider than 90% of the view is split at spaces, one word per
        // line.
        val lines = if (paint.apply { textSize = maxSize() }.measureText(word) > width * 0.9f) word.split(" ") else listOf(word)
        // Shrinks the size until the widest line fits 90% of the width, and never grows it. For
        // example, a 200 px line in a 150 px view is scaled by 135/200.
        lines.forEach { paint.textSize = minOf(paint.textSize, paint.textSize * width * 0.9f / paint.measureText(it)) }
        val lineHeight = paint.descent() - paint.ascent()
        // Centres the block of lines vertically. Subtracting ascent, which is negative, moves down
        // to the first baseline.
        var y = (height - lineHeight * lines.size) / 2f - paint.ascent()
        lines.forEach {
            canvas.drawText(it, width / 2f, y, paint)
            y += lineHeight
        }
    }

    private fun maxSize() = 13 * resources.displayMetrics.scaledDensity

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Press changes redraw the view so the shade appears and clears.
        invalidate()
    }
}
