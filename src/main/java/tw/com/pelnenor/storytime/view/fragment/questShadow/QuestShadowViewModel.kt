/*
 * Runs a shadow-scanning quest screen as a Mavericks view model. The quest definition is read from
 * a remote-config JSON map keyed by quest id, and it is merged with progress loaded from a local
 * provider plus an optional character scanned outside the screen. Barcode scans are matched
 * against the selected item's character id, and a correct scan adds that id to the progress. Every
 * progress change goes through the `onEach` subscription, which rebuilds the UI state, decides
 * whether the congratulation dialog shows and writes the progress back to the database. One-shot
 * requests placed in state (toasts, intents, errors, permission flags, navigation) are cleared by
 * the view through the `consume*` methods.
 */
package tw.com.pelnenor.storytime.view.fragment.questShadow

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.hiltMavericksViewModelFactory
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.google.mlkit.vision.barcode.common.Barcode
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import java.lang.reflect.Type
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.db.provider.QuestShadowProgressProvider
import tw.com.pelnenor.storytime.extensions.formatToString
import tw.com.pelnenor.storytime.extensions.intentCameraPermissionSetting
import tw.com.pelnenor.storytime.extensions.isCameraPermissionGranted
import tw.com.pelnenor.storytime.extensions.isStoragePermissionGranted
import tw.com.pelnenor.storytime.extensions.toLocalDateTime
import tw.com.pelnenor.storytime.model.local.QuestShadowProgress
import tw.com.pelnenor.storytime.model.response.QuestShadow
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.util.helper.DownloadImageService
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.util.remoteConfig.RemoteConfigHelper
import tw.com.pelnenor.storytime.util.remoteConfig.RemoteConfigKeys
import tw.com.pelnenor.storytime.view.compose.request.ErrorMessageRequest
import tw.com.pelnenor.storytime.view.compose.request.ToastRequest
import tw.com.pelnenor.storytime.view.compose.request.UpdateUiRequest

/**
 * Hilt injects the dependencies. Only the initial state is assisted, and Mavericks supplies it
 * through `Factory`.
 */
