package tw.com.pelnenor.storytime

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import org.robolectric.Shadows.shadowOf
import tw.com.pelnenor.storytime.constants.Constant.ScreenFeature
import tw.com.pelnenor.storytime.interactor.ActionInteractor
import java.time.Duration

/** Opens screens through the app's navigator and reads or clicks what the user sees in any window, views and Compose alike. */
object Screens {

    fun idle(ms: Long = 200) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Idles the main looper until [done] holds or [timeoutMs] passes; gives the last value of [done]. */
    fun waitFor(timeoutMs: Long = 15_000, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            if (System.currentTimeMillis() > deadline) return false
            idle(100)
            Thread.sleep(20)
        }
        return true
    }

    fun open(activity: FragmentActivity, feature: ScreenFeature, vararg args: Pair<String, Any?>) {
        ActionInteractor().onActionIntent(activity, feature, bundleOf(*args))
        idle(500)
    }

    /** The shown windows' root views (activity, dialogs, popups), newest last. */
    @Suppress("UNCHECKED_CAST")
    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        return views.toList().filter { it.isShown }
    }

    private fun walk(view: View, visit: (View) -> Unit) {
        if (!view.isShown) return
        visit(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i), visit)
    }

    private fun composeNodes(): List<SemanticsNode> = buildList {
        roots().forEach { root -> walk(root) { if (it is RootForTest) addAll(it.semanticsOwner.getAllSemanticsNodes(true)) } }
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** Every text shown: text views and Compose texts (Compose lays out first, and with it the views it hosts). */
    @OptIn(ExperimentalComposeUiApi::class)
    fun texts(): List<String> = buildList {
        roots().forEach { root -> walk(root) { if (it is RootForTest) it.measureAndLayoutForTest() } }
        roots().forEach { root -> walk(root) { if (it is TextView && it.text.isNotBlank()) add(it.text.toString()) } }
        composeNodes().forEach { addAll(it.texts()) }
    }

    /** Clicks the shown view or Compose element whose text contains [text], as a tap would. */
    fun click(text: String) {
        var view: View? = null
        roots().forEach { root -> walk(root) { if (view == null && it is TextView && text in it.text.toString()) view = it } }
        var target = view
        while (target != null && !target.isClickable) target = target.parent as? View
        if (target != null) {
            target.performClick()
        } else {
            val node = composeNodes().first { n -> n.texts().any { text in it } && n.config.getOrNull(SemanticsActions.OnClick) != null }
            node.config[SemanticsActions.OnClick].action!!.invoke()
        }
        idle(300)
    }
}
