/*
 * Drives the app under Robolectric through the member tab, settings, the review prompt, the
 * emergency dialog at start and a remote config fetch with no reachable server. It checks shown
 * texts, views and started intents. Each test starts from cleared account data and ends with
 * AppLauncher.stop. This lets the tests run in any order even though the test host keeps statics
 * between them. Three tests log in before launching, and two of those then open a screen by its
 * ScreenFeature.
 */
package tw.com.pelnenor.storytime.tracking

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import tw.com.pelnenor.storytime.AppLauncher
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.browse.Screen
import tw.com.pelnenor.storytime.StartAppTest
import tw.com.pelnenor.storytime.constants.Constant.ScreenFeature
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.model.local.SimpleDialogVO
import tw.com.pelnenor.storytime.quests.ShadowQuestTest
import tw.com.pelnenor.storytime.util.CheckRatingUtil
import tw.com.pelnenor.storytime.util.remoteConfig.RemoteConfigHelper
import tw.com.pelnenor.storytime.util.remoteConfig.RemoteConfigKeys
import tw.com.pelnenor.storytime.view.activity.IntroActivity
import tw.com.pelnenor.storytime.view.activity.SplashActivity

/** Jobs 8, 70, 71, 82, 84 and 85 in a production build: the emergency message at start, the review prompt, settings, remote config without a server, the member tab's licences page and no debug tool. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppInfoTest {

    /**
     * Runs before each test, so every test begins as a new user with no stored account.
     */
    @Before
    fun newUser() = AppConfig.clearAccountData()

    /**
     * JUnit runs this after each test, failed or not, so nothing the launch left running carries
     * into the next test.
     */
    @After
    fun stopMedia() = AppLauncher.stop()

    @Test
    fun licencesPageOpensFromTheMemberTabWhichHasNoDebugTool() {
        StartAppTest.logIn("parent@example.com", "story1234")
        val main = AppLauncher.launch() as FragmentActivity
        Screen.open(main, ScreenFeature.VIEW_MEMBER)
        // findViewById must find the debug tool view, or the call on its result fails; in this
        // build it must exist but be hidden.
        assertFalse(main.findViewById<View>(R.id.view_debug_tool).isShown)
        main.findViewById<View>(R.id.tvOpenSourceLiences).performClick()
        // Gives the click time to open the licences page before its texts are read.
        Screen.idle(1_000)
        AppLauncher.show(main, "licences")
        assertTrue("Open source license" in Screen.texts())
        assertTrue("Mavericks" in Screen.texts())
    }

    @Test
    fun settingsPageOpensAndItsBetaRowGoesToTheStorePage() {
        StartAppTest.logIn("parent@example.com", "story1234")
        val main = AppLauncher.launch() as FragmentActivity
        Screen.open(main, ScreenFeature.VIEW_SETTING)
        assertTrue("Member setting" in Screen.texts())
        main.findViewById<View>(R.id.view_beta).performClick()
        // nextStartedActivity takes the next Intent the app started from Robolectric's record, so
        // this checks that the beta row opened the store page by its market URI and package.
        assertEquals("market://details?id=tw.com.pelnenor.storytime", shadowOf(main.application).nextStartedActivity?.dataString)
    }

    /** Job 70: with remote config's review switch on, the third session within a week lets home ask Play for a review, once. */
    @Test
    fun thirdSessionWithinAWeekAsksForAReviewOnce() {
        // instance may give null; the double bang makes the test fail at once in that case.
        val rating = CheckRatingUtil.instance(ApplicationProvider.getApplicationContext())!!
        rating.sessionCheckCount = 0 // a new process's; the test host keeps the app's statics between tests
        rating.isRemoteConfigOpen = true // as the splash sets it from a fetched review_dialog, which can't be fetched here
        // Two sessions, counted from the zero set above, must leave the prompt disallowed, and the
        // third call must allow it.
        repeat(2) { rating.updateRating() }
        assertFalse(AppConfig.isRatingShowAllow())
        rating.updateRating()
        assertTrue(AppConfig.isRatingShowAllow())
        StartAppTest.logIn("parent@example.com", "story1234")
        AppLauncher.launch()
        // Home must show the prompt after launch; waitFor polls until the flag marks it shown.
        Screen.waitFor("the review prompt") { AppConfig.isRatingAlreadyShow() }
        // Showing the prompt must clear the allowance, which is what keeps it to one request.
        assertFalse("asked once", AppConfig.isRatingShowAllow())
    }

    /** Job 8: an emergency message in remote config holds the start with its title and text; its button goes on. */
    @Test
    @Config(shadows = [ShadowQuestTest.RemoteConfigServer::class])
    fun emergencyMessageFromRemoteConfigShowsAtStart() {
        val message = """{"title": "Service notice", "description": "New stories arrive tonight"}"""
        // The defaults are set without a server and land asynchronously, so the test waits for the
        // returned Task before launching.
        val defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(RemoteConfigKeys.DIALOG_EMERGENCY.key to message))
        Screen.waitFor("Remote Config's defaults") { defaults.isComplete }
        val splash = AppLauncher.launch(5_000)
        // The message must hold the app on the splash instead of moving on.
        assertTrue(splash is SplashActivity)
        assertTrue(listOf("Service notice", "New stories arrive tonight").all { it in Screen.texts() })
        // Confirm dismisses the dialog, after which the splash must start the next activity.
        Screen.click("Confirm")
        // waitFor hands back the lambda's non-null result, here the next started Intent.
        val next = Screen.waitFor("the next screen") { shadowOf(splash.application).nextStartedActivity }
        assertEquals(IntroActivity::class.java.name, next.component?.className)
    }

    @Test
    fun remoteConfigGivesItsDefaultsWhenNothingCanBeFetched() {
        val remoteConfig = RemoteConfigHelper(Gson())
        // Stays empty until one of the three callbacks runs; each callback sets a non-empty
        // outcome, which ends the wait below.
        var outcome = ""
        remoteConfig.fetch(object : RemoteConfigHelper.Callback {
            override fun onSuccess() { outcome = "fetched" }
            override fun onFailure(e: Exception) { outcome = "failed: $e" }
            override fun onCancel() { outcome = "cancelled" }
        })
        Screen.waitFor("the dialog's outcome", 30_000) { outcome.isNotEmpty() }
        // Prints the outcome, exception included, to help when the assertion below fails.
        println("remote config: $outcome")
        // With no server to reach, fetch must report failure, neither success nor cancel.
        assertTrue(outcome.startsWith("failed"))
        // After the failed fetch, get must give an empty string for QUEST_SHADOW and getObject
        // null for DIALOG_VERSION.
        assertEquals("", remoteConfig.get(RemoteConfigKeys.QUEST_SHADOW))
        assertNull(remoteConfig.getObject<SimpleDialogVO>(RemoteConfigKeys.DIALOG_VERSION))
    }
}
