package tw.com.pelnenor.storytime.browse

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import tw.com.pelnenor.storytime.AppLauncher
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.media.PlaybackTest
import tw.com.pelnenor.storytime.model.AppConfig

/**
 * Job 30: the album page, reached from home, shows the album's stories; play and download stay behind
 * UserInfoController's member policy: a free member gets the upgrade dialog, a paying member does not.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1000dp", shadows = [PlaybackTest.Speaker::class])
class AlbumTest {
    @Before fun newUser() {
        AppConfig.clearAccountData()
        // the more menu is a Compose popup, which asks for a frame each frame to follow its anchor; Robolectric's default
        // choreographer hands each frame over at once, moving the clock, so idling never ends. Paused, frames follow the test's clock.
        ShadowChoreographer.setPaused(true)
    }
    @After fun stop() = AppLauncher.stop()

    private fun openForestFriends() {
        Screen.click("Forest Friends")
        Screen.waitForText("2 stories") // the album page's own count: the mini player of an earlier test's queue names its stories too
        Screen.waitForText("The Sleepy Owl")
        Screen.waitForText("Rabbit's Garden")
    }

    private fun pressDownload() {
        Screen.clickTopRightIcon()
        Screen.click("Download album to devices")
    }

    @Test
    fun freeMemberGetsUpgradeDialogOnPlayAndDownload() {
        Screen.startLoggedIn("free@example.com")
        Screen.click("Navi category")
        Screen.click("Animal stories")
        openForestFriends()
        val windows = Screen.windows().size
        Screen.click("Album play")
        Screen.waitFor("the upgrade dialog") { Screen.windows().size > windows }
        Screen.pressBack() // leaves the dialog as the user does, then tries the download
        Screen.waitFor("the dialog closed") { Screen.windows().size == windows }
        pressDownload()
        assertNotNull("upgrade popup", Screen.waitFor("the upgrade popup") { Screen.shown(R.id.img_upgrade_vip) })
    }

    @Test
    fun payingMemberPlaysAndDownloadsWithoutUpgradeDialog() {
        Screen.startLoggedIn("parent@example.com")
        openForestFriends()
        val windows = Screen.windows().size
        Screen.click("Album play")
        Screen.idle(1000)
        assertEquals("no dialog over the album page", windows, Screen.windows().size)
        pressDownload()
        Screen.waitFor("the download hint") { ShadowToast.getTextOfLatestToast() }
        assertNull(Screen.shown(R.id.img_upgrade_vip))
    }
}
