package tw.com.pelnenor.storytime.library

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.robolectric.Shadows.shadowOf
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.view.activity.MainActivity
import java.time.Duration

/** What the library tests do on the main screen: wait while the app works, read and tap what the user sees. */
object Screen {
    var main: MainActivity? = null

    fun waitFor(what: String, timeoutMs: Long = 20_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < deadline) {
                "timed out waiting for $what; on ${main?.let { page(it).javaClass.simpleName }}: ${main?.let { texts(it.window.decorView) }}" +
                    main?.let { lists(page(it).requireView()) + "page ${page(it).requireView().height}" }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** A new start: the app's tap guard keeps the last tap's time, from the clock of an earlier test. */
    fun reset() {
        UiUtil::class.java.getDeclaredField("mLastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    /** Lets the app's one-tap-a-second guard pass before the next tap. */
    fun pause() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))

    fun page(main: MainActivity): Fragment = main.supportFragmentManager.findFragmentById(R.id.view_content)!!

    fun texts(root: View): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return texts
    }

    private fun lists(view: View): List<String> = when (view) {
        is androidx.recyclerview.widget.RecyclerView -> listOf("list ${view.width}x${view.height} items ${view.adapter?.itemCount} shown ${view.childCount}")
        is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the text's nearest parent that answers taps. */
    fun tap(root: View, text: String) {
        fun find(view: View): View? {
            if (!view.isShown) return null
            if (view is TextView && view.text.toString() == text) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
            return null
        }
        var view: View? = find(root) ?: throw AssertionError("no \"$text\" among ${texts(root)}")
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
    }
}
