/*
 * Tests sharing from the user-playlist, album and gallery-playlist pages, and the
 * favourite-playlists editor, each from a logged-in parent, opening pages through ActionInteractor
 * or changeFragment. Views are tapped through Screen. Compose icons without text are found by
 * position: roots gathers each window's semantics nodes, label finds a node by exact text, and
 * tapIcon picks the clickable textless node nearest it. Results are checked where they leave the
 * page: the clipboard, the next activity Robolectric recorded as started, the latest toast, and
 * the server read back through the same REST interface.
 */
package tw.com.pelnenor.storytime.library

import android.content.ClipboardManager
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import tw.com.pelnenor.storytime.AppLauncher
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.api.core.RestApi
import tw.com.pelnenor.storytime.browse.Screen
import tw.com.pelnenor.storytime.constants.Constant.ScreenFeature
import tw.com.pelnenor.storytime.extensions.changeFragment
import tw.com.pelnenor.storytime.interactor.ActionInteractor
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.model.request.PostPlaylistRequest
import tw.com.pelnenor.storytime.view.activity.MainActivity
import tw.com.pelnenor.storytime.view.fragment.favoritePlaylists.FavoritePlaylistsFragment
import tw.com.pelnenor.storytime.view.media.album.AlbumFragment
import tw.com.pelnenor.storytime.view.media.album.AlbumViewModel
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

