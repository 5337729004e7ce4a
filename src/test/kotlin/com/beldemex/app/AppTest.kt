package com.beldemex.app

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.beldemex.app.view.MainActivity
import com.beldemex.stub.StubServer
import com.bumptech.glide.Glide
import com.google.firebase.FirebaseApp
import java.time.LocalDate
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Base of the Robolectric tests: the backend stand-in on a copy of stubs/data, the setting that
 * points the app at it, and the clean-up of the JVM-wide Koin and Firebase state.
 */
abstract class AppTest {

    @get:Rule
    val tmp = TemporaryFolder()

    lateinit var data: java.io.File
    lateinit var server: StubServer

    val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        data = tmp.newFolder("data")
        // Each test works on a copy, so writeData never changes stubs/data or what later tests
        // see.
        java.io.File("stubs/data").copyRecursively(data)
        server = StubServer(data).start()
        // Set before launchMain, so the app reads the server address when it starts.
        System.setProperty("beldemex.api.url", server.url)
    }

    @After
    fun stopAll() {
        server.close()
        System.clearProperty("beldemex.api.url")
        // Koin and FirebaseApp are JVM-wide and outlive each test's application. They are cleared
        // here so the next test can set them up again.
        stopKoin()
        FirebaseApp.getApps(context).forEach { it.delete() }
        // Glide is torn down so the next test builds it again on its own context.
        Glide.tearDown()
    }

    /** Writes a data file the backend serves, e.g. writeData("bunyang/apt.json", "[...]"). */
    fun writeData(path: String, text: String) {
        java.io.File(data, path).apply { parentFile?.mkdirs() }.writeText(text)
    }

    /**
     * A sale-notice record of the odcloud API: announced `notice` days from today, receipt (and
     * subscription) ending `end` days from today.
     */
    fun saleNotice(name: String, notice: Long, end: Long, no: Int = name.hashCode() and 0xffff) = """
        {"HOUSE_MANAGE_NO": $no, "PBLANC_NO": $no, "HOUSE_NM": "$name", "BSNS_MBY_NM": "$name", "HOUSE_SECD": "01",
         "SUBSCRPT_AREA_CODE_NM": "서울", "RCRIT_PBLANC_DE": "${LocalDate.now().plusDays(notice)}",
         "RCEPT_BGNDE": "${LocalDate.now().plusDays(end - 2)}", "RCEPT_ENDDE": "${LocalDate.now().plusDays(end)}",
         "SUBSCRPT_RCEPT_BGNDE": "${LocalDate.now().plusDays(end - 2)}", "SUBSCRPT_RCEPT_ENDDE": "${LocalDate.now().plusDays(end)}"}"""

    /** Runs what the main looper has queued. */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the condition holds or 10 s pass. */
    fun idleUntil(condition: () -> Boolean): Boolean {
        // Between passes the loop sleeps, letting the server and IO threads post results back to
        // the main looper.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(10)
        }
        // Returns false on timeout instead of throwing. Most callers wrap it in assertTrue.
        return false
    }

    /** The texts of every shown TextView under the view, in layout order. */
    fun texts(view: View): List<String> = when {
        // isShown checks every ancestor, so a hidden view drops its whole subtree.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    /** Starts the app as the launcher does: BeldeMexApp, then the launcher activity, set up. */
    fun launchMain(): MainActivity {
        // Taken from the manifest's launcher entry, so this follows whichever activity the app
        // launches.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch.component!!.className) as Class<Activity>
        // setup runs create, start, resume and visible. The cast fails if the launcher activity is
        // not a MainActivity.
        return Robolectric.buildActivity(type, launch).setup().get() as MainActivity
    }

    /** The view of MainActivity's tab page (0 home, 1 list, 2 videos, 3 sale notices, 4 news). */
    fun page(activity: MainActivity, tab: Int): View =
        activity.supportFragmentManager.findFragmentByTag("f$tab")!!.requireView()
}
