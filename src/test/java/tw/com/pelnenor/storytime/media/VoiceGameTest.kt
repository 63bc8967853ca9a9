package tw.com.pelnenor.storytime.media

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import tw.com.pelnenor.storytime.AppLauncher
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.StartAppTest
import tw.com.pelnenor.storytime.constants.Constant.ScreenFeature
import tw.com.pelnenor.storytime.interactor.ActionInteractor
import tw.com.pelnenor.storytime.media.PlaybackTest.Companion.idle
import tw.com.pelnenor.storytime.browse.Screen.waitFor
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.service.InteractiveStoryService
import tw.com.pelnenor.storytime.view.activity.GameActivity
import tw.com.pelnenor.storytime.view.activity.MainActivity
import java.io.File

/**
 * Job 47: a paying member starts the voice game from its page; the game host's stand-in sends the first scene, the
 * game records the answer, sends it and plays the next scene. The run gives the recording in place of the microphone.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [VoiceGameTest.Microphone::class])
class VoiceGameTest {

    /** The microphone: a started recorder writes the run's short AMR recording and, at its longest time, says it is full. */
    @Implements(MediaRecorder::class)
    class Microphone : ShadowMediaRecorder() {
        @Implementation
        override fun start() {
            super.start()
            File(outputPath).writeBytes("#!AMR\n".toByteArray() + ByteArray(10 * 32) { (if (it % 32 == 0) 0x3C else 0).toByte() })
            Handler(Looper.getMainLooper()).postDelayed({ infoListener?.onInfo(null, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0) }, maxDuration.toLong())
        }
    }

    @Before
    fun newUser() = AppConfig.clearAccountData()

    @After
    fun stopMedia() = AppLauncher.stop()

    @Test
    fun gameSendsTheRecordingAndPlaysTheNextScene() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // the scenes' audio lasts 0.5 s; as on Android, a player made by MediaPlayer.create then reports it is prepared
        val played = mutableListOf<DataSource>()
        ShadowMediaPlayer.setMediaInfoProvider { played += it; ShadowMediaPlayer.MediaInfo(500, 0) }
        ShadowMediaPlayer.setCreateListener { _, shadow -> Handler(Looper.getMainLooper()).post { shadow.invokePreparedListener() } }
        // Android starts the game's audio service when the game binds it
        val service = Robolectric.buildService(InteractiveStoryService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, InteractiveStoryService::class.java),
            ComponentName(app, InteractiveStoryService::class.java), service.onBind(Intent()))

        StartAppTest.logIn("parent@example.com", "story1234")
        val main = AppLauncher.launch() as MainActivity
        ActionInteractor().onActionIntent(main, ScreenFeature.VIEW_INTERACTIVE, Bundle().apply { putString("target", "1") })
        waitFor("the game's page") { "The Talking Forest" in AppLauncher.visibleTexts(main) && main.findViewById<View>(R.id.img_play_interactive_story) != null }
        main.findViewById<View>(R.id.img_play_interactive_story).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(GameActivity::class.java.name, intent.component?.className)
        val game = Robolectric.buildActivity(GameActivity::class.java, intent).setup().get()

        val scene = { n: Int -> DataSource.toDataSource(app, Uri.parse(System.getProperty("interactive.api.url") + "media/forest-$n.mp3")) }
        waitFor("the first scene's question") { scene(1) in played && game.findViewById<View>(R.id.img_voice) != null }
        idle(1_100)
        game.findViewById<View>(R.id.img_voice).performClick()
        waitFor("the next scene") { scene(2) in played }
    }
}
