package tw.com.pelnenor.storytime

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import tw.com.pelnenor.storytime.browse.Screen
import java.io.File
import java.time.Duration

/** Starts the app from its launcher intent and follows the screens it opens until one stays. */
object AppLauncher {
    private var mediaService: ServiceController<out Service>? = null

    fun launch(timeoutMs: Long = 30_000): Activity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // a fresh process has no windows; the test host keeps earlier starts' screens, whose texts and icons would be read
        val windowManager = app.getSystemService(WindowManager::class.java)
        Screen.windows().forEach { windowManager.removeViewImmediate(it) }
        // Android starts the media session service when the player binds it; Robolectric binds only a binder it is given
        mediaService = Robolectric.buildService(tw.com.pelnenor.storytime.media.media3.Media3SessionService::class.java).create().also {
            shadowOf(app).setComponentNameAndServiceForBindService(
                ComponentName(app, it.get().javaClass), it.get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE)))
        }
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = intent.component // the launcher waits for its checks: follow it until it goes on
        var activity = start(intent)
        var quietSince = System.currentTimeMillis()
        val deadline = quietSince + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            val next = shadowOf(app).nextStartedActivity
            if (next != null && next.component != null) {
                intent = next
                activity = start(intent)
                quietSince = System.currentTimeMillis()
            } else if (intent.component != launcher && !activity.isFinishing && System.currentTimeMillis() - quietSince > 3_000) {
                break
            } else {
                Thread.sleep(50)
            }
        }
        return activity
    }

    /** Stops the media session service, whose session id must stay unique. */
    fun stop() {
        mediaService?.destroy()
        mediaService = null
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: android.content.Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /** The texts of the visible text views, in layout order. */
    fun visibleTexts(activity: Activity): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return texts
    }

    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Prints what the user sees and writes target/screens/NAME.png. */
    fun show(activity: Activity, name: String) {
        println("screen: ${activity.javaClass.name}")
        visibleTexts(activity).forEach { println("  text: $it") }
        val file = File("target/screens/$name.png")
        screenshot(activity, file)
        println("screenshot: ${file.absolutePath}")
    }
}
