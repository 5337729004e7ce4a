/*
 * Adds pinch-to-zoom and drag panning on top of a RecyclerView's normal scrolling. Touch events go
 * to the RecyclerView first and then to a ScaleGestureDetector, whose listener updates the shared
 * scale factor, shifts the pan offset toward the pinch focus and recomputes the pan limits from
 * the measured size. Single-pointer moves add to the pan offset within those limits, and
 * dispatchDraw applies offset and scale to the canvas before the children are drawn. The scale
 * stays between 1 and 3, and at exactly 1 the offset is reset so the list draws unshifted.
 */
package com.beldemex.app.view.pdf

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector

import androidx.recyclerview.widget.RecyclerView

class PinchZoomRecyclerView : RecyclerView {
    private var mScaleDetector: ScaleGestureDetector? = null
    /**
     * Current zoom, kept in [1, 3] by onScale; 1 means unzoomed.
     */
    private var mScaleFactor = 1.0f

    private var mLastTouchX = 0f
    private var mLastTouchY = 0f
    /**
     * Pan offset in pixels applied by dispatchDraw; kept between the negative limits in
     * maxWidth/maxHeight and 0.
     */
    private var mPosX = 0f
    private var mPosY = 0f
    private var mActivePointerId =
        INVALID_POINTER_ID

    private var width = 0f
    private var height = 0f
    /**
     * Lowest allowed pan offset, width - width * scale: 0 at scale 1, and -1000 for a 1000 px wide
     * view at scale 2.
     */
    private var maxWidth = 0f
    private var maxHeight = 0f

    constructor(context: Context?) : super(context!!) {
        if (!isInEditMode) {
            mScaleDetector = ScaleGestureDetector(getContext(), ScaleListener())
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        if (!isInEditMode) {
            mScaleDetector = ScaleGestureDetector(getContext(), ScaleListener())
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        if (!isInEditMode) {
            mScaleDetector = ScaleGestureDetector(getContext(), ScaleListener())
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Sizes are recorded from the specs so that onScale can derive the pan limits from them.
        width = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        height = MeasureSpec.getSize(heightMeasureSpec).toFloat()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // An IllegalArgumentException from the RecyclerView's interception is printed and treated
        // as not intercepting the event.
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // The RecyclerView handles the event first so normal scrolling keeps working; the scale
        // detector then sees every event, and true is returned whichever branch ran.
        super.onTouchEvent(ev)

        val action: Int = ev.action
        mScaleDetector!!.onTouchEvent(ev)

        when (action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                val x: Float = ev.x
                val y: Float = ev.y

                mLastTouchX = x
                mLastTouchY = y
                mActivePointerId = ev.getPointerId(0)
            }

            MotionEvent.ACTION_MOVE -> {
                val pointerIndex: Int =
                    action.and(MotionEvent.ACTION_POINTER_INDEX_MASK).shr(MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                val x: Float = ev.getX(pointerIndex)
                val y: Float = ev.getY(pointerIndex)

                val dx: Float = x - mLastTouchX
                val dy: Float = y - mLastTouchY

                mPosX += dx
                mPosY += dy

                // Example: with maxWidth -1000, a drag of -300 from mPosX -800 gives -1100, which
                // is clamped back to -1000; any positive result becomes 0.
                mPosX = if (mPosX > 0) 0F else if (mPosX < maxWidth) maxWidth else mPosX
                mPosY = if (mPosY > 0) 0F else if (mPosY < maxHeight) maxHeight else mPosY

                // The last position is stored after every move so the next delta is measured from
                // this event.
                mLastTouchX = x
                mLastTouchY = y

                invalidate()
            }

            MotionEvent.ACTION_UP -> {
                mActivePointerId =
                    INVALID_POINTER_ID
            }

            MotionEvent.ACTION_CANCEL -> {
                mActivePointerId =
                    INVALID_POINTER_ID
            }

            MotionEvent.ACTION_POINTER_UP -> {
                val pointerIndex: Int =
                    action.and(MotionEvent.ACTION_POINTER_INDEX_MASK).shr(MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                val pointerId: Int = ev.getPointerId(pointerIndex)
                // When the tracked finger lifts, tracking moves to the other pointer (index 1 if
                // index 0 lifted, else 0) and the last position is taken from it so the next move
                // does not jump.
                if (pointerId == mActivePointerId) {
                    val newPointerIndex = if (pointerIndex == 0) 1 else 0
                    mLastTouchX = ev.getX(newPointerIndex)
                    mLastTouchY = ev.getY(newPointerIndex)
                    mActivePointerId = ev.getPointerId(newPointerIndex)
                }
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.save()
        canvas.translate(mPosX, mPosY)
        canvas.scale(mScaleFactor, mScaleFactor)
        canvas.restore()
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.save()
        // At scale 1 the offset is cleared, so a pan left over from zooming out does not shift the
        // unzoomed list.
        if (mScaleFactor == 1.0f) {
            mPosX = 0f
            mPosY = 0f
        }
        // Translating before scaling keeps the offset in screen pixels: a child point p lands at
        // offset + scale * p.
        canvas.translate(mPosX, mPosY)
        canvas.scale(mScaleFactor, mScaleFactor)
        super.dispatchDraw(canvas)
        canvas.restore()
        invalidate()
    }

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // The running factor is multiplied by this gesture step and then clamped to [1, 3].
            mScaleFactor *= detector.scaleFactor

            mScaleFactor = 1.0F.coerceAtLeast(mScaleFactor.coerceAtMost(3.0F))
            // Below the cap, the offset moves so the point under the pinch focus stays put: focus
            // 100, mPosX 0 and a step of 1.1 give relative 100 and new 110, so mPosX becomes -10.
            if (mScaleFactor < 3.0f) {
                val focusX = detector.focusX
                val focusY = detector.focusY
                val relativeX = focusX - mPosX
                val relativeY = focusY - mPosY
                val newRelativeX = relativeX * detector.scaleFactor
                val newRelativeY = relativeY * detector.scaleFactor
                val deltaX = newRelativeX - relativeX
                val deltaY = newRelativeY - relativeY
                mPosX -= deltaX
                mPosY -= deltaY
            }

            // Limits are recomputed on every scale step and return to 0 at scale 1.
            maxWidth = width - (width * mScaleFactor)
            maxHeight = height - (height * mScaleFactor)
            invalidate()
            return true
        }
    }

    companion object {
        private const val INVALID_POINTER_ID = -1
    }
}