/** Jobs 52–54: sharing a user playlist and its warning page, the favourite-playlists editor, sharing an album and a gallery playlist. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1000dp")
class ShareTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Built on first use, so RestApi's Rx client is only created in the test that calls it.
     */
    private val api by lazy { RestApi.initRx().create(RestApi.ApiInterface::class.java) }

    @Before fun newUser() = AppConfig.clearAccountData()
    @After fun stop() = AppLauncher.stop()

    /**
     * The fragment in the main content container, or null when it holds none.
     */
    private fun page(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.view_content)

    /**
     * Null until something is copied, so waitFor keeps idling until the copy lands.
     */
    private fun clip() = (app.getSystemService(ClipboardManager::class.java)).primaryClip?.getItemAt(0)?.text?.toString()

    /** The compose roots' nodes, last window first. */
    private fun roots(): List<List<SemanticsNode>> = buildList {
        // Skips hidden views and their children, keeping one node list per Compose root.
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is ViewRootForTest) add(v.semanticsOwner.getAllSemanticsNodes(true))
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        // The whole list is reversed, so the last window's roots come first and tapIcon prefers a
        // popup over the page beneath it.
        Screen.windows().forEach { walk(it) }
    }.reversed()

    /**
     * Matches the whole text, unlike Screen's substring search, so a label does not match a longer
     * one that contains it.
     */
    private fun label(nodes: List<SemanticsNode>, text: String) =
        nodes.firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

    /** Taps the icon without text nearest [text] in its row or, with [above], over it (a round share button). */
    private fun tapIcon(text: String, above: Boolean = false) {
        Screen.waitForText(text)
        Screen.idle(1000)
        // Searches only the first root holding the label, so an icon in another root is never
        // picked.
        val nodes = roots().first { label(it, text) != null }
        val b = label(nodes, text)!!.boundsInRoot
        // Candidates are clickable nodes with no Text property. With above, an icon's centre must
        // lie within the label's width and its bottom at or over the label's top. Otherwise its
        // centre must lie within the label's height. E.g. a label spanning x 100..300 with top
        // 500: icons with bottoms 480 and 300, both centred at x 200, give gaps 20 and 200, so the
        // first is tapped.
        val icon = nodes.filter { it.config.contains(SemanticsActions.OnClick) && it.config.getOrNull(SemanticsProperties.Text) == null }
            .map { it to it.boundsInRoot }
            .filter { (_, r) -> if (above) r.center.x in b.left..b.right && r.bottom <= b.top else r.center.y in b.top..b.bottom }
            .minByOrNull { (_, r) -> if (above) b.top - r.bottom else kotlin.math.abs(r.center.x - b.center.x) } ?: throw AssertionError("no icon by \"$text\": ${Screen.texts()}")
        icon.first.config[SemanticsActions.OnClick].action!!.invoke()
        Screen.idle()
    }

    /** Long-presses the row showing [text] and drags it [rows] row heights towards the row showing [next], as a finger does. */
    private fun dragRow(text: String, next: String, rows: Float) {
        // A node whose top is still 0 is taken as not yet placed, so the drag waits for the list
        // to lay out.
        val nodes = Screen.waitFor("\"$text\" in place") { roots().firstOrNull { label(it, text)?.boundsInWindow?.top?.let { y -> y > 0 } == true } }
        val from = label(nodes, text)!!.boundsInWindow.center
        // Signed distance between the two rows' centres: with next 80 px higher (-80) and rows
        // 1.5, the finger ends 120 px up.
        val step = label(nodes, next)!!.boundsInWindow.center.y - from.y
        val window = Screen.windows().last()
        val down = SystemClock.uptimeMillis()
        // Every event keeps the same down time, so the window reads them as one gesture.
        fun send(action: Int, y: Float) = window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, from.x, y, 0))
        send(MotionEvent.ACTION_DOWN, from.y)
        Screen.idle()
        Thread.sleep(800) // Compose times the long press on the wall clock
        Screen.idle(800)
        // Ten steps of a tenth each, 30 ms apart, so the drag arrives as a gradual movement rather
        // than one jump.
        for (i in 1..10) { send(MotionEvent.ACTION_MOVE, from.y + step * rows * i / 10); Screen.idle(30) }
        send(MotionEvent.ACTION_UP, from.y + step * rows)
        Screen.idle()
    }

    @Test
    fun userPlaylistIsSharedAfterTheUserAllowsIt() {
        val main = Screen.startLoggedIn("parent@example.com")
        ActionInteractor().onActionIntent(main, ScreenFeature.VIEW_USER_PLAYLIST, bundleOf("target" to "1", "title" to "Bedtime"))
        Screen.waitForText("Bedtime")
        // Waits out the app's one-second tap guard after the page opened.
        Screen.idle(1000)
        Screen.clickId(R.id.view_lottie_share)
        // sharing is off: copying the link first asks to allow it, which turns it on at the server
        tapIcon("Share copy link", above = true)
        Screen.click("Confirm")
        // The copied message joins the playlist's quoted title and its link.
        assertEquals("Listen to my playlist \"Bedtime\" \n https://links.example/playlist/1", Screen.waitFor("the link") { clip() })
        // now on, LINE gets the message at once
        Screen.clickId(R.id.view_lottie_share)
        tapIcon("Share line", above = true)
        // Robolectric removes each started intent as it hands it out, so later waits see only
        // activities started afterwards.
        val line = Screen.waitFor("LINE") { shadowOf(app).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, line.action)
        assertEquals("Listen to my playlist \"Bedtime\" \n https://links.example/playlist/1", line.data!!.getQueryParameter("text"))
        // the warning icon beside "allow" opens the privacy page
        Screen.clickId(R.id.view_lottie_share)
        tapIcon("Share playlist allow")
        Screen.waitForText("User playlist share warning page title")
    }

    @Test
    fun favouritePlaylistsArePickedOrderedAndSaved() {
        val main = Screen.startLoggedIn("parent@example.com")
        // Made on the server before the editor opens, so it is listed as a playlist not yet among
        // the favourites.
        api.createUserPlaylistsRx(PostPlaylistRequest("Road trip")).blockingGet()
        main.changeFragment(cls = FavoritePlaylistsFragment::class.java, args = null, pushStack = true)
        Screen.waitForText("Road trip")
        tapIcon("Road trip")               // (+): joins the favourites after Bedtime
        dragRow("Road trip", "Bedtime", 1.5f) // long-press and drag it above Bedtime
        Screen.click("Save")
        // The toast text is compared exactly.
        Screen.waitFor("the saved toast") { ShadowToast.getTextOfLatestToast() == "修改成功" }
        // Read back from the server: the order proves both the drag and the save reached it.
        val saved = api.getFavoritePlaylists().blockingGet().data!!.favoritePlaylists
        assertEquals(listOf("Road trip", "Bedtime"), saved.map { it.title })
        // a playlist, share info and all, goes into a Serializable extra
        ObjectOutputStream(ByteArrayOutputStream()).writeObject(saved[1].updateLastPlayTime(1000L))
    }

    @Test
    fun albumAndGalleryPlaylistAreShared() {
        val main = Screen.startLoggedIn("parent@example.com")
        ActionInteractor().onActionIntent(main, ScreenFeature.VIEW_ALBUM, bundleOf("target" to "3"))
        Screen.waitFor("the album page") { page(main) is AlbumFragment }
        // The album page's own view model, found by its class name as the key.
        val album = (page(main) as AlbumFragment).getFragmentViewModel(AlbumViewModel::class.java, AlbumViewModel::class.java.name)
        // rawAlbumResponse stays null until the album loads, which keeps waitFor polling.
        Screen.waitFor("the album") { com.airbnb.mvrx.withState(album) { it.rawAlbumResponse } }
        // Calls the view model's share action directly instead of tapping a control.
        album.clickShareAlbum()
        Screen.clickId(R.id.view_share_link)
        // The album's shared link is its trial audio on the REST base URL.
        assertEquals(RestApi.baseUrl + "media/trial-album-3.mp3", Screen.waitFor("the link") { clip() })

        ActionInteractor().onActionIntent(main, ScreenFeature.VIEW_OFFICIAL_PLAYLIST, bundleOf("target" to "2"))
        Screen.waitForText("Rainy-day playlist")
        Screen.idle(1000)
        Screen.clickId(R.id.view_lottie_share)
        Screen.clickId(R.id.view_share_line)
        val line = Screen.waitFor("LINE") { shadowOf(app).nextStartedActivity }
        assertEquals(RestApi.baseUrl + "media/trial-gallery-2.mp3", line.data!!.getQueryParameter("text"))
        // Waits out the tap guard before reopening the share panel.
        Screen.idle(1000)
        Screen.clickId(R.id.view_lottie_share)
        Screen.clickId(R.id.view_share_more)
        // "More" wraps the message in a system chooser instead of naming an app.
        val chooser = Screen.waitFor("the share sheet") { shadowOf(app).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The title joins the playlist name and the share-title string with no separator between
        // them.
        assertEquals("Rainy-day playlistShare title", sent.getStringExtra(Intent.EXTRA_TITLE))
        assertEquals(RestApi.baseUrl + "media/trial-gallery-2.mp3", sent.getStringExtra(Intent.EXTRA_TEXT))
    }
}
