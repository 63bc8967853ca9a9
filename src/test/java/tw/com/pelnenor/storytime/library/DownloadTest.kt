package tw.com.pelnenor.storytime.library

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import tw.com.pelnenor.storytime.AppLauncher
import tw.com.pelnenor.storytime.StartAppTest
import tw.com.pelnenor.storytime.browse.Screen
import tw.com.pelnenor.storytime.di.DownloadDBDataProvider
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.util.FilePathUtil
import tw.com.pelnenor.storytime.util.helper.DownloadService

/** Job 57: the app-config sync. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DownloadTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun newUser() {
        AppConfig.clearAccountData()
        newProcess()
    }

    @After
    fun stopMedia() = AppLauncher.stop()

    /** A new process starts without the download service's instance, which the test host keeps between starts. */
    private fun newProcess() = DownloadService::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)

    @Test
    fun appStartMarksADownloadedStoryTheServerNoLongerPublishes() {
        StartAppTest.logIn("parent@example.com", "story1234")
        // story 302 was downloaded while it was still out
        val file = FilePathUtil.getFile(app, "story_music_302.mp3").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(1)) }
        DownloadDBDataProvider.saveDownloadStoryList(app, listOf(IncludeStoriesVO(id = 302, albumId = 3, uri = Uri.fromFile(file).toString())))
        AppLauncher.launch()
        Screen.waitFor("the app-config sync") { DownloadDBDataProvider.getDownloadStoryList(app).single { it.id == 302 }.isPublished.not() }
    }
}
