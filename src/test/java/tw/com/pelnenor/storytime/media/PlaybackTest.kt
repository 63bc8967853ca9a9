package tw.com.pelnenor.storytime.media

import android.app.Activity
import android.media.AudioTrack
import android.os.SystemClock
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import com.google.gson.JsonParser
import tw.com.pelnenor.storytime.model.request.PostRewardRequest
import tw.com.pelnenor.storytime.browse.Screen
import tw.com.pelnenor.storytime.browse.Screen.waitFor
import tw.com.pelnenor.storytime.view.media.record.HistoryFragment
import java.net.HttpURLConnection
import java.net.URL
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowDialog
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.media.state.SleepType
import tw.com.pelnenor.storytime.AppLauncher
import tw.com.pelnenor.storytime.StartAppTest
import tw.com.pelnenor.storytime.interactor.ActionInteractor
import tw.com.pelnenor.storytime.media.base.MediaPlayerUiListener
import tw.com.pelnenor.storytime.media.state.PlayerState
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.constants.Constant.ScreenFeature
import tw.com.pelnenor.storytime.view.activity.MainActivity
import java.time.Duration

/**
 * Jobs 40–46, as a paying member: a story of an album plays from the album page; the now-playing screen shows it and
 * drives the player; the last playback resumes at start; the listening reward reaches the backend (failed ones are
 * re-sent at start); the tabs stay in reach of a touch; the story shows in the history; the storage screen shows the
 * streaming cache and clears it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PlaybackTest.Speaker::class])
class PlaybackTest {

    /** The speaker: it plays what the player writes at the pace of the clock the test moves, as hardware does (Robolectric's takes it all at once). */
    @Implements(AudioTrack::class)
    class Speaker : ShadowAudioTrack() {
        @RealObject
        private lateinit var track: AudioTrack
        private var playedMs = 0L
        private var since = -1L
        private val now get() = SystemClock.uptimeMillis()

        @Implementation
        override fun play() {
            super.play()
            if (since < 0) since = now
        }

        @Implementation
        protected fun native_pause() {
            if (since >= 0) playedMs += now - since
            since = -1
        }

        @Implementation
        protected fun native_stop() = native_pause()

        @Implementation
        override fun flush() {
            super.flush()
            playedMs = 0
            if (since >= 0) since = now
        }

        @Implementation
        override fun getPlaybackHeadPosition(): Int =
            minOf(super.getPlaybackHeadPosition().toLong(), (playedMs + if (since >= 0) now - since else 0) * track.sampleRate / 1000).toInt()
    }

    @Before
    fun newUser() = AppConfig.clearAccountData()

    @After
    fun stopMedia() = AppLauncher.stop()

    @Test
    fun albumStoryPlaysAndNowPlayingControlsThePlayer() {
        val main = playFromTheAlbumPage()
        val player = main.mMediaController

        // the now-playing screen shows the story; its buttons drive the player
        val nowPlaying = main.supportFragmentManager.findFragmentByTag("NowPlayingFragment")!!.requireView()
        nowPlaying.findViewById<View>(R.id.layout_now_playing_small).performClick()
        nowPlaying.findViewById<View>(R.id.img_now_playing_large_play_or_pause).performClick()
        waitFor("paused") { player.mPlayerState == PlayerState.PAUSED }
        val story = player.mCurMediaItem!!
        waitFor("the title") { story.attributes?.name in texts(nowPlaying) }
        val seekBar = nowPlaying.findViewById<SeekBar>(R.id.now_playing_large_seek_bar)
        seekBar.progress = 50
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        waitFor("the seek") { player.mPlayerPositionTime == 1000L }
        nowPlaying.findViewById<View>(R.id.img_now_playing_large_play_next).performClick()
        waitFor("the next story") { player.mCurMediaItem?.id != story.id }
        nowPlaying.findViewById<View>(R.id.view_now_playing_large_speed).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.view_fast).performClick()
        waitFor("the speed") { player.mPlayerSpeed == 1.1f }
        nowPlaying.findViewById<View>(R.id.img_now_playing_large_timer).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.text_timer_15).performClick()
        assertEquals(SleepType.Time(15), player.mSleepType)
        nowPlaying.findViewById<View>(R.id.img_now_playing_large_play_or_pause).performClick()
        waitFor("playing again") { player.mPlayerState == PlayerState.PLAYING }
        AppLauncher.show(main, "now-playing")
        repeat(15 * 6) { idle(10_000) }
        waitFor("the sleep timer's pause") { player.mPlayerState == PlayerState.PAUSED }
    }

    /** The collapsed player sits above the tab bar: a touch on each tab opens it, one on the mini player opens now playing. */
    @Test
    fun tabsAndMiniPlayerTakeTheirTouchesWhileAStoryPlays() {
        val main = playFromTheAlbumPage()
        val tabs = main.findViewById<View>(R.id.view_navi_bar) // the member page has a view_member of its own
        for (tab in listOf(R.id.view_category, R.id.view_books, R.id.view_member, R.id.view_home)) {
            Screen.touch(tabs.findViewById(tab))
            waitFor("tab ${main.resources.getResourceEntryName(tab)}") { tabs.findViewById<View>(tab).isSelected }
        }
        Screen.touch(main.findViewById(R.id.layout_now_playing_small))
        waitFor("the now-playing screen") { main.findViewById<View>(R.id.img_now_playing_large_back).isShown }
    }

    @Test
    fun listenedStoryIsRewarded() {
        val main = playFromTheAlbumPage()
        waitFor("the reward", 20_000) { rewardedStories().any { it == 101 || it == 102 } }
    }

    @Test
    fun failedRewardIsResentAtStart() {
        StartAppTest.logIn("parent@example.com", "story1234")
        AppConfig.rewardErrorList = mutableListOf(PostRewardRequest("stories", 201))
        AppLauncher.launch()
        waitFor("the resent reward") { rewardedStories().contains(201) }
    }

    @Test
    fun playedStoryIsInTheHistory() {
        val main = playFromTheAlbumPage()
        ActionInteractor().onActionIntent(main, ScreenFeature.VIEW_HISTORY, Bundle())
        waitFor("the history screen") {
            (main.supportFragmentManager.fragments.firstOrNull { it is HistoryFragment }?.view as? ViewGroup)
                ?.let { "The Sleepy Owl" in texts(it) } == true
        }
    }

    @Test
    fun lastPlaybackResumesAtStart() {
        val first = playFromTheAlbumPage()
        first.mMediaController.pause("test")
        first.mMediaController.seekToNextMediaItem("test")
        val last = first.mMediaController.mCurMediaItem!!
        waitFor("the story kept as the last playback") { AppConfig.playbackData?.storyId == last.id.toString() }
        AppLauncher.stop() // the player's service ends; the app starts again
        val main = AppLauncher.launch() as MainActivity
        waitFor("the last album in the player") { main.mMediaController.mIsConnect && runCatching { main.mMediaController.mMediaItems.any { it.id == last.id } }.getOrDefault(false) }
        waitFor("the now-playing screen") { main.mMediaController.mCurMediaItem?.attributes?.name in AppLauncher.visibleTexts(main) }
    }

    @Test
    fun storageScreenShowsAndClearsTheCache() {
        val main = playFromTheAlbumPage()
        main.mMediaController.pause("test")
        ActionInteractor().onActionIntent(main, ScreenFeature.VIEW_STORAGE, Bundle())
        waitFor("the cache size") { findNode(main) { it.matches(Regex("[1-9] MB")) } != null }
        click(findText(main, main.getString(R.string.remove_media_cache_storage))!!)
        waitFor("the cleared cache") { findText(main, "0 MB") != null }
    }

    companion object {
        /** Logs in as a paying member, starts the app and plays the first album's first story with the album page's play button. */
        fun playFromTheAlbumPage(): MainActivity {
            StartAppTest.logIn("parent@example.com", "story1234")
            val main = AppLauncher.launch() as MainActivity
            ActionInteractor().onActionIntent(main, ScreenFeature.VIEW_ALBUM, Bundle().apply { putString("target", "1") })
            waitFor("the album page") { findText(main, "Forest Friends") != null }
            val player = main.mMediaController
            var playing: Int? = null // the story the player plays first, as the app's screens are told
            main.mMediaStateObserver.addStatusListener(object : MediaPlayerUiListener {
                override fun onPlayerStateChanged(playerState: PlayerState) {
                    if (playerState == PlayerState.PLAYING && playing == null) playing = player.mCurMediaItem?.id
                }
            })
            click(findText(main, main.getString(R.string.album_play))!!)
            waitFor("playing") { playing != null }
            // the first story is queued first; Robolectric's audio may run through it before the first frame is told
            assertEquals(101, player.mMediaItems.first().id)
            assertTrue(playing in listOf(101, 102))
            return main
        }

        /** The stories the stand-in rewarded the logged-in member for. */
        fun rewardedStories(): List<Int> {
            val c = URL(System.getProperty("storyapp.api.url") + "api/v2/rewards").openConnection() as HttpURLConnection
            c.setRequestProperty("Authorization", "Bearer " + AppConfig.accessToken)
            val data = JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject.getAsJsonArray("data")
            return data.map { it.asJsonObject }.filter { it["reward_type"].asString == "stories" }.map { it["reward_id"].asInt }
        }

        fun texts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOf(view.text.toString())
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))


        /** The Compose node (merged, as a user touches it) whose texts hold [text], on any Compose root of the screen. */
        fun findText(activity: Activity, text: String): SemanticsNode? = findNode(activity) { it == text }

        fun findNode(activity: Activity, text: (String) -> Boolean): SemanticsNode? {
            fun roots(view: View): List<RootForTest> = when {
                !view.isShown -> emptyList()
                view is RootForTest -> listOf(view)
                view is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
                else -> emptyList()
            }
            fun find(node: SemanticsNode): SemanticsNode? =
                node.children.firstNotNullOfOrNull { find(it) }
                    ?: node.takeIf { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text(it.text) } }
            return roots(activity.window.decorView).firstNotNullOfOrNull { find(it.semanticsOwner.rootSemanticsNode) }
        }

        /** Clicks the node or the nearest clickable node around it. */
        fun click(node: SemanticsNode) {
            var n: SemanticsNode? = node
            while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
            n!!.config[SemanticsActions.OnClick].action!!.invoke()
            idle()
        }
    }
}
