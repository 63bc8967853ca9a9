/*
 * Drives a quest campaign screen by sending three calls keyed by the state's questId: progress
 * upload, check-in and completion. Each call is run through execute, which hands every Async
 * result to the reducer object passed to it. The listeners registered in init react when
 * updateProgressRequest, checkinRequest or completeRequest succeed or fail. Any failure is turned
 * into a screen error message and appended to errors. The UI shows alerts and errors from state
 * and then calls consumeAlert or consumeError to remove them.
 */
package tw.com.pelnenor.storytime.view.fragment.questCampaign

import android.content.Context
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.api.core.RestApi
import tw.com.pelnenor.storytime.exception.ErrorHandler
import tw.com.pelnenor.storytime.media.service.QuestCampaignService
import tw.com.pelnenor.storytime.model.request.QuestCampaignUpdateProgressRequest
import tw.com.pelnenor.storytime.util.NetworkUtil
import tw.com.pelnenor.storytime.view.media.album.ErrorMessageRequest

/**
 * The initial state is supplied through the assisted Factory. The context, API interface and quest
 * service come from Hilt injection.
 */
class QuestCampaignViewModel @AssistedInject constructor(
    @Assisted val initialState: QuestCampaignState,
    @ApplicationContext private val context: Context,
    private val apiService: RestApi.ApiInterface,
    private val questCampaignService: QuestCampaignService
) : BaseMvRxViewModel<QuestCampaignState>(initialState) {
    
    /**
     * Lets Mavericks build this view model through Hilt, which routes creation to Factory.create
     * with the initial state.
     */
    companion object : MavericksViewModelFactory<QuestCampaignViewModel, QuestCampaignState> by HiltMavericksViewModelFactory<QuestCampaignViewModel, QuestCampaignState>(QuestCampaignViewModel::class.java)

    init {
        /**
         * The listeners are registered at construction, so they are already active when the first
         * fetch call updates state.
         */
        subscribeAsync()
    }

    /**
     * Each onAsync sends a Fail to errorNetwork and passes the unwrapped response of a Success to
     * its block.
     */
    private fun subscribeAsync() {
        // 更新進度紀錄監聽
        onAsync(QuestCampaignState::updateProgressRequest, onFail = { errorNetwork(it) }) { response ->
            val data = response.data
            // withState gives this step the current state snapshot together with the view model.
            withState(QuestCampaignViewModelSubscribeAsyncClosure3x1(data, this@QuestCampaignViewModel))
        }

        // 簽到監聽
        onAsync(QuestCampaignState::checkinRequest, onFail = { errorNetwork(it) }) { response ->
            val data = response.data
            setState(QuestCampaignViewModelSubscribeAsyncClosure6x1(data))
        }

        // 任務完成監聽
        onAsync(QuestCampaignState::completeRequest, onFail = { errorNetwork(it) }) { response ->
            val data = response.data
            setState(QuestCampaignViewModelSubscribeAsyncClosure9x1(data))
        }
    }

    /**
     * The list grows with each failure, so two failing calls leave two error entries.
     */
    private fun errorNetwork(throwable: Throwable) {
        withState { state ->
            setState { copy(errors = state.errors + ErrorHandler.decodeScreenErrorMessage(throwable)) }
        }
    }

    fun fetchQuestUpdateProgress() {
        withState { state ->
            val progress = questCampaignService.findQuestProgress(state.questId)
            apiService.questCampaignUpdateProgress(
                state.questId,
                QuestCampaignUpdateProgressRequest(
                    listenedStories = progress?.listenedStories?.toMutableList() ?: emptyList(),
                    listenedInteractiveStories = progress?.listenedInteractiveStories?.toList() ?: emptyList(),
                    listenedTime = progress?.listenedMilliSeconds ?: 0L,
                    sharedAlbums = progress?.sharedAlbums?.toList() ?: emptyList(),
                    sharedPlaylists = progress?.sharedPlaylists?.toList() ?: emptyList()
                )
            ).execute(QuestCampaignViewModelFetchQuestUpdateProgressClosure1x1)
        }
    }

    fun fetchQuestCheckin() {
        // When offline, this sets an alert with the network error text and returns without calling
        // the API.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            setState { copy(apiStateDialog = AlertRequest(context.getString(R.string.error_network_connect))) }
            return
        }
        withState { state ->
            apiService.questCampaignCheckin(state.questId)
                .execute(QuestCampaignViewModelFetchQuestCheckinClosure2x1)
        }
    }

    fun fetchQuestComplete() {
        // Uses the same offline guard as check-in.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            setState { copy(apiStateDialog = AlertRequest(context.getString(R.string.error_network_connect))) }
            return
        }
        withState { state ->
            apiService.questCampaignComplete(state.questId)
                .execute(QuestCampaignViewModelFetchQuestCompleteClosure2x1)
        }
    }

    fun logEventButton(type: String?, positionName: String?) {
        // Reads the current state before logging the button event.
        withState(QuestCampaignViewModelLogEventButtonClosure(positionName, type))
    }

    /**
     * Lets code in the same module apply any reducer to the state directly.
     */
    internal fun updateState(reducer: QuestCampaignState.() -> QuestCampaignState) = setState(reducer)

    fun consumeAlert() {
        // Clearing the field stops the same alert from showing again on the next render.
        setState { copy(apiStateDialog = null) }
    }
    
    fun consumeError(error: ErrorMessageRequest) {
        withState { state ->
            setState { copy(errors = state.errors.filter { it != error }) }
        }
    }

    @AssistedFactory
    interface Factory : AssistedViewModelFactory<QuestCampaignViewModel, QuestCampaignState> {
        /**
         * Hilt generates the implementation, which passes the initial state to the assisted
         * constructor.
         */
        override fun create(state: QuestCampaignState): QuestCampaignViewModel
    }
}
