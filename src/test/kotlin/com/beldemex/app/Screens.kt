package com.beldemex.app

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Calls a screen's own start function from an activity, as the app does, and returns the
 * activity that start asked for, created and resumed.
 */
inline fun <reified T : Activity> startedBy(start: (Context) -> Unit): T {
    // A plain Activity acts as the caller, so start() gets a real Context whose started intents
    // Robolectric records.
    val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    start(host)
    // The recorded Intent is passed on, so its extras reach T as they do in the app.
    return Robolectric.buildActivity(T::class.java, shadowOf(host).nextStartedActivity).setup().get()
}

/** Lays the list out on a tall screen so every row is bound, and returns the rows in order. */
fun rowsOf(list: RecyclerView): List<View> {
    val exactly = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
    // At 10000 px tall, every row of these short lists is laid out and bound. RecyclerView creates
    // children only for the visible area.
    list.measure(exactly(1080), exactly(10000))
    list.layout(0, 0, 1080, 10000)
    return (0 until list.childCount).map { list.getChildAt(it) }
}
