/*
 * Runs one flow in the dev flavor: plays a story from album 1, then checks that the QG event
 * store, the stub Salesforce analytics and the member tab's debug tool each see it. The flavor is
 * a system property set before the class and cleared after it, so later test classes run as
 * production again. The test logs in, launches and plays the story. It then opens the debug tool
 * and uses its filter and clear buttons in that order.
 */
package tw.com.pelnenor.storytime.tracking

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.minevel.aiqua.sdk.db.logged_event.LoggedEventDbAdapter
import com.salesforce.marketingcloud.MarketingCloudSdk
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import tw.com.pelnenor.storytime.media.PlaybackTest
import tw.com.pelnenor.storytime.AppLauncher
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.browse.Screen
import tw.com.pelnenor.storytime.StartAppTest
import tw.com.pelnenor.storytime.constants.Constant.ScreenFeature
import tw.com.pelnenor.storytime.model.AppConfig

/**
 * Jobs 81 and 84 in a dev build: a story played from its album page is logged to Firebase (kept as a
 * GA4 debug event), to the QG SDK and to Salesforce; the member tab's debug tool lists it, filters by
 * event name and clears the list.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PlaybackTest.Speaker::class])
class EventLoggingTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun devBuild() { System.setProperty("storytime.flavor", "dev") }

        @JvmStatic
        @AfterClass
        fun productionBuild() { System.clearProperty("storytime.flavor") }
    }

    @Before
    fun newUser() = AppConfig.clearAccountData()

    @After
    fun stopMedia() = AppLauncher.stop()

    @Test
    fun playedStoryReachesEachLoggerAndTheDebugToolListsFiltersAndClearsIt() {
        StartAppTest.logIn("parent@example.com", "story1234")
        val main = AppLauncher.launch() as FragmentActivity
        val qg = LoggedEventDbAdapter.getInstance(main).open()
        // One millisecond back, so an event stored in the same millisecond as this line still
        // counts.
        val since = System.currentTimeMillis() - 1
        var salesforce: MarketingCloudSdk? = null
        // The stub calls back at once, so salesforce is set before the next line.
        MarketingCloudSdk.requestSdk { salesforce = it }

        Screen.open(main, ScreenFeature.VIEW_ALBUM, "target" to "1")
        Screen.waitForText("Album play")
        Screen.click("Album play")
        Screen.waitFor("QG") { qg.getEventsSince(since).any { it.name == "story_play" } }
        // The stub keeps page views in memory, so this reads what the app tracked for the played
        // story.
        assertTrue("Salesforce", salesforce!!.analyticsManager.pageViews.any { it.item == "prod_android_cpapp_content_a1_s101" })

        Screen.open(main, ScreenFeature.VIEW_MEMBER)
        // In the dev flavor the debug tool row must be visible before it is clicked.
        main.findViewById<View>(R.id.view_debug_tool).also { assertTrue(it.isShown) }.performClick()
        Screen.idle(1_000)
        // The debug tool lists Firebase's event names, which differ from the QG name story_play
        // checked above.
        assertTrue("Firebase", Screen.texts().containsAll(listOf("play_story", "play_story_source")))

        Screen.click("All Events")
        // Choosing play_story_source in the filter must hide play_story but keep the chosen event.
        Screen.click("play_story_source")
        Screen.waitFor("play_story filtered out") { "play_story" !in Screen.texts() }
        assertTrue("play_story_source" in Screen.texts())

        // The clear button is labelled in Chinese, and clearing must empty the list.
        Screen.click("清除歷史紀錄")
        Screen.waitFor("the history cleared") { "play_story_source" !in Screen.texts() }
    }
}
