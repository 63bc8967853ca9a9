package tw.com.pelnenor.storytime.quests

import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import tw.com.pelnenor.storytime.AppLauncher
import tw.com.pelnenor.storytime.Screens
import tw.com.pelnenor.storytime.StartAppTest
import tw.com.pelnenor.storytime.constants.Constant.ScreenFeature
import tw.com.pelnenor.storytime.model.AppConfig

/** Job 65: the quests list shows the stand-in's quests with their progress. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QuestsTest {

    @Before
    fun newUser() = AppConfig.clearAccountData()

    @After
    fun stopMedia() = AppLauncher.stop()

    private fun start(): FragmentActivity {
        StartAppTest.logIn("parent@example.com", "story1234")
        return AppLauncher.launch() as FragmentActivity
    }

    @Test
    fun questsListShowsTheStandInsQuests() {
        val main = start()
        Screens.open(main, ScreenFeature.VIEW_QUESTS)
        assertTrue(Screens.waitFor { Screens.texts().containsAll(listOf("Listen to two stories", "Not joined", "Share an album")) })
        AppLauncher.show(main, "quests")
    }
}
