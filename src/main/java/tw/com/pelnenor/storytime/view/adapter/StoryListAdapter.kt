/*
 * Shows a list of stories in a RecyclerView, drawing each row as Compose content inside an
 * inflated WidgetComposeBinding. The adapter holds the story list, the selected story id and two
 * freemium flags that every row reads; the selected id is turned into an expanded menu for the
 * matching row. The showPlayProgress flag given at construction picks one holder type for every
 * row. Each holder builds a StoryUiState from the story, its selection and its download status
 * from DownloadAudioService, then passes that state and the adapter's click callbacks into a row
 * composable.
 */
package tw.com.pelnenor.storytime.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import tw.com.pelnenor.storytime.databinding.WidgetComposeBinding
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.util.helper.DownloadAudioService
import tw.com.pelnenor.storytime.view.compose.widget.media.StoryListElementRow
import tw.com.pelnenor.storytime.view.compose.widget.media.StoryListProgressElementRow
import tw.com.pelnenor.storytime.view.media.album.compose.state.StoryUiState

class StoryListAdapter(
    private val shouldShowCoverImage: Boolean,
    private val showPlayProgress: Boolean = false,
    private val onStoryItemClick: (IncludeStoriesVO) -> Unit,
    private val onStoryItemMoreClick: (IncludeStoriesVO) -> Unit
) : RecyclerView.Adapter<StoryListAdapter.StoryBaseViewHolder>() {

    /**
     * Kept as the id text so it can be compared with each story's id.toString(); null means no row
     * is selected.
     */
    private var selectStoryId: String? = null
    private var stories = listOf<IncludeStoriesVO>()

    /**
     * These flags are only stored here and read when a row is bound; changing them does not rebind
     * any row.
     */
    private var isLogin = false
    private var isAllowedToPlayFull = false

    /**
     * viewType is ignored because showPlayProgress is fixed for the adapter's lifetime, so all
     * holders have the same class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryBaseViewHolder {
        return if (showPlayProgress) {
            val binding = WidgetComposeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            StoryProgressViewHolder(binding)
        } else {
            val binding = WidgetComposeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            StoryViewHolder(binding)
        }
    }

    /**
     * The selection flag must be set before bind, because bind copies isItemSelect into the row
     * state as menuExpanded.
     */
    override fun onBindViewHolder(holder: StoryBaseViewHolder, position: Int) {
        holder.isItemSelect(checkIsSelect(stories[position].id.toString()))
        holder.bind(stories[position])
    }


    override fun getItemCount(): Int {
        return stories.count()
    }

    fun getDataList(): List<IncludeStoriesVO> {
        return stories
    }

    /**
     * A null list is ignored and the current list is kept; otherwise the reference is replaced and
     * every row is redrawn.
     */
    fun refreshDataList(newList: List<IncludeStoriesVO>?) {
        if (newList == null) return
        stories = newList
        notifyDataSetChanged()
    }


    /**
     * Both indexes are found before selectStoryId changes, so the old row and the new row are
     * rebound. For example, if "5" was selected at index 2 and "9" is at index 4, rows 2 and 4 are
     * redrawn when the next layout pass reads the new id. A null or unknown id gives -1, so that
     * index is skipped.
     */
    fun setSelectStoryItem(storyId: String?) {
        val preSelectStoryIndex = stories.map { it.id.toString() }.indexOf(selectStoryId).takeIf { it != -1 }
        val currentSelectStoryIndex = stories.map { it.id.toString() }.indexOf(storyId).takeIf { it != -1 }

        preSelectStoryIndex?.let { notifyItemChanged(it) }
        currentSelectStoryIndex?.let { notifyItemChanged(it) }

        selectStoryId = storyId
    }

    fun setFreemiumTagsVisibility(
        isLogin: Boolean, isAllowedToPlayFull: Boolean
    ) {
        this.isLogin = isLogin
        this.isAllowedToPlayFull = isAllowedToPlayFull
    }

    /**
     * Swapping neighbours one step at a time moves the item and shifts the items between by one
     * place. For example, moving from 1 to 3 in A B C D gives A C D B, and moving from 3 to 1
     * gives A D B C.
     */
    fun onItemMove(
        fromPosition: Int, toPosition: Int
    ) {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(stories, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(stories, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * A null on either side never counts as selected, so clearing the selection collapses every
     * row.
     */
    private fun checkIsSelect(currentStoryId: String?): Boolean {
        val selectStoryId = this.selectStoryId
        return selectStoryId != null && currentStoryId != null && selectStoryId == currentStoryId
    }

    /**
     * Base for both row holders: it keeps the binding and the selection flag, and finds download
     * status.
     */
    abstract class StoryBaseViewHolder(itemBinding: WidgetComposeBinding) : RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Subclasses override this with the same binding they pass to the constructor.
         */
        protected open val itemBinding: WidgetComposeBinding = itemBinding

        protected var isItemSelect = false

        abstract fun bind(story: IncludeStoriesVO)

        fun isItemSelect(isSelect: Boolean) {
            isItemSelect = isSelect
        }

        /**
         * Both helpers compare the status code from checkDownloadStatusTag with a single value.
         */
        protected fun isDownloaded(story: IncludeStoriesVO): Boolean {
            return checkDownloadStatusTag(story) == 3
        }

        protected fun isDownloadProgressing(story: IncludeStoriesVO): Boolean {
            return checkDownloadStatusTag(story) == 2
        }

        // 回傳下載狀態：3 已下載、2 下載中、1 等待下載、0 無
        private fun checkDownloadStatusTag(story: IncludeStoriesVO): Int {
            // 先檢查 itemView 是否有 context
            val context = itemBinding.root.context ?: return 0

            // The checks run in order of precedence: a story that is in the downloaded cache
            // reports 3 even if it is also downloading or queued.
            val downloadedStatus =
                DownloadAudioService.getInstance(context).getCacheDownloadStoryList().find { it.id == story.id }

            if (downloadedStatus != null) {
                return 3
            }

            // 檢查是否正在下載中
            val downloadingStatus = DownloadAudioService.getInstance(context).getDownloadingStory()

            // Only one story can be reported as downloading, so only the row whose id matches it
            // gets 2.
            if (downloadingStatus != null && downloadingStatus.id == story.id) {
                return 2
            }

            // 檢查是否在下載的隊列中還沒被下載
            val inDownloadQueue =
                DownloadAudioService.getInstance(context).getTempDownloadQueue().find { it.id == story.id }

            // A null queue counts the same as a story that is not in the queue.
            if (inDownloadQueue != null) {
                return 1
            }

            // 沒有進到以上任何條件
            return 0
        }
    }

    /**
     * Row with a playback progress bar, used when showPlayProgress is true.
     */
    inner class StoryProgressViewHolder(
        override val itemBinding: WidgetComposeBinding
    ) : StoryBaseViewHolder(itemBinding) {

        /**
         * Last state given to the Compose view; the content is set again only when the new state
         * is not equal to it.
         */
        private var itemState: StoryUiState? = null

        override fun bind(story: IncludeStoriesVO) {
            val title = story.attributes?.name ?: ""
            val duration = story.attributes?.duration ?: 0
            val durationString = UiUtil.parseTime(duration)
            val isDownloaded = isDownloaded(story)
            val isDownloadProgressing = isDownloadProgressing(story)
            val nextState = StoryUiState(
                story = story,
                title = title,
                durationString = durationString,
                playingIconVisible = false,
                menuExpanded = isItemSelect,
                downloaded = isDownloaded,
                progressing = isDownloadProgressing
            )
            // isLogin and isAllowedToPlayFull are not part of StoryUiState, so a change to them
            // alone does not pass this check.
            if (itemState != nextState) {
                itemState = nextState
                itemBinding.composeView.apply {
                    // The composition is disposed when the view leaves the window.
                    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
                    setContent {
                        StoryListProgressElementRow(
                            modifier = Modifier.fillMaxWidth(),
                            title = nextState.title,
                            coverUrl = nextState.story.albumImgPath,
                            timeCode = nextState.durationString,
                            trialDuration = nextState.story.attributes?.trialDuration,
                            isFreemium = nextState.story.attributes?.isFreemium,
                            isLogin = isLogin,
                            isAllowedToPlayFull = isAllowedToPlayFull,
                            showMenu = nextState.menuExpanded,
                            showAudioIcon = nextState.playingIconVisible,
                            downloaded = nextState.downloaded,
                            progressing = nextState.progressing,
                            historyProgress = calculateProgress(
                                totalDuration = nextState.story.attributes?.duration,
                                historyDuration = nextState.story.attributes?.currentDuration
                            ),
                            onClick = {
                                onStoryItemClick(nextState.story)
                            },
                            onMoreClick = {
                                onStoryItemMoreClick(nextState.story)
                            },
                            onDownloadMenuItemClick = {},
                            onDeleteDownloadMenuItemClick = {},
                            onMenuDismissRequest = {},
                            onAddToPlaylistMenuItemClick = {},
                        )
                    }
                }
            }
        }

        /**
         * currentDuration is multiplied against totalDuration times 1000, which treats it as
         * milliseconds and the total as seconds. For example, 30000 over a total of 120 gives
         * 30000 / 120000 = 0.25. If either value is null the result is 0.
         */
        private fun calculateProgress(
            totalDuration: Int?,
            historyDuration: Long?,
        ): Float {
            if (totalDuration != null && historyDuration != null) {
                val progress = historyDuration.toFloat() / (totalDuration * 1000L)
                return progress
            }
            return 0f
        }

    }

    /**
     * Row without a progress bar. It is the only holder that uses shouldShowCoverImage.
     */
    inner class StoryViewHolder(
        override val itemBinding: WidgetComposeBinding
    ) : StoryBaseViewHolder(itemBinding) {

        /**
         * A missing name becomes an empty title, and a missing duration becomes 0 before it is
         * formatted.
         */
        override fun bind(story: IncludeStoriesVO) {
            val title = story.attributes?.name ?: ""
            val duration = story.attributes?.duration ?: 0
            val durationString = UiUtil.parseTime(duration)
            val isDownloaded = isDownloaded(story)
            val isDownloadProgressing = isDownloadProgressing(story)
            val state = StoryUiState(
                story = story,
                title = title,
                durationString = durationString,
                playingIconVisible = false,
                menuExpanded = isItemSelect,
                downloaded = isDownloaded,
                progressing = isDownloadProgressing
            )
            // Unlike the progress holder, this holder sets the content on every bind with no state
            // comparison.
            itemBinding.composeView.setContent {
                StoryListElementRow(
                    modifier = Modifier.fillMaxWidth(),
                    title = state.title,
                    hasCover = shouldShowCoverImage,
                    coverUrl = story.albumImgPath,
                    timeCode = state.durationString,
                    trialDuration = state.story.attributes?.trialDuration,
                    isFreemium = state.story.attributes?.isFreemium,
                    isLogin = isLogin,
                    isAllowedToPlayFull = isAllowedToPlayFull,
                    showMenu = state.menuExpanded,
                    showAudioIcon = state.playingIconVisible,
                    downloaded = state.downloaded,
                    progressing = state.progressing,
                    onClick = {
                        onStoryItemClick(state.story)
                    },
                    onMoreClick = {
                        onStoryItemMoreClick(state.story)
                    },
                    onDownloadMenuItemClick = {},
                    onDeleteDownloadMenuItemClick = {},
                    onMenuDismissRequest = {},
                    onAddToPlaylistMenuItemClick = {},
                )
            }
        }
    }

}
