package tw.com.pelnenor.storytime.library

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.os.bundleOf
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDownloadManager
import tw.com.pelnenor.storytime.AppLauncher
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.StartAppTest
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.di.DownloadDBDataProvider
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.util.FilePathUtil
import tw.com.pelnenor.storytime.interactor.ActionInteractor
import tw.com.pelnenor.storytime.library.Screen.page
import tw.com.pelnenor.storytime.library.Screen.pause
import tw.com.pelnenor.storytime.library.Screen.tap
import tw.com.pelnenor.storytime.library.Screen.texts
import tw.com.pelnenor.storytime.library.Screen.waitFor
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.view.activity.MainActivity
import tw.com.pelnenor.storytime.view.media.album.AlbumFragment
import tw.com.pelnenor.storytime.view.media.album.AlbumViewModel
import tw.com.pelnenor.storytime.view.media.download.DownloadAlbumVMFragment
import java.io.File
import java.net.URL

/** Jobs 55–57: album downloads (member policy), the downloads browser and the app-config sync. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DownloadTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))

    @Before
    fun newUser() {
        AppConfig.clearAccountData()
        Screen.reset()
    }

    @After
    fun stopMedia() = AppLauncher.stop()

    /** The user taps "download album" on the album page. */
    private fun downloadAlbum(main: MainActivity, albumId: Int) {
        ActionInteractor().onActionIntent(main, Constant.ScreenFeature.VIEW_ALBUM, bundleOf("target" to "$albumId"))
        waitFor("the album page") { page(main) is AlbumFragment }
        val album = (page(main) as AlbumFragment).getFragmentViewModel(AlbumViewModel::class.java, AlbumViewModel::class.java.name)
        waitFor("the album") { com.airbnb.mvrx.withState(album) { it.rawAlbumResponse } != null }
        album.clickDownloadAlbum()
        pause()
    }

    /** Android's download manager: fetches each enqueued file from the media host and tells the app it is done. */
    private fun completeDownloads(count: Int): List<File> = (0 until count).map { id ->
        waitFor("download $id") { downloads.requestCount > id }
        val request = Shadow.extract<ShadowDownloadManager.ShadowRequest>(downloads.getRequest(id.toLong()))
        val file = File(request.destination.path!!)
        file.parentFile!!.mkdirs()
        file.writeBytes(URL(request.uri.toString()).readBytes())
        request.status = DownloadManager.STATUS_SUCCESSFUL
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id.toLong()))
        pause()
        file
    }

    @Test
    fun appStartMarksADownloadedStoryTheServerNoLongerPublishes() {
        StartAppTest.logIn("parent@example.com", "story1234")
        // story 302 was downloaded while it was still out
        val file = FilePathUtil.getFile(app, "story_music_302.mp3").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(1)) }
        DownloadDBDataProvider.saveDownloadStoryList(app, listOf(IncludeStoriesVO(id = 302, albumId = 3, uri = Uri.fromFile(file).toString())))
        Screen.main = AppLauncher.launch(60_000) as MainActivity
        waitFor("the app-config sync") { DownloadDBDataProvider.getDownloadStoryList(app).single { it.id == 302 }.isPublished.not() }
    }

    private fun player() = (AppLauncher::class.java.getDeclaredField("mediaService").apply { isAccessible = true }
        .get(AppLauncher) as ServiceController<*>).get().let { (it as MediaSessionService).sessions.firstOrNull()?.player }

    private fun rootViews(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        return global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
    }
}
