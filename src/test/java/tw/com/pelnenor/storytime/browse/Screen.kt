package tw.com.pelnenor.storytime.browse

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import org.robolectric.Shadows.shadowOf
import tw.com.pelnenor.storytime.AppLauncher
import tw.com.pelnenor.storytime.StartAppTest
import tw.com.pelnenor.storytime.constants.Constant.ScreenFeature
import tw.com.pelnenor.storytime.interactor.ActionInteractor
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.view.activity.MainActivity
import java.io.File
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

/** What the user sees in every window (activity, dialogs, popups; views and Compose), and clicks on it. */
object Screen {
    /** Logs [user] in, starts the app from its launcher and waits for the main screen's home feed. */
    fun startLoggedIn(user: String): MainActivity {
        freeComposeDispatchers()
        StartAppTest.logIn(user, "story1234")
        val main = AppLauncher.launch() as MainActivity
        waitForText("Editor's picks")
        // a fresh process starts with no recent tap; the test host keeps the app's statics between tests
        UiUtil::class.java.getDeclaredField("mLastClickTime").apply { isAccessible = true }.setLong(UiUtil, 0L)
        return main
    }

    /** Opens [feature]'s screen through the app's navigator, as a link or button does. */
    fun open(activity: FragmentActivity, feature: ScreenFeature, vararg args: Pair<String, Any?>) {
        ActionInteractor().onActionIntent(activity, feature, bundleOf(*args))
        idle(500)
    }

