package tw.com.pelnenor.storytime.library

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDownloadManager
import tw.com.pelnenor.storytime.AppLauncher
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.StartAppTest
import tw.com.pelnenor.storytime.api.core.RestApi
import tw.com.pelnenor.storytime.browse.Screen
import tw.com.pelnenor.storytime.db.DownloadStoryDao
import tw.com.pelnenor.storytime.db.SQLDelightHelper
import tw.com.pelnenor.storytime.di.DownloadDBDataProvider
import tw.com.pelnenor.storytime.media.PlaybackTest
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.util.FilePathUtil
import tw.com.pelnenor.storytime.util.helper.DownloadService
import tw.com.pelnenor.storytime.view.activity.MainActivity
import java.io.File
import java.net.URL

/** Jobs 55–57: album downloads (member policy), the downloads browser and the app-config sync. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1000dp", shadows = [PlaybackTest.Speaker::class])
class DownloadTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))

    @Before
    fun newUser() {
        AppConfig.clearAccountData()
        DownloadStoryDao.getInstance(SQLDelightHelper.getInstance(app).database, RestApi.gson).clearAll() // the test host keeps earlier tests' database
        newProcess()
        ShadowChoreographer.setPaused(true) // frames only as the clock moves: the album page's more menu is a Compose popup (see AlbumTest)
    }

    @After
    fun stopMedia() = AppLauncher.stop()

    /** A new process starts without the download service's instance, which the test host keeps between starts. */
    private fun newProcess() = DownloadService::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)

    private fun tapId(id: Int) = Screen.idle(1000).also { Screen.clickId(id) } // the app ignores a tap within a second of the last

    /** The user opens Forest Friends (from home, or for a free member from the categories) and taps "Download album to devices". */
    private fun downloadForestFriends(free: Boolean = false) {
        if (free) listOf("Navi category", "Animal stories").forEach { Screen.click(it) }
        Screen.click("Forest Friends")
        Screen.waitForText("2 stories") // the album page's own count: the mini player of an earlier test's queue names its stories too
        Screen.clickTopRightIcon()
        Screen.click("Download album to devices")
    }

    /** Android's download manager: fetches each enqueued file from the media host (or fails those asked) and tells the app it is done. */
    private fun completeDownloads(count: Int, failed: Int? = null): List<File> = (0 until count).map { id ->
        Screen.waitFor("download $id") { downloads.requestCount > id }
        val request = Shadow.extract<ShadowDownloadManager.ShadowRequest>(downloads.getRequest(id.toLong()))
        val file = File(request.destination.path!!)
        file.parentFile!!.mkdirs()
        if (id != failed) file.writeBytes(URL(request.uri.toString()).readBytes())
        request.status = if (id == failed) DownloadManager.STATUS_FAILED else DownloadManager.STATUS_SUCCESSFUL
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id.toLong()))
        Screen.idle()
        file
    }

    @Test
    fun payingMemberDownloadsAnAlbumThatPlaysFromTheFileAfterARestart() {
        Screen.startLoggedIn("parent@example.com")
        downloadForestFriends()
        val files = completeDownloads(2)

        // the app is started again: its window and process are gone
        AppLauncher.stop()
        newProcess()
        AppLauncher.launch() as MainActivity
        Screen.waitForText("Editor's picks")
        tapId(R.id.view_books)
        tapId(R.id.view_download)
        tapId(R.id.view_download_album)
        Screen.click("Forest Friends")
        Screen.waitForText("2 stories") // the album page's own count: the mini player of an earlier test's queue names its stories too
        tapId(R.id.view_play_layout)
        val item = Screen.waitFor("the player's story") { player()?.currentMediaItem }
        assertEquals(Uri.fromFile(files[0]), item.localConfiguration!!.uri)
    }

    @Test
    fun aFailedStoryIsNotKeptAsDownloadedAndTheNextStillComes() {
        Screen.startLoggedIn("parent@example.com")
        downloadForestFriends()
        val files = completeDownloads(2, failed = 0)
        val kept = DownloadDBDataProvider.getDownloadStoryList(app)
        assertEquals(listOf(Uri.fromFile(files[1]).toString()), kept.map { it.uri })
    }

    @Test
    fun freeMemberIsRefusedTheDownload() {
        Screen.startLoggedIn("free@example.com")
        downloadForestFriends(free = true)
        val offer = Screen.waitFor("the upgrade offer") { Screen.shown<View>(R.id.img_upgrade_vip) }
        assertEquals(0, downloads.requestCount)
        // its close icon lies apart from the offer, which would open the plans
        Screen.touch(Screen.shown<View>(R.id.img_close)!!)
        Screen.waitFor("the offer closed") { !offer.isShown }
        Screen.idle(1000)
        assertTrue(Screen.texts().any { "2 stories" in it })
    }

    @Test
    fun appStartMarksADownloadedStoryTheServerNoLongerPublishes() {
        StartAppTest.logIn("parent@example.com", "story1234")
        // story 302 was downloaded while it was still out
        val file = FilePathUtil.getFile(app, "story_music_302.mp3").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(1)) }
        DownloadDBDataProvider.saveDownloadStoryList(app, listOf(IncludeStoriesVO(id = 302, albumId = 3, uri = Uri.fromFile(file).toString())))
        AppLauncher.launch()
        Screen.waitFor("the app-config sync") { DownloadDBDataProvider.getDownloadStoryList(app).single { it.id == 302 }.isPublished.not() }
    }

    private fun player() = (AppLauncher::class.java.getDeclaredField("mediaService").apply { isAccessible = true }
        .get(AppLauncher) as ServiceController<*>).get().let { (it as MediaSessionService).sessions.firstOrNull()?.player }
}
