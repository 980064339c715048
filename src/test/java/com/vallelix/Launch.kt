/*
 * Launches one activity under Robolectric as chosen by system properties, then lets it settle
 * through Screen. It then dumps the window's visible texts to standard output and its pixels to a
 * PNG.
 */
package com.vallelix

import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app in Robolectric: `mvn test -Dtest=Launch [-Dactivity=class] [-Dextras=key=value,...]`.
 * It prints every text of the window and writes a picture of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {
    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        // Without -Dactivity, the package's launcher intent is used, and the !! fails the run if
        // the app declares none.
        val intent = System.getProperty("activity")?.let { Intent().setClassName(app, it) }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Each entry is split at its first '=', so a=b=c gives key a and value b=c. Entries
        // without '=' are dropped, and every value is put in as a String.
        System.getProperty("extras")?.split(',')?.filter { '=' in it }?.forEach {
            intent.putExtra(it.substringBefore('='), it.substringAfter('='))
        }
        val activity = Screen.start(intent)
        val window = activity.window.decorView
        println("Screen of ${intent.component!!.className}:")
        Screen.texts(window).forEach { println("  $it") }
        val picture = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        // A copy of the window, as the screen shows it: Compose layers keep their places here.
        PixelCopy.request(activity.window, picture, {}, Handler(Looper.getMainLooper()))
        // PNG is lossless, so the quality argument of 100 has no effect on it.
        File("target/screen.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
