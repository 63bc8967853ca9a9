/*
 * Holds the display state of one story row, keeping the source record next to its derived title
 * and duration text. create fills these from the record's attributes and starts with the playing
 * icon and the menu hidden. Each update method returns a copy with one field changed.
 */
package tw.com.pelnenor.storytime.view.media.album.compose.state

import java.io.Serializable
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.util.UiUtil

data class StoryUiState(
    val story: IncludeStoriesVO,
    val title: String,
    val durationString: String,
    val playingIconVisible: Boolean,
    val downloaded: Boolean,
    val progressing: Boolean,
    val menuExpanded: Boolean = false,
) : Serializable {

    companion object {

        fun create(
            story: IncludeStoriesVO,
            downloaded: Boolean = false,
            progressing: Boolean = false,
        ): StoryUiState {
            return StoryUiState(
                story = story,
                title = story.attributes?.name ?: "",
                durationString = getDurationString(story.attributes),
                playingIconVisible = false,
                downloaded = downloaded,
                progressing = progressing,
            )
        }

        private fun getDurationString(attributes: IncludeStoriesVO.Attributes?): String {
            // If attributes or the duration are null, the text is an empty string. Otherwise
            // formatting is left to UiUtil.parseTime.
            return if (attributes?.duration == null) ""
            else UiUtil.parseTime(attributes.duration)
        }
    }

    fun updatePlayingIconVisible(playingIconVisible: Boolean): StoryUiState {
        return copy(playingIconVisible = playingIconVisible)
    }

    fun updateIsProgressing(progressing: Boolean): StoryUiState {
        return copy(progressing = progressing)
    }

    fun updateDownloaded(downloaded: Boolean): StoryUiState {
        // Marking a story downloaded also ends progressing. Marking it not downloaded leaves
        // progressing unchanged.
        return copy(downloaded = downloaded, progressing = if (downloaded) false else progressing)
    }

    fun updateMenuExpanded(menuExpanded: Boolean): StoryUiState {
        return copy(menuExpanded = menuExpanded)
    }
}
