/*
 * Drives the library tab as a logged-in parent through one scenario: a new playlist is made in the
 * create dialog, and each story of Bedtime is added to it through its row menu and the
 * choose-playlist panel. The new playlist is then reordered through its list's ItemTouchHelper
 * callback, renamed and deleted. The helpers read the fragment manager and views from `main`,
 * which the test sets first. Each playlist page is opened afresh from the library before its rows
 * are read.
 */
package tw.com.pelnenor.storytime.library

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import tw.com.pelnenor.storytime.AppLauncher
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.browse.Screen
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.view.activity.MainActivity
import tw.com.pelnenor.storytime.view.fragment.ChoosePlayListFragment
import tw.com.pelnenor.storytime.view.fragment.StoryLibraryFragment
import tw.com.pelnenor.storytime.view.media.playlist.PlaylistVMFragment

/** Jobs 49–51: the library tab, the choose-playlist panel and the playlist page (add, reorder, rename, delete), from the main screen on. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1000dp")
class LibraryTest {
    /**
     * Set by the test from Screen.startLoggedIn; a helper called before that throws Kotlin's
     * uninitialized-property error.
     */
    private lateinit var main: MainActivity

    @Before fun newUser() = AppConfig.clearAccountData()
    @After fun stop() = AppLauncher.stop()

    /**
     * Waits a second before the click, since the app drops a tap within a second of the last, then
     * idles so the click's effects reach the screen.
     */
    private fun tap(view: View) { Screen.idle(1000); view.performClick(); Screen.idle() }

    /**
     * Serves both the new-playlist and the rename dialog: fills the input once it shows, then
     * confirms with the right-hand button.
     */
    private fun typeInDialog(text: String) {
        Screen.waitFor("the dialog") { Screen.shown<EditText>(R.id.editInput) }.setText(text)
        tap(Screen.shown<View>(R.id.textRight)!!)
    }

    /**
     * The tab counts as open only once the content area holds StoryLibraryFragment and the Bedtime
     * name is drawn, so later lookups by text see a loaded list.
     */
    private fun library() {
        tap(main.findViewById(R.id.view_books))
        Screen.waitFor("the library") { main.supportFragmentManager.findFragmentById(R.id.view_content) is StoryLibraryFragment }
        Screen.waitForText("Bedtime")
    }

    /** Opens a playlist from the library; gives its page and its stories' rows, top first. */
    private fun playlist(title: String): Pair<PlaylistVMFragment, List<Pair<String, View>>> {
        Screen.click(title)
        // Returning null keeps waitFor idling, so an empty playlist, or one whose rows are not yet
        // laid out, times out after 20 seconds.
        return Screen.waitFor("playlist $title") {
            val page = main.supportFragmentManager.findFragmentById(R.id.view_content) as? PlaylistVMFragment
            val list = page?.view?.findViewById<RecyclerView>(R.id.recycler_view)
            // Only the RecyclerView's attached children are read, in layout order, so "top first"
            // holds while the list is unscrolled.
            val rows = list?.let { (0 until it.childCount).map { i -> it.getChildAt(i) } }
                ?.map { it.findViewById<TextView>(R.id.text_playlist_title).text.toString() to it }
            if (rows.isNullOrEmpty()) null else page to rows
        }
    }

    /**
     * Opens the page's more menu, then taps the item with this id once the menu shows it.
     */
    private fun playlistMenu(page: PlaylistVMFragment, item: Int) {
        tap(page.requireView().findViewById(R.id.img_more))
        tap(Screen.waitFor("the menu") { Screen.shown<View>(item) })
    }

    @Test
    fun userMakesAPlaylistAddsTwoStoriesReordersRenamesAndDeletesIt() {
        main = Screen.startLoggedIn("parent@example.com")
        library()
        tap(main.findViewById(R.id.view_create_playlist))
        typeInDialog("Trip")
        Screen.waitForText("Trip")

        // each story of Bedtime goes into Trip from its row's menu, through the choose-playlist panel
        val (_, bedtime) = playlist("Bedtime")
        val stories = bedtime.map { it.first }
        assertEquals(listOf("The Sleepy Owl", "Rainbows"), stories)
        // Each pass adds one story: row menu, "add to playlist", then Trip in the panel.
        for ((_, row) in bedtime) {
            tap(row.findViewById(R.id.img_playlist_more))
            tap(Screen.waitFor("add to playlist") { Screen.shown<View>(R.id.text_playlist) })
            val panel = Screen.waitFor("the choose-playlist panel") { main.supportFragmentManager.findFragmentByTag(ChoosePlayListFragment.TAG)?.view }
            // The panel fills its new-playlist group after it opens; more than one child there is
            // taken as the list being ready to click.
            Screen.waitFor("Trip in the panel") { panel.findViewById<android.view.ViewGroup>(R.id.view_group_new_playlist)?.childCount?.let { it > 1 } }
            Screen.click("Trip")
            // isVisible != true also holds once the fragment is removed and the lookup gives null.
            Screen.waitFor("the panel to close") { main.supportFragmentManager.findFragmentByTag(ChoosePlayListFragment.TAG)?.isVisible != true }
        }

        library()
        // var, because after the rename the same names take the renamed playlist's page and rows.
        var (page, trip) = playlist("Trip")
        assertEquals(stories, trip.map { it.first })

        // the user drags the second story above the first, as ItemTouchHelper tells the page
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // single() fails if the list has no ItemTouchHelper decoration or more than one.
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        val drag = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        drag.onMove(list, list.getChildViewHolder(trip[1].second), list.getChildViewHolder(trip[0].second))
        // Ends the drag as ItemTouchHelper does on release; the reversed order checked after the
        // rename shows the move was kept.
        drag.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE)

        // the name field takes no spaces (UiUtil.SPACE_FILTER): a name with one would leave the old name
        playlistMenu(page, R.id.text_rename_playlist)
        typeInDialog("Holiday")
        Screen.waitForText("Holiday")

        library()
        // Expected order is now ["Rainbows", "The Sleepy Owl"].
        playlist("Holiday").let { page = it.first; trip = it.second }
        assertEquals(stories.reversed(), trip.map { it.first })

        playlistMenu(page, R.id.text_delete_playlist)
        tap(Screen.waitFor("the confirmation") { Screen.shown<View>(R.id.textRight) })
        library()
        // Waits until no shown text contains "Holiday".
        Screen.waitFor("the playlist gone") { Screen.texts().none { "Holiday" in it } }
    }
}
