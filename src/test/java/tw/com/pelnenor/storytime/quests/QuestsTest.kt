/*
 * Robolectric tests that drive the app through the Screen helpers. Each test starts from cleared
 * account data, logs in and opens the quests screen. The second test joins the quest and plays an
 * album's first story to its end. It then expects the status row's percentage to be higher than
 * the one read right after joining.
 */
package tw.com.pelnenor.storytime.quests

import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import tw.com.pelnenor.storytime.media.PlaybackTest
import tw.com.pelnenor.storytime.AppLauncher
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.StartAppTest
import tw.com.pelnenor.storytime.browse.Screen
import tw.com.pelnenor.storytime.constants.Constant.ScreenFeature
import tw.com.pelnenor.storytime.model.AppConfig

/** Jobs 65–67: the quests list shows the stand-in's quests; a quest joined on its page advances as stories are listened to. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PlaybackTest.Speaker::class])
class QuestsTest {

    @Before
    fun newUser() = AppConfig.clearAccountData()

    @After
    fun stopMedia() = AppLauncher.stop()

    /**
     * Logs in through StartAppTest before launching, so the launched activity opens with an
     * account already signed in.
     */
    private fun start(): FragmentActivity {
        StartAppTest.logIn("parent@example.com", "story1234")
        return AppLauncher.launch() as FragmentActivity
    }

    @Test
    fun questsListShowsTheStandInsQuests() {
        val main = start()
        Screen.open(main, ScreenFeature.VIEW_QUESTS)
        listOf("Listen to two stories", "Share an album", "Ended").forEach { Screen.waitForText(it) }
        AppLauncher.show(main, "quests")
    }

    /** The quest's progress as its status row shows it, e.g. 50 for "In progress 50%". */
    private fun progress(): Int? = Screen.texts().firstNotNullOfOrNull { Regex("In progress (\\d+)%").find(it)?.groupValues?.get(1)?.toInt() }

    @Test
    fun campaignJoinedThenAdvancedByListening() {
        val main = Screen.startLoggedIn("parent@example.com")
        Screen.open(main, ScreenFeature.VIEW_QUESTS)
        Screen.waitForText("Listen to two stories")
        Screen.clickId(R.id.ivRedirect)
        Screen.click("Join the quest")
        Screen.click("Confirm")
        // Polls until a status row shows a percentage, then keeps it as the baseline: a reading of
        // 50 here means the final check needs 51 or more.
        val joined = Screen.waitFor("the quest's progress") { progress() }
        Screen.open(main, ScreenFeature.VIEW_ALBUM, "target" to "1")
        Screen.click(main.getString(R.string.album_play))
        Screen.idle(61_000) // the album's first story (a minute) plays to its end
        Screen.pressBack()
        Screen.show("quest-campaign")
        // takeIf returns null until the percentage passes the baseline, so waitFor keeps polling
        // until the row shows a larger number.
        Screen.waitFor("progress above $joined%") { progress()?.takeIf { it > joined } }
    }
}
