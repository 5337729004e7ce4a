package com.beldemex.app

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (mvn -B test -Dtest=StartApp): starts the app from the launcher
 * intent against the backend stand-in, prints the texts the home tab shows and saves a
 * screenshot to target/home.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {

    @Test
    fun start() {
        // As on a device where the user has allowed notifications: no permission overlay.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = launchMain()
        val home = activity.findViewById<View>(R.id.viewpager)
        // Rows in the home list mean the loads have finished. The result is not asserted, so a
        // timeout still prints and saves what shows.
        idleUntil { home.findViewById<RecyclerView>(R.id.lease_choice_recyclerView).adapter?.itemCount ?: 0 > 0 }

        println("== home screen ==")
        texts(page(activity, 0)).filter { it.isNotBlank() }.forEach { println(it) }

        val root = activity.window.decorView
        // NATIVE graphics mode makes the draw produce real pixels. The decor view has its laid-out
        // size after setup.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the directory the test runs from.
        val png = File("target/home.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${png.absolutePath}")
    }
}
