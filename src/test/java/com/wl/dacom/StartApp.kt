package com.wl.dacom

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.wl.earbuds.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.ServerStandIn
import java.io.File

/**
 * The start: runs the manifest's Application and launcher activity as a new user against the server stand-in,
 * prints each shown screen's visible text and saves a PNG of it under target/start/. Then taps Agree twice and
 * shows the screen that opens. Run with `mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        println("Server stand-in: ${ServerStandIn.host}")
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val welcome = open(launch.component!!.className, launch)
        show(1, welcome)

        val agree = welcome.findViewById<View>(R.id.btn_agree)
        agree.performClick()
        Thread.sleep(300) // the second tap, as a user makes it
        agree.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(app).nextStartedActivity
        if (next == null) {
            println("No screen opened after Agree.")
            return
        }
        show(2, open(next.component!!.className, next))
    }

    private fun open(className: String, intent: Intent): Activity {
        val activity = Robolectric.buildActivity(Class.forName(className).asSubclass(Activity::class.java), intent)
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun show(index: Int, activity: Activity) {
        val root = activity.window.decorView
        val file = File("target/start/$index-${activity.javaClass.simpleName}.png")
        file.parentFile.mkdirs()
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== Screen $index: ${activity.javaClass.name}")
        visibleText(root).forEach { println("   $it") }
        println("   (saved ${file.path})")
    }

    private fun visibleText(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleText(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
