/*
 * Builds and updates the immutable state for an album's story list. create turns raw story records
 * into per-story states using the downloaded id set and the current player id and state, builds a
 * count and duration summary line, and maps the recommendations. Every instance method returns a
 * changed copy and never mutates, so callers must keep the returned value. Per-story changes go
 * through StoryUiState's update methods and are matched by story id.
 */
package tw.com.pelnenor.storytime.view.media.album.compose.state

import android.content.Context
import java.io.Serializable
import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.media.state.PlayerState
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.model.response.NewAlbumResponse

data class StoryListUiState(
    val stories: List<StoryUiState>,
    val totalDuration: String,
    val recommendations: List<RecommendationUiState> = emptyList(),
    val isLogin: Boolean = false,
    val isAllowedToPlayFull: Boolean = false,
) : Serializable {

    companion object {
        fun create(
            context: Context,
            stories: List<IncludeStoriesVO>?,
            currentPlayId: Int? = null,
            playerState: PlayerState? = null,
            downloadedIdSet: Set<Int>,
            recommendations: List<NewAlbumResponse>
        ): StoryListUiState {
            // A null story list gives the empty state with a blank summary, and the passed
            // recommendations are dropped.
            if (stories == null) return createEmpty()

            // Each story is marked downloaded when its id is in downloadedIdSet. The playing icon
            // is set in a second pass, using the rule in checkShowPlaying.
            val uiStories = stories.map { StoryUiState.create(it, it.id in downloadedIdSet) }
                .map { it.updatePlayingIconVisible(checkShowPlaying(it, currentPlayId, playerState)) }
            val totalDuration = getTotalDurationString(stories, context)
            return StoryListUiState(uiStories, totalDuration, recommendations.map { RecommendationUiState.create(it) })
        }

        /**
         * Returns true only when the player is PLAYING and the ids match, so a paused or null
         * state hides the icon even on the current story.
         */
        fun checkShowPlaying(
            iterator: StoryUiState,
            currentPlayId: Int?,
            playerState: PlayerState?
        ): Boolean = playerState == PlayerState.PLAYING && iterator.story.id == currentPlayId

        private fun getTotalDurationString(stories: List<IncludeStoriesVO>, context: Context): String {
            // Stories without attributes or a duration count as zero seconds. For example, 3700
            // and 20 seconds sum to 3720, which becomes "01:02:00".
            val totalDuration = stories.sumOf { it.attributes?.duration ?: 0 }
            // Hours are not wrapped at 24, so a total of 90000 seconds gives "25:00:00".
            val formattedTime = totalDuration.toDuration(DurationUnit.SECONDS).toComponents { hours, minutes, seconds, _ ->
                String.format(
                    Locale.getDefault(),
                    "%02d:%02d:%02d",
                    hours,
                    minutes,
                    seconds,
                )
            }
            // The count is formatted through a string resource, and the summary reads "<count
            // text> / 01:02:00".
            val storyNum = context.getString(R.string.playlist_story_size, stories.size)
            return "$storyNum / $formattedTime"
        }

        fun createEmpty() = StoryListUiState(
            stories = emptyList(),
            totalDuration = ""
        )
    }

    fun updateAllPlayingIconInvisible(): StoryListUiState {
        return copy(stories = stories.map { it.updatePlayingIconVisible(false) })
    }

    /**
     * Recomputes the icon for every story, so a newly playing id also clears the icon on the
     * previous one.
     */
    fun updatePlayingIconVisibleWithId(
        id: Int,
        playerState: PlayerState?,
    ): StoryListUiState {
        return copy(stories = stories.map { it.updatePlayingIconVisible(checkShowPlaying(it, id, playerState)) })
    }

    fun updateIsProgressing(includeStoriesVO: IncludeStoriesVO): StoryListUiState {
        // Sets the flag only on the matching story. updateDownloadSuccess later clears it through
        // StoryUiState.updateDownloaded.
        return copy(stories = stories.map { if (it.story.id == includeStoriesVO.id) it.updateIsProgressing(true) else it })
    }

    fun updateDownloadSuccess(includeStoriesVO: IncludeStoriesVO): StoryListUiState {
        return copy(stories = stories.map { if (it.story.id == includeStoriesVO.id) it.updateDownloaded(true) else it })
    }

    fun updateMenuExpanded(story: StoryUiState): StoryListUiState {
        // Expands the matching story's menu and collapses every other menu.
        return copy(stories = stories.map { it.updateMenuExpanded(it.story.id == story.story.id) })
    }

    fun hideAllMenu(): StoryListUiState {
        return copy(stories = stories.map { it.updateMenuExpanded(false) })
    }

    fun updateDeleteDownload(story: IncludeStoriesVO): StoryListUiState {
        // Clears only the downloaded flag and leaves progressing as it was.
        return copy(stories = stories.map { if (it.story.id == story.id) it.updateDownloaded(false) else it })
    }

}