class QuestShadowViewModel @AssistedInject constructor(
    @Assisted initialState: QuestShadowState,
    @ApplicationContext private val context: Context,
    private val logService: LogService,
    private val soundExoPlayer: ExoPlayer,
    private val remoteConfigHelper: RemoteConfigHelper,
    private val gson: Gson,
    private val questShadowProgressProvider: QuestShadowProgressProvider,
    private val userInfoController: UserInfoController,
    private val downloadImageService: DownloadImageService
) : MavericksViewModel<QuestShadowState>(initialState) {

    /**
     * Hilt implements this, and `hiltMavericksViewModelFactory` in the companion calls `create`
     * with the Mavericks initial state.
     */
    @AssistedFactory
    interface Factory : AssistedViewModelFactory<QuestShadowViewModel, QuestShadowState> {
        override fun create(state: QuestShadowState): QuestShadowViewModel
    }

    /**
     * Time in milliseconds that a wrong scan stays in FAILED before `onScanWrong` puts the
     * selected item back into SCANNING.
     */
    private val resumeScanFailedDelay: Long = 3000

    companion object :
        MavericksViewModelFactory<QuestShadowViewModel, QuestShadowState> by hiltMavericksViewModelFactory()

    /**
     * The subscriptions are registered before the fetch starts, so the progress and quest set by
     * `fetchRemoteConfig` go straight into the UI-state subscription.
     */
    init {
        subscribeAsync()
        fetchRemoteConfig()
    }

    private fun subscribeAsync() {
        // Re-runs whenever any of the four properties changes. Progress stays null until
        // `fetchRemoteConfig` succeeds, so nothing is derived or saved before then. This block
        // only writes properties it does not watch, so its own `setState` does not trigger it
        // again.
        onEach(
            QuestShadowState::questShadow,
            QuestShadowState::questShadowProgress,
            QuestShadowState::currentShadowItemAudioUri,
            QuestShadowState::selectedQuestShadowItemRequest,
        ) { questShadow, currentQuestShadowProgress, currentShadowItemAudioUri, selectedQuestShadowItemRequest ->
            if (currentQuestShadowProgress == null) return@onEach
            // `fetchRemoteConfig` sets the quest and its progress in one `setState`, so both are
            // present together once loading succeeds.
            if (questShadow != null) {
                // Update UI State
                val isScanAllCompleted: Boolean =
                    currentQuestShadowProgress.charactersStatus.containsAll(
                        questShadow.shadow.items.map { it.characterId }
                    )
                // The selected scan request is one of the watched properties. Closing the scan
                // dialog sets it to null and re-runs this block, so the congratulation dialog
                // appears only after that dialog is gone.
                val showCongratulateDialog: Boolean = congratulationRequest(
                    isScanAllCompleted,
                    currentQuestShadowProgress.isCongratulateRewarded,
                    selectedQuestShadowItemRequest != null
                )

                // A null audio URI becomes an empty string here, so no item matches and none shows
                // as playing.
                setState {
                    copy(
                        questShadowUiState = genQuestShadowUiState(
                            questShadow,
                            isScanAllCompleted,
                            currentShadowItemAudioUri ?: "",
                            currentQuestShadowProgress.charactersStatus
                        ),
                        isQuestCompleted = isScanAllCompleted,
                        isLoading = false,
                        congratulationRequest = showCongratulateDialog
                    )
                }

                // Update Database
                questShadowProgressProvider.insertById(
                    questId = questShadow.id,
                    questShadowProgress = currentQuestShadowProgress
                )
            }
        }

        // Drives the player from state alone. A null URI stops playback and empties the playlist,
        // and a new URI replaces the current item and starts it.
        onEach(QuestShadowState::currentShadowItemAudioUri) { uri ->
            if (uri == null) {
                soundExoPlayer.stop()
                soundExoPlayer.clearMediaItems()
            } else {
                val mediaItem: MediaItem =
                    MediaItem.Builder().setUri(uri).build()

                soundExoPlayer.setMediaItem(mediaItem)
                soundExoPlayer.prepare()
                // Playback starts as soon as `prepare` has made the player ready, with no separate
                // play call.
                soundExoPlayer.playWhenReady = true
            }
        }
    }

    /**
     * Chooses the completed or the in-progress variant of every text by `isScanAllCompleted`, and
     * turns the quest and progress into a flat UI model.
     */
    private fun genQuestShadowUiState(
        questShadow: QuestShadow,
        isScanAllCompleted: Boolean,
        curAudioUri: String,
        currentCharactersStatus: Set<Int>,
    ): QuestShadowUiState {
        // A color string that cannot be parsed falls back to 0.
        val backgroundColor: Int = UiUtil.parseColorWithDefault(questShadow.backgroundColor, 0)
        val buttonColor: Int = UiUtil.parseColorWithDefault(questShadow.buttonColor, 0)
        val bannerImagePath: String = questShadow.bannerImagePath
        val mainTitle: String = questShadow.title
        val subtitle: String? =
            if (isScanAllCompleted) questShadow.introduction?.completed?.title else questShadow.introduction?.inProgress?.title
        val announcementTitle: String? =
            if (isScanAllCompleted) questShadow.announcement?.completed?.title else questShadow.announcement?.inProgress?.title
        val announcementImageUrl: String? =
            if (isScanAllCompleted) questShadow.announcement?.completed?.imagePath else questShadow.announcement?.inProgress?.imagePath

        // A reward button shows only after every item is scanned and only when the quest defines
        // that reward. Its title still defaults to an empty string when the reward is absent.
        val showColoringRewardButton: Boolean =
            isScanAllCompleted && questShadow.coloringReward != null
        val coloringRewardButtonTitle: String = questShadow.coloringReward?.buttonTitle ?: ""

        val showStaffRewardButton: Boolean =
            isScanAllCompleted && questShadow.staffReward != null
        val staffRewardButtonTitle: String = questShadow.staffReward?.buttonTitle ?: ""

        val qestShadowItemListTitle: String =
            (if (isScanAllCompleted) questShadow.shadow.title.completed else questShadow.shadow.title.inProgress).title
        val questShadowItemList: List<QuestShadowUiState.ItemListUiState.ItemUiState> =
            questShadow.shadow.items.map {
                QuestShadowUiState.ItemListUiState.ItemUiState(
                    questItem = it,
                    isPlaying = curAudioUri == it.audio,
                    isCompleted = currentCharactersStatus.contains(it.characterId)
                )
            }

        return QuestShadowUiState(
            backgroundColor = backgroundColor,
            buttonColor = buttonColor,
            bannerImagePath = bannerImagePath,
            title = mainTitle,
            introduction = subtitle,
            announcementTitle = announcementTitle,
            announcementImagePath = announcementImageUrl,
            isShowColoringReward = showColoringRewardButton,
            coloringRewardButtonTitle = coloringRewardButtonTitle,
            isShowStaffReward = showStaffRewardButton,
            staffRewardButtonTitle = staffRewardButtonTitle,
            questShadowItemList = QuestShadowUiState.ItemListUiState(
                title = qestShadowItemListTitle,
                items = questShadowItemList
            ),
            noteUiState = questShadow.notes
        )
    }

    /**
     * A fetch failure, a cancellation, unparsable JSON and a quest id missing from the map all end
     * in the same default error request.
     */
    private fun fetchRemoteConfig() {
        remoteConfigHelper.fetch(
            callback = object : RemoteConfigHelper.Callback {
                override fun onSuccess() {
                    withState { curState ->
                        try {
                            // The config value is a JSON object keyed by quest id as a string.
                            // With questId 12, the entry under "12" is picked.
                            val rawQuestShadowString = remoteConfigHelper.get(RemoteConfigKeys.QUEST_SHADOW)
                            // The type token keeps the generic Map type, so Gson fills a map of
                            // `QuestShadow` values instead of untyped objects.
                            val mapType: Type =
                                object : TypeToken<Map<String, QuestShadow?>>() {}.type
                            val questShadow: QuestShadow? =
                                gson.fromJson<Map<String, QuestShadow?>>(
                                    rawQuestShadowString,
                                    mapType
                                )[curState.questId.toString()]
                            // Throwing here sends a missing key or a null entry to the same catch
                            // path as a parse error.
                            if (questShadow == null) {
                                throw Exception("questShadow is null")
                            }

                            logViewQuestShadow(
                                questTitle = questShadow.title,
                                questId = curState.questId,
                                referral = curState.referral
                            )

                            // The outside-scanned character is applied once through
                            // `initQuestShadowProgress`, then cleared from state. The value used
                            // is the one in `curState`, which was read before this `setState`.
                            setState {
                                copy(
                                    outsideScanCharacterId = null,
                                    questShadow = questShadow,
                                    questShadowProgress = initQuestShadowProgress(
                                        questShadow = questShadow,
                                        questId = curState.questId,
                                        outsideScanCharacterId = curState.outsideScanCharacterId,
                                    )
                                )
                            }
                        } catch (e: Exception) {
                            Timber.e("fetchRemoteConfig error: ${e.message}")
                            setDefaultErrorRequest()
                        }
                    }
                }

                override fun onFailure(e: Exception) {
                    Timber.e("fetchRemoteConfig error: ${e.message}")
                    setDefaultErrorRequest()
                }

                override fun onCancel() {
                    Timber.e("fetchRemoteConfig cancel")
                    setDefaultErrorRequest()
                }
            }
        )
    }

    /**
     * Starts from the saved progress for the quest, or a default progress when none is stored. The
     * outside-scanned character is added only when it belongs to one of the quest's items. With
     * items 1, 2, 3, an outside id of 2 is added and an id of 7 is ignored.
     */
    private fun initQuestShadowProgress(
        questShadow: QuestShadow?,
        questId: Int,
        outsideScanCharacterId: Int?
    ): QuestShadowProgress {
        val questShadowProgress: QuestShadowProgress =
            questShadowProgressProvider.findById(questId) ?: QuestShadowProgress()

        // The id is added to a mutable copy, so the set in the loaded progress object is not
        // changed.
        val charactersStatus: MutableSet<Int> =
            questShadowProgress.charactersStatus.toMutableSet()
        if (outsideScanCharacterId != null && questShadow != null) {
            val isOutsideScanCharacterIdInQuestShadow: Boolean =
                questShadow.shadow?.items?.any { it.characterId == outsideScanCharacterId } == true
            if (isOutsideScanCharacterIdInQuestShadow) {
                charactersStatus.add(outsideScanCharacterId)
            }
        }

        return questShadowProgress.copy(charactersStatus = charactersStatus)
    }

    /**
     * Appends to the error list instead of replacing it, so several errors can queue up. The view
     * removes each one with `consumeErrorRequest`.
     */
    fun setDefaultErrorRequest() {
        withState { curState ->
            val errorMessageRequest = ErrorMessageRequest(
                message = "無法取得活動資料，請重新開啟APP再試試看"
            )
            val curErrorRequests: MutableList<ErrorMessageRequest> = curState.errors.toMutableList()
            curErrorRequests.add(errorMessageRequest)

            setState {
                copy(isLoading = false, errors = curErrorRequests)
            }
        }
    }

    /**
     * Takes one result per scan attempt. While the selected request is SUCCESS or FAILED, frames
     * are ignored. Frames with no usable character id, or arriving when no item is selected, are
     * dropped without any state change.
     */
    fun onDetectBarcode(barcodes: List<Barcode>) {
        withState { curState ->
            val scanStatus: QuestShadowScanRequest.ScanStatus? =
                curState.selectedQuestShadowItemRequest?.scanStatus
            // A null status means no item is selected. Such frames pass this check, but the guard
            // below then drops them.
            if (scanStatus != null && !scanStatus.isScanning()) return@withState

            val selectedCharacterId: Int = getScanCharacterId(barcodes) ?: return@withState
            val selectedQuestShadowItemRequest: QuestShadowScanRequest =
                curState.selectedQuestShadowItemRequest ?: return@withState
            // Only the currently selected item's character counts. Any other valid quest character
            // is treated as a wrong scan.
            val isScanCorrect: Boolean =
                selectedCharacterId == selectedQuestShadowItemRequest.questItem.characterId

            if (isScanCorrect) {
                val currentQuestShadowProgress: QuestShadowProgress =
                    curState.questShadowProgress ?: return@withState
                onScanCorrect(
                    selectedQuestShadowItemRequest,
                    currentQuestShadowProgress,
                    selectedCharacterId
                )
            } else {
                onScanWrong(selectedQuestShadowItemRequest)
            }
        }
    }

    /**
     * Reads only the first barcode. Its raw value is parsed as a URI, and the `character_id` query
     * parameter is trimmed and converted to an Int. A value of 5 yields 5, while a non-numeric
     * value or a missing parameter yields null.
     */
    private fun getScanCharacterId(barcodes: List<Barcode>): Int? {
        val rawValue: String = barcodes.firstOrNull()?.rawValue ?: return null
        val uri: Uri = Uri.parse(rawValue)

        Timber.d("getScanCharacterId: $uri")
        return uri.getQueryParameter(
            "character_id"
        )?.trim()?.toIntOrNull()
    }

    /**
     * Marks the request SUCCESS, which makes `onDetectBarcode` ignore further frames. It also adds
     * the id to the progress, which triggers the subscription that saves it and refreshes the UI.
     * Adding an id that is already in the set changes nothing.
     */
    private fun onScanCorrect(
        scanRequest: QuestShadowScanRequest,
        questShadowProgress: QuestShadowProgress,
        selectedCharacterId: Int,
    ) {
        Timber.d("onScanCorrect: $scanRequest")

        setState {
            val updateProgress = questShadowProgress.copy(
                charactersStatus = questShadowProgress.charactersStatus + selectedCharacterId
            )

            val selectedQuestShadowItemRequest = scanRequest.copy(
                scanStatus = QuestShadowScanRequest.ScanStatus.SUCCESS,
            )

            copy(
                questShadowProgress = updateProgress,
                selectedQuestShadowItemRequest = selectedQuestShadowItemRequest
            )
        }
    }

    /**
     * Sets FAILED, which pauses detection, then waits `resumeScanFailedDelay` and sets SCANNING
     * again.
     */
    private fun onScanWrong(scanRequest: QuestShadowScanRequest) {
        Timber.d("onScanWrong: $scanRequest")
        viewModelScope.launch {
            // Scan Failed
            setState {
                copy(
                    selectedQuestShadowItemRequest = scanRequest.copy(
                        scanStatus = QuestShadowScanRequest.ScanStatus.FAILED,
                    )
                )
            }

            delay(resumeScanFailedDelay)
            // Resume Scanning
            withState { curState ->
                if (curState.selectedQuestShadowItemRequest?.scanStatus != QuestShadowScanRequest.ScanStatus.FAILED) return@withState
                setState {
                    copy(
                        selectedQuestShadowItemRequest = curState.selectedQuestShadowItemRequest?.copy(
                            scanStatus = QuestShadowScanRequest.ScanStatus.SCANNING
                        )
                    )
                }
            }
        }
    }

    /**
     * Opens a scan request only when camera permission is granted. Otherwise it sets a flag for
     * the view: the rationale flag, or a request for the permission. `consumeAskPermissionRequest`
     * clears those flags.
     */
    fun onShadowItemClick(activity: Activity, item: QuestShadow.Item) {
        Timber.d("onShadowItemClick: $item")
        val isCameraPermissionGranted: Boolean = activity.isCameraPermissionGranted()
        val showPermissionRationale: Boolean =
            activity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)

        when {
            isCameraPermissionGranted -> withState { curState ->
                logQuestShadowClick(
                    questTitle = curState.questShadow?.title ?: "",
                    questId = curState.questId,
                    positionName = item.title
                )
                setState {
                    copy(
                        selectedQuestShadowItemRequest = QuestShadowScanRequest(
                            scanStatus = QuestShadowScanRequest.ScanStatus.SCANNING,
                            questItem = item
                        )
                    )
                }
            }
            showPermissionRationale -> setState { copy(askCameraApplicationSettingRequest = true) }
            else -> setState { copy(askCameraPermissionRequest = true) }
        }
    }

    /**
     * When media playback is allowed for the user, it navigates to the item's album page.
     * Otherwise it toggles the item's audio preview.
     */
    fun onOriginalItemClick(item: QuestShadow.Item) {
        Timber.d("onOriginalItemClick: $item")
        val isAllowPlayMedia: Boolean = userInfoController.isAllowPlayMedia()
        Timber.d("isAllowPlayMedia: $isAllowPlayMedia")
        if (isAllowPlayMedia) {
            switchAlbumPage(item)
        } else {
            onShadowItemAudioClick(item)
        }
    }

    private fun switchAlbumPage(questShadowItem: QuestShadow.Item) {
        withState { curState ->
            logQuestShadowBadgeClick(
                questTitle = curState.questShadow?.title ?: "",
                questId = curState.questId,
                characterName = questShadowItem.title,
                positionType = "前往專輯頁"
            )

            // The view reads this navigation request and then clears it with
            // `consumeUpdateUiRequest`.
            val updateUiRequest = UpdateUiRequest(
                reason = 516,
                data = bundleOf(
                    "page" to Constant.ScreenFeature.VIEW_ALBUM,
                    "id" to questShadowItem.albumId,
                )
            )

            setState {
                copy(updateUiRequest = updateUiRequest)
            }
        }
    }

    /**
     * Toggles the preview. Clicking the item that is already playing sets the URI to null, and any
     * other item replaces the URI. The audio subscription does the actual stop or play.
     */
    private fun onShadowItemAudioClick(questShadowItem: QuestShadow.Item) {
        Timber.d("onShadowItemAudioClick: $questShadowItem")
        withState { curState ->
            val isPlaying: Boolean =
                curState.currentShadowItemAudioUri == questShadowItem.audio
            val questShadowTitle: String = curState.questShadow?.title ?: ""

            if (isPlaying) {
                logQuestShadowBadgeClick(
                    questTitle = questShadowTitle,
                    questId = curState.questId,
                    characterName = questShadowItem.title,
                    positionType = "停止試聽"
                )
                setState { copy(currentShadowItemAudioUri = null) }
            } else {
                logQuestShadowBadgeClick(
                    questTitle = questShadowTitle,
                    questId = curState.questId,
                    characterName = questShadowItem.title,
                    positionType = "播放試聽"
                )
                setState { copy(currentShadowItemAudioUri = questShadowItem.audio) }
            }
        }
    }

    fun onCloseQuestShadowItemDialog() {
        setState { copy(selectedQuestShadowItemRequest = null) }
    }

    /**
     * Clears every permission flag together, so a request the view has already acted on is not
     * acted on again.
     */
    fun consumeAskPermissionRequest() {
        setState {
            copy(
                askCameraPermissionRequest = false,
                askCameraApplicationSettingRequest = false,
                askStoragePermissionRequest = false,
                askStorageApplicationSettingRequest = false
            )
        }
    }

    /**
     * Builds the camera permission settings intent from the application context and clears the
     * permission flags. The view starts the intent and then calls `consumeIntentRequest`.
     */
    fun openStoryApplicationPermissionSettingPage() {
        val intent: Intent = context.intentCameraPermissionSetting()
        setState {
            copy(
                intentRequest = intent,
                askCameraPermissionRequest = false,
                askCameraApplicationSettingRequest = false,
                askStoragePermissionRequest = false,
                askStorageApplicationSettingRequest = false
            )
        }
    }

    fun consumeIntentRequest() {
        setState {
            copy(intentRequest = null)
        }
    }

    fun consumeUpdateUiRequest() {
        setState {
            copy(updateUiRequest = null)
        }
    }

    /**
     * The view calls this together with `consumeExoPlayer`. Together they attach and remove the
     * listener that clears the URI when playback ends.
     */
    fun setupSoundExoPlayer() {
        soundExoPlayer.addListener(soundExoPlayerListener)
    }

    /**
     * Clearing the URI makes the audio subscription stop the player and clear its items, then the
     * listener is removed.
     */
    fun consumeExoPlayer() {
        setState {
            copy(currentShadowItemAudioUri = null)
        }

        soundExoPlayer.removeListener(soundExoPlayerListener)
    }

    /**
     * This property is initialized after the `init` block has run, so it must not be used from
     * `init` or from anything `init` calls.
     */
    private val soundExoPlayerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            // When playback finishes, the URI is cleared so the item no longer shows as playing
            // and the player is emptied.
            if (playbackState == Player.STATE_ENDED) {
                setState {
                    copy(currentShadowItemAudioUri = null)
                }
            }
        }
    }

    /**
     * Marks the progress as rewarded. The subscription then saves it and recomputes
     * `showCongratulateDialog` as false, so the dialog does not return.
     */
    fun onCloseCongratulateDialog() {
        withState { curState ->
            logQuestShadowFinish(
                questTitle = curState.questShadow?.title ?: "",
                questId = curState.questId
            )

            setState {
                copy(
                    questShadowProgress = curState.questShadowProgress?.copy(
                        isCongratulateRewarded = true
                    )
                )
            }
        }
    }

    /**
     * Follows the same permission flow as the camera: granted opens the download dialog, otherwise
     * it sets the shared rationale flag or the storage request flag.
     */
    fun onColoringRewardClick(activity: Activity) {
        val isStoragePermissionGranted: Boolean =
            activity.isStoragePermissionGranted()
        val showPermissionRationale: Boolean =
            activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        when {
            isStoragePermissionGranted -> {
                setState {
                    copy(
                        coloringDownloadRequest = true
                    )
                }
            }
            showPermissionRationale -> setState { copy(askStorageApplicationSettingRequest = true) }
            else -> setState { copy(askStoragePermissionRequest = true) }
        }
    }

    fun onCloseColoringDownloadDialog() {
        setState {
            copy(coloringDownloadRequest = false)
        }
    }

    /**
     * The download is logged before the checks. The file is named after the quest title plus
     * ".png", and nothing is downloaded or shown when the quest or its coloring image is missing.
     */
    fun onDownloadColoringClick() {
        withState { curState ->
            logQuestAwardDownloadClick(
                questTitle = curState.questShadow?.title ?: "",
                questId = curState.questId
            )
            val title: String = curState.questShadow?.title ?: return@withState
            val imagePath: String = curState.questShadow
                .coloringReward?.imagePath ?: return@withState
            downloadImageService.onDownloadImage(
                imagePath, "$title.png"
            )
            setState {
                copy(toastRequest = ToastRequest("下載中，請稍候"))
            }
        }
    }

    /**
     * A null claim time means the staff reward has not been claimed, so the confirmation dialog
     * opens. Otherwise a toast shows the time the reward was claimed.
     */
    fun onStaffRewardClick() {
        Timber.d("onStaffRewardClick")
        withState { curState ->
            val staffRewardTime: Long? =
                curState.questShadowProgress?.staffRewardTime
            if (staffRewardTime == null) {
                setState { copy(staffRewardRequest = true) }
            } else {
                val toastRequest = ToastRequest(
                    text = "您已於 ${
                        staffRewardTime.toLocalDateTime().formatToString()
                    } 領取獎勵"
                )
                setState {
                    copy(toastRequest = toastRequest)
                }
            }
        }
    }

    /**
     * Records the current time in milliseconds as the claim time. The subscription then saves it,
     * so later clicks on the reward show the claimed-time toast instead.
     */
    fun onConfirmStaffClick() {
        withState { curState ->
            logQuestAwardClick(
                questTitle = curState.questShadow?.title ?: "",
                questId = curState.questId
            )

            val toastRequest = ToastRequest(text = "已領取獎勵")

            setState {
                copy(
                    questShadowProgress = curState.questShadowProgress?.copy(
                        staffRewardTime = System.currentTimeMillis()
                    ),
                    toastRequest = toastRequest,
                    staffRewardRequest = false
                )
            }
        }
    }

    /**
     * Closes the staff dialog and shows a toast, without recording a claim.
     */
    fun onDismissStaffClick() {
        val toastRequest = ToastRequest(text = "請尋找工作人員")
        setState {
            copy(
                toastRequest = toastRequest,
                staffRewardRequest = false
            )
        }
    }

    fun consumeToastRequest() {
        setState {
            copy(toastRequest = null)
        }
    }

    /**
     * The logging helpers below pass the quest id to `LogService` as a string.
     */
    private fun logQuestShadowFinish(questTitle: String, questId: Int) {
        logService.questShadowFinish(
            questTitle = questTitle,
            questId = questId.toString()
        )
    }

    private fun logViewQuestShadow(questTitle: String, questId: Int, referral: String?) {
        logService.viewQuestShadow(
            questTitle = questTitle,
            questId = questId.toString(),
            referral = referral
        )
    }

    private fun logQuestShadowClick(questTitle: String, questId: Int, positionName: String) {
        logService.questShadowClick(
            questTitle = questTitle,
            questId = questId.toString(),
            positionName = positionName
        )
    }

    private fun logQuestShadowBadgeClick(
        questTitle: String,
        questId: Int,
        characterName: String,
        positionType: String
    ) {
        logService.questBadgeClick(
            questName = questTitle,
            storyName = characterName,
            positionType = positionType
        )
    }

    private fun logQuestAwardClick(questTitle: String, questId: Int) {
        logService.questAwardClick(
            questTitle = questTitle,
            questId = questId.toString()
        )
    }

    private fun logQuestAwardDownloadClick(questTitle: String, questId: Int) {
        logService.questAwardDownload(
            questName = questTitle
        )
    }

    /**
     * `remove` deletes only the first element equal to the one given, so each call clears at most
     * one queued error.
     */
    fun consumeErrorRequest(error: ErrorMessageRequest) {
        withState { curState ->
            val curErrorRequests: MutableList<ErrorMessageRequest> =
                curState.errors.toMutableList()
            curErrorRequests.remove(error)

            setState {
                copy(errors = curErrorRequests)
            }
        }
    }

    fun consumeAskStoragePermissionRequest() {
        setState {
            copy(
                askStoragePermissionRequest = false
            )
        }
    }

    /**
     * The result is true only when all items are scanned, the congratulation is not yet recorded
     * as rewarded, and no scan dialog is open. For example, (true, false, false) gives true, and
     * any other mix gives false.
     */
    private fun congratulationRequest(
        isScanAllCompleted: Boolean,
        isCongratulateRewarded: Boolean,
        selectedShadowItem: Boolean
    ): Boolean = isScanAllCompleted && !isCongratulateRewarded && !selectedShadowItem

}
