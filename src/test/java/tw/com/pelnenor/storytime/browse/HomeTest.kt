package tw.com.pelnenor.storytime.browse

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import tw.com.pelnenor.storytime.AppLauncher
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.view.activity.WebViewActivity
import tw.com.pelnenor.storytime.view.fragment.HomeMoreListFragment
import tw.com.pelnenor.storytime.view.fragment.MoreListWithPaginationFragment
import tw.com.pelnenor.storytime.view.media.interactive.InteractiveFragment

/** Issue 6: the main screen, the navigator, home and browsing, driven from the launcher as a logged-in parent. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTest {
    @Before fun newUser() = AppConfig.clearAccountData()
    @After fun stop() = AppLauncher.stop()

    /** Jobs 22, 24: the home feed comes from the stand-in (the kid's picks from user-home); the tabs switch. */
    @Test
    fun homeFeedAndTabs() {
        Screen.startLoggedIn("parent@example.com")
        Screen.waitForText("Mia's picks")
        Screen.waitForText("Forest Friends")
        Screen.click("Navi category")
        Screen.waitForText("Learn something new")
        Screen.click("Navi member")
        Screen.waitForText("parent@example.com")
        Screen.click("Navi home")
        Screen.waitForText("Mia's picks")
    }

    /** Jobs 26, 28: a topic's album list, and scrolling asks the stand-in for its next page. */
    @Test
    fun topicAlbumsAndNextPage() {
        Screen.startLoggedIn("parent@example.com")
        val logged = Screen.backendLog().size
        Screen.click("Navi category")
        Screen.click("Animal stories")
        Screen.waitFor("the topic's album list") { Screen.texts().containsAll(listOf("Forest Friends", "Songs of the Sea")) }
        Screen.waitFor("page 2 asked") { Screen.backendLog(logged).any { "GET /api/v2/topics/1/albums?page=2" in it } }
    }

    /** Job 27: a typed keyword finds stories and albums. */
    @Test
    fun searchFindsStoriesAndAlbums() {
        Screen.startLoggedIn("parent@example.com")
        Screen.clickId(R.id.img_search)
        val input = Screen.waitFor("the search field") { Screen.shown<EditText>(R.id.edit_input) }
        input.setText("sea")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Screen.waitForText("Whale Song")
        Screen.waitForText("Songs of the Sea")
    }

    /** Jobs 23, 29: a pushed "newestAlbum" link goes through the navigator to the newest albums. */
    @Test
    fun navigatorOpensNewestAlbums() {
        val main = Screen.startLoggedIn("parent@example.com")
        main.UpdateUi(583, bundleOf("type" to "newestAlbum", "target" to null))
        Screen.waitFor("the newest albums") { main.supportFragmentManager.fragments.any { it is HomeMoreListFragment } }
        Screen.waitForText("Little Scientists")
    }

    /** Job 29 (issue 21): the interactive row's More lists the interactive stories, and one opens its page. */
    @Test
    fun interactiveRowMoreListsAndOpensOne() {
        val main = Screen.startLoggedIn("parent@example.com")
        fun page() = main.supportFragmentManager.findFragmentById(R.id.view_content)
        val home = Screen.waitFor("home's list") { Screen.shown<RecyclerView>(R.id.recycler_view) }
        home.scrollToPosition(home.adapter!!.itemCount - 1)
        val story = Screen.waitFor("the interactive row") {
            ArrayList<View>().also { Screen.windows().forEach { w -> w.findViewsWithText(it, "The Talking Forest", View.FIND_VIEWS_WITH_TEXT) } }
                .firstOrNull { it.isShown }
        }
        var row = story.parent as View
        while (row.findViewById<View>(R.id.view_more) == null) row = row.parent as View
        Screen.idle(1000) // the app ignores a tap within a second of the last
        row.findViewById<View>(R.id.view_more).performClick()
        Screen.waitFor("the interactive stories") { page() is HomeMoreListFragment && "Help Olly find his way home" in Screen.texts() }
        Screen.click("The Talking Forest")
        Screen.waitFor("the story's page") { page() is InteractiveFragment && "The Talking Forest" in Screen.texts() }
    }

    /** Job 38: the member tab's FAQ opens the in-app web page on its address. */
    @Test
    fun faqOpensWebPage() {
        Screen.startLoggedIn("parent@example.com")
        Screen.click("Navi member")
        Screen.clickId(R.id.view_faq)
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val web = Screen.waitFor("the web view") { Screen.shown<WebView>(R.id.web_view) ?: page.findViewById<WebView>(R.id.web_view) }
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.orEmpty().startsWith("https://storyapp.publisher.example/faq"))
    }

    /** Job 39: a "browser" link opens the address in an outside browser. */
    @Test
    fun browserLinkLeavesTheApp() {
        val main = Screen.startLoggedIn("parent@example.com")
        main.UpdateUi(583, bundleOf("type" to "browser", "target" to "https://storyapp.example/news"))
        val intent = shadowOf(main.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://storyapp.example/news", intent.dataString)
    }
}