    /**
     * A new process starts with Compose's main-thread dispatchers free. The test host keeps them between tests but drops the
     * frame they had asked for, so they would wait for it without end and no later change would reach the screen.
     */
    private fun freeComposeDispatchers() = listOf(AndroidUiDispatcher.Main, AndroidUiDispatcher.CurrentThread).forEach { context ->
        val dispatcher = context[ContinuationInterceptor] as AndroidUiDispatcher
        listOf("scheduledFrameDispatch", "scheduledTrampolineDispatch").forEach {
            AndroidUiDispatcher::class.java.getDeclaredField(it).apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
        dispatcher.dispatch(context, Runnable {}) // runs what waits in them
    }

    private val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888))

    fun idle(ms: Long = 100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        // draws each window as a frame does: Compose measures and lays out what changed (lazy rows, hosted views) when drawn
        windows().forEach { it.draw(frame) }
        Thread.sleep(20)
    }

    /** Idles the main looper until [get] gives a value other than null or false. */
    fun <T : Any> waitFor(what: String, timeoutMs: Long = 20_000, get: () -> T?): T {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            val value = get()
            if (value != null && value != false) return value
            if (System.currentTimeMillis() > deadline) throw AssertionError("no $what; the screen shows: ${texts()}")
            idle()
        }
    }

    fun waitForText(text: String, timeoutMs: Long = 20_000) = waitFor("\"$text\"", timeoutMs) { texts().any { text in it } }

    @Suppress("UNCHECKED_CAST")
    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        return views.filter { it.isShown }
    }

    private fun walk(view: View, visit: (View) -> Unit) {
        if (!view.isShown) return
        visit(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i), visit)
    }

    private fun nodes(): List<SemanticsNode> = buildList {
        windows().forEach { w -> walk(w) { v -> if (v is ViewRootForTest) addAll(v.semanticsOwner.getAllSemanticsNodes(true)) } }
    }

    private fun text(node: SemanticsNode): String =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).joinToString(" ")

    /** The texts of the shown text views and Compose nodes of all windows. */
    fun texts(): List<String> = buildList {
        windows().forEach { w -> walk(w) { if (it is TextView && it.text.isNotBlank()) add(it.text.toString()) } }
        nodes().map { text(it) }.filter { it.isNotBlank() }.forEach { add(it) }
    }

    /** Clicks the first shown view or Compose node that holds [text], as a tap would. */
    fun click(text: String) {
        waitForText(text)
        idle(1000) // the user looks before tapping; the app ignores a second tap within a second
        for (w in windows()) {
            var target: View? = null
            walk(w) { v ->
                if (target == null && v is TextView && text in v.text.toString()) {
                    var c: View? = v
                    while (c != null && !c.isClickable) c = c.parent as? View
                    target = c
                }
            }
            target?.let { it.performClick(); idle(); return }
        }
        val node = nodes().firstOrNull { it.config.contains(SemanticsActions.OnClick) && text in text(it) }
            ?: throw AssertionError("nothing to click with \"$text\"; the screen shows: ${texts()}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Clicks the rightmost icon (a Compose node without text) of the top bar. */
    fun clickTopRightIcon() {
        val icons = nodes().filter { it.config.contains(SemanticsActions.OnClick) && text(it).isBlank() }
        val node = icons.minWithOrNull(compareBy({ (it.boundsInRoot.top / 50).toInt() }, { -it.boundsInRoot.right }))
            ?: throw AssertionError("no icon; the screen shows: ${texts()}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Presses the back key on the topmost window. */
    fun pressBack() {
        val top = windows().last()
        top.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK))
        top.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK))
        idle()
    }

    /** Touches the screen at [view]'s centre, as a finger does: the window finds the view that takes it. */
    fun touch(view: View) {
        waitFor("$view drawn") { view.width > 0 } // a new window is laid out at its first frame
        idle(1000) // the user looks before tapping; the app ignores a second tap within a second
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val down = android.os.SystemClock.uptimeMillis()
        listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP).forEach {
            view.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50, it, x, y, 0))
        }
        idle()
    }

    /** Clicks the view with this id once it is shown. */
    fun clickId(id: Int) {
        waitFor("view $id") { shown<View>(id) }.performClick()
        idle()
    }


    /** The shown view with this id, in any window. */
    fun <T : View> shown(id: Int): T? =
        windows().firstNotNullOfOrNull { w -> w.findViewById<T>(id)?.takeIf { it.isShown } }

    /** Lines the backend's stand-in logged (method, path?query) after [from] lines. */
    fun backendLog(from: Int = 0): List<String> = File("target/backend.log").readLines().drop(from)

    fun dump() = windows().forEach { w ->
        fun d(v: View, depth: Int) {
            println("  ".repeat(depth) + v.javaClass.simpleName + " ${v.width}x${v.height} shown=${v.isShown}" + ((v as? TextView)?.text?.let { " '$it'" } ?: "") +
                ((v as? androidx.recyclerview.widget.RecyclerView)?.let { " items=${it.adapter?.itemCount}" } ?: ""))
            if (v is ViewGroup) for (i in 0 until v.childCount) d(v.getChildAt(i), depth + 1)
        }
        d(w, 0)
    }

    fun show(name: String) {
        println("screen $name:")
        texts().forEach { println("  text: $it") }
        val screen = windows().firstOrNull() ?: return
        val bitmap = android.graphics.Bitmap.createBitmap(screen.width.coerceAtLeast(1), screen.height.coerceAtLeast(1), android.graphics.Bitmap.Config.ARGB_8888)
        val canvas = android.graphics.Canvas(bitmap)
        windows().forEach { w -> // each window at its place, what lies below dimmed as Android dims behind a dialog
            val params = w.layoutParams as android.view.WindowManager.LayoutParams
            if (params.flags and android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(android.graphics.Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            val at = android.graphics.Rect() // the host lays windows out but leaves their place on the screen to the test
            android.view.Gravity.apply(params.gravity, w.width, w.height, android.graphics.Rect(0, 0, screen.width, screen.height), params.x, params.y, at)
            canvas.save()
            canvas.translate(at.left.toFloat(), at.top.toFloat())
            w.draw(canvas)
            canvas.restore()
        }
        File("target/screens/$name.png").apply { parentFile?.mkdirs() }.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    }
}
