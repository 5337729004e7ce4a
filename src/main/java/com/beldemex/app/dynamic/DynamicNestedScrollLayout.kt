/*
 * A vertical NestedScrollView that shares its scrolling with a RecyclerView nested inside it. The
 * untyped nested-scroll callbacks forward to the typed ones as touch scrolls. The typed ones
 * accept only vertical scrolls and register this view as a nested-scroll child of its own parent.
 * Before the list scrolls, this layout scrolls first when the list is at its top and moving up, or
 * when the layout still has room left downward; otherwise the pre-scroll goes on to the parent.
 * After the list scrolls, any distance the list left unused is applied to this layout, and
 * whatever remains is passed to the parent.
 */
package com.beldemex.app.dynamic

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.core.view.NestedScrollingParent3
import androidx.core.view.NestedScrollingParentHelper
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class DynamicNestedScrollLayout(context: Context, attrs: AttributeSet?) :
    NestedScrollView(context, attrs), NestedScrollingParent3 {
    private val parentHelper: NestedScrollingParentHelper = NestedScrollingParentHelper(this)
    override fun onStartNestedScroll(child: View, target: View, axes: Int): Boolean {
        // This is logged at ASSERT priority, the highest Android log level.
        Log.println(Log.ASSERT, "Nested:onStartScroll", "Requested")
        return onStartNestedScroll(child, target, axes, ViewCompat.TYPE_TOUCH)
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {
        onNestedScrollAccepted(child, target, axes, ViewCompat.TYPE_TOUCH)
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        onNestedPreScroll(target, dx, dy, consumed, ViewCompat.TYPE_TOUCH)
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int
    ) {
        onNestedScroll(
            target,
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            ViewCompat.TYPE_TOUCH
        )
    }

    override fun onStopNestedScroll(target: View) {
        onStopNestedScroll(target, ViewCompat.TYPE_TOUCH)
    }

    override fun getNestedScrollAxes(): Int {
        return parentHelper.nestedScrollAxes
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        // Any request with the vertical bit set is accepted, including one that also carries the
        // horizontal bit.
        return axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        parentHelper.onNestedScrollAccepted(child, target, axes)
        // This starts this view's own nested scroll, so the dispatch calls below reach its parent.
        startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, type)
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // This layout takes the scroll itself when the list is at its top and moving up,
        // or when this layout has not yet reached its bottom and moving down.
        if (target is RecyclerView && (dy < 0 && isRvScrolledToTop(target) ||
                    dy > 0 && !isNsvScrolledToBottom(this))
        ) {
            // Example: with dy = -30, the list at its top and scrollY = 10, scrollBy stops at 0,
            // so consumed[1] = -10 and the list is left with -20.
            val oldScrollY = scrollY
            scrollBy(0, dy)
            // Reports only what scrollBy really moved as used, so the list scrolls the rest.
            consumed[1] = scrollY - oldScrollY
            return
        }
        dispatchNestedPreScroll(dx, dy, consumed, null, type)
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        // Example: with dyUnconsumed = 50 and only 20 pixels left to scroll, myConsumed is 20 and
        // 30 is passed up as unconsumed.
        val oldScrollY = scrollY
        scrollBy(0, dyUnconsumed)
        val myConsumed = scrollY - oldScrollY
        val myUnconsumed = dyUnconsumed - myConsumed
        dispatchNestedScroll(0, myConsumed, 0, myUnconsumed, null, type)
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        parentHelper.onStopNestedScroll(target, type)
        stopNestedScroll(type)
    }

    companion object {
        private fun isNsvScrolledToBottom(nsv: NestedScrollView): Boolean {
            return !nsv.canScrollVertically(1)
        }

        private fun isRvScrolledToTop(rv: RecyclerView): Boolean {
            // Without a layout manager the list never counts as being at its top, so upward
            // pre-scrolls are not taken here.
            val lm = rv.layoutManager
            return if (lm != null) {
                if (lm is LinearLayoutManager) {
                    val view = lm.findViewByPosition(0)
                    // The list counts as at its top when item 0 is laid out with its top edge
                    // exactly at the list's top and is also the first visible item.
                    view != null && view.top == 0 && lm.findFirstVisibleItemPosition() == 0
                } else if (lm is GridLayoutManager) {
                    val view = lm.findViewByPosition(0)
                    view != null && view.top == 0 && lm.findFirstVisibleItemPosition() == 0
                } else if (lm is StaggeredGridLayoutManager) {
                    val view = lm.findViewByPosition(0)
                    // Only the first visible position of the first span is checked.
                    view != null && view.top == 0 && lm.findFirstVisibleItemPositions(
                        null
                    )[0] == 0
                } else {
                    val view = lm.findViewByPosition(0)
                    view != null && view.top == 0
                }
            } else false
        }
    }
}
