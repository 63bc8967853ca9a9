package tw.com.pelnenor.storytime.browse

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import tw.com.pelnenor.storytime.AppLauncher
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.extensions.changeFragment
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.view.activity.MainActivity
import tw.com.pelnenor.storytime.view.fragment.celebrities.CelebritiesFragment
import tw.com.pelnenor.storytime.view.fragment.characters.CharactersFragment
import tw.com.pelnenor.storytime.view.fragment.freemium.FreemiumFragment
import tw.com.pelnenor.storytime.view.fragment.trialAlbums.TrialAlbumsFragment
import tw.com.pelnenor.storytime.view.fragment.upcomingWarning.ClaimUpcomingFragment

/**
 * Issue 7, jobs 31–37: the discovery screens open with the stand-in's data. Home leads to the gallery
 * album and, through its banner (a home widget's link to the navigator), the gallery event; the lists nothing leads to yet are
 * opened in the main screen as the navigator opens its pages, and lead on through the navigator.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DiscoveryTest {
    @Before fun newUser() = AppConfig.clearAccountData()
    @org.junit.Rule @JvmField val dumpOnFailure = object : org.junit.rules.TestWatcher() {
        override fun failed(e: Throwable?, description: org.junit.runner.Description?) { Screen.dump() }
    }
    @After fun stop() = AppLauncher.stop()

    private fun open(main: MainActivity, page: Class<out Fragment>) =
        main.changeFragment(cls = page, args = Bundle(), pushStack = true)

    /** Job 31. */
    @Test
    fun galleryAlbumFromHome() {
        Screen.startLoggedIn("parent@example.com")
        Screen.click("Editor's picks")
        Screen.waitForText("Albums our editors love.")
        Screen.waitForText("Songs of the Sea")
    }

    /** Job 32. */
    @Test
    fun galleryEventFromHomeBanner() {
        Screen.startLoggedIn("parent@example.com")
        val title = Screen.waitFor("the \"Summer reading\" banner") {
            ArrayList<View>().also { Screen.windows().forEach { w -> w.findViewsWithText(it, "Summer reading", View.FIND_VIEWS_WITH_TEXT) } }
                .firstOrNull { it.isShown }
        }
        Screen.idle(1000) // the app ignores a tap within a second of the last
        (title.parent as View).findViewById<View>(R.id.img_banner).performClick() // the banner's image takes the tap
        Screen.waitForText("Listen to a story every day this summer.")
    }

    /** Job 33. */
    @Test
    fun charactersThenCharacter() {
        open(Screen.startLoggedIn("parent@example.com"), CharactersFragment::class.java)
        Screen.waitForText("Professor Fox")
        Screen.click("Olly the Owl")
        Screen.waitForText("A wise and sleepy owl.")
        Screen.waitForText("Songs of the Sea")
    }

    /** Job 33 (issue 21): home's character banner opens the character's page with its albums. */
    @Test
    fun characterFromHomeBanner() {
        Screen.startLoggedIn("parent@example.com")
        val title = Screen.waitFor("the \"Meet Olly the Owl\" banner") {
            ArrayList<View>().also { Screen.windows().forEach { w -> w.findViewsWithText(it, "Meet Olly the Owl", View.FIND_VIEWS_WITH_TEXT) } }
                .firstOrNull { it.isShown }
        }
        Screen.idle(1000) // the app ignores a tap within a second of the last
        (title.parent as View).findViewById<View>(R.id.img_banner).performClick()
        Screen.waitForText("A wise and sleepy owl.")
        Screen.waitForText("Songs and sea stories.")
    }

    /** Job 34. */
    @Test
    fun celebritiesThenPlaylist() {
        open(Screen.startLoggedIn("parent@example.com"), CelebritiesFragment::class.java)
        Screen.click("Teacher Lin reads")
        Screen.waitForText("Whale Song")
    }

    /** Job 35. */
    @Test
    fun trialAlbums() {
        open(Screen.startLoggedIn("free@example.com"), TrialAlbumsFragment::class.java)
        Screen.waitForText("Songs of the Sea")
    }

    /** Job 36. */
    @Test
    fun freemiumThenClaims() {
        open(Screen.startLoggedIn("free@example.com"), FreemiumFragment::class.java)
        Screen.waitForText("Try these")
        Screen.clickTopRightIcon()
        Screen.waitForText("Freemium claim page title")
    }

    /** Job 37. */
    @Test
    fun claimUpcoming() {
        open(Screen.startLoggedIn("parent@example.com"), ClaimUpcomingFragment::class.java)
        Screen.waitForText("Claim upcoming page title")
    }
}
