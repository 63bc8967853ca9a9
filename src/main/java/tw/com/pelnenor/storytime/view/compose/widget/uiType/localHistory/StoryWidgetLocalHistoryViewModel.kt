/*
 * Loads the playback history once when the view model is created, trims it to one entry per album
 * and at most ten, and stores it in state. A subscription turns that list into row view data. A
 * click turns a row position into a pending selection request, which stays set until
 * consumeMediaItemRequest clears it.
 */
package tw.com.pelnenor.storytime.view.compose.widget.uiType.localHistory

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.hiltMavericksViewModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import timber.log.Timber
import tw.com.pelnenor.storytime.util.HistoryUtil

class StoryWidgetLocalHistoryViewModel @AssistedInject constructor(
    @Assisted initialState: StoryWidgetLocalHistoryState
) :
    MavericksViewModel<StoryWidgetLocalHistoryState>(initialState) {

    init {
        subscribeAsync()
        initHistoryList()
    }

    private fun subscribeAsync() {
        // Runs each time filteredHistoryList changes, so historyViewInfoItems matches that list
        // row for row and is not set anywhere else.
        onEach(StoryWidgetLocalHistoryState::filteredHistoryList) { filteredList ->
            setState {
                // A missing name or image becomes an empty string. Progress is currentDuration
                // divided by duration and then by 1000, e.g. 30000 / 60 / 1000 = 0.5.
                copy(historyViewInfoItems = filteredList.map { historyItem ->
                    StoryWidgetLocalHistoryItemViewInfo(
                        historyItem.attributes?.name ?: "",
                        historyItem.albumImgPath ?: "",
                        historyItem.attributes?.duration?.toFloat()?.takeIf { it > 0f }?.let { (historyItem.attributes?.currentDuration?.toFloat() ?: 0f) / it / 1000f } ?: 0f
                    )
                })
            }
        }
    }

    private fun initHistoryList() {
        val historyList = HistoryUtil.getHistoryList()
        Timber.d("initHistoryList: $historyList")
        // Keeps published items with positive progress and an album id, groups them by albumId in
        // first-seen order, and keeps the highest id in each album. It then reverses the album
        // order and takes ten, e.g. albums first seen as A, B, C come out as C, B, A.
        val historyItems = historyList
            .asSequence()
            .filter { it.isPublished
                    && (it.attributes?.currentDuration ?: 0L) > 0
                    && it.albumId != null}
            .groupBy { it.albumId }
            .map { it.value.maxBy { it2 -> it2.id!! } }
            .reversed()
            .take(10)
            .toList()
        setState {
            copy(
                filteredHistoryList = historyItems
            )
        }
    }

    fun onHistoryItemClick(position: Int) {
        Timber.d("onHistoryItemClick: $position")
        // A position outside the list is ignored and leaves any pending request unchanged.
        withState { state ->
            val selectedItem = state.filteredHistoryList.getOrNull(
                position
            ) ?: return@withState
            setState {
                copy(
                    selectedMediaItemRequest = selectedItem
                )
            }
        }
    }

    /**
     * Resets the one-shot request so the same selection is not delivered again until the next
     * click.
     */
    fun consumeMediaItemRequest() {
        setState {
            copy(selectedMediaItemRequest = null)
        }
    }

    companion object : MavericksViewModelFactory<StoryWidgetLocalHistoryViewModel, StoryWidgetLocalHistoryState> by hiltMavericksViewModelFactory()

    /**
     * Hilt builds this to pass the initial state into the assisted constructor.
     */
    @AssistedFactory
    interface Factory :
        AssistedViewModelFactory<StoryWidgetLocalHistoryViewModel, StoryWidgetLocalHistoryState>

}
