/*
 * Bundles every argument of CelebrityPlaylistScreen into a function object taking a Composer and
 * an Int, so the screen can be called again later with the same inputs. The constructor captures
 * the modifier, both states, the enabled flag, the callbacks and three changed Ints, and invoke
 * replays them unchanged.
 */
package tw.com.pelnenor.storytime.view.media.celebrity.compose

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import tw.com.pelnenor.storytime.view.media.album.compose.state.StoryListUiState

class CelebrityPlaylistScreenLambda10(
    val modifier: Modifier,
    val state: CelebrityPlaylistUIState,
    val storyListState: StoryListUiState,
    val enabled: Boolean,
    val onBack: () -> Unit,
    val onStoryClick: (String) -> Unit,
    val onSelectTab: (Long) -> Unit,
    val onShare: () -> Unit,
    val onRetry: () -> Unit,
    val onRefresh: () -> Unit,
    val onClose: () -> Unit,
    val onFollow: () -> Unit,
    val onPlayStory: (Long) -> Unit,
    val onOpenList: (String) -> Unit,
    val onOpenDetail: (Long) -> Unit,
    val changed: Int,
    val changed1: Int,
    val changed2: Int
) : (Composer, Int) -> Unit {
    /**
     * Only the composer comes from the caller; every other argument, including changed, changed1
     * and changed2, is the value captured at construction.
     */
    override fun invoke(composer: Composer, flags: Int) {
        CelebrityPlaylistScreen(
            modifier = modifier,
            state = state,
            storyListState = storyListState,
            enabled = enabled,
            onBack = onBack,
            onStoryClick = onStoryClick,
            onSelectTab = onSelectTab,
            onShare = onShare,
            onRetry = onRetry,
            onRefresh = onRefresh,
            onClose = onClose,
            onFollow = onFollow,
            onPlayStory = onPlayStory,
            onOpenList = onOpenList,
            onOpenDetail = onOpenDetail,
            composer = composer,
            changed = changed or 1,
            changed1 = changed1,
            changed2 = changed2
        )
    }
}
