/*
 * Holds the immutable Mavericks state for one quest shadow screen: identifiers from navigation
 * arguments, the loaded quest and progress, a loading flag that starts true, and one-shot request
 * fields that stay null or false until set. As a data class, each change makes a copy.
 */
package tw.com.pelnenor.storytime.view.fragment.questShadow

import android.content.Intent
import android.os.Bundle
import com.airbnb.mvrx.MavericksState
import tw.com.pelnenor.storytime.model.local.QuestShadowProgress
import tw.com.pelnenor.storytime.model.response.QuestShadow
import tw.com.pelnenor.storytime.view.compose.request.ErrorMessageRequest
import tw.com.pelnenor.storytime.view.compose.request.ToastRequest
import tw.com.pelnenor.storytime.view.compose.request.UpdateUiRequest

data class QuestShadowState(
    val questId: Int,
    val referral: String,
    val outsideScanCharacterId: Int?,
    val questShadow: QuestShadow? = null,
    val questShadowUiState: QuestShadowUiState = QuestShadowUiState(),
    val isQuestCompleted: Boolean = false,
    val questShadowProgress: QuestShadowProgress? = null,
    val isLoading: Boolean = true,
    val errors: List<ErrorMessageRequest> = emptyList(),
    val updateUiRequest: UpdateUiRequest? = null,
    val toastRequest: ToastRequest? = null,
    val intentRequest: Intent? = null,
    val askCameraPermissionRequest: Boolean = false,
    val askCameraApplicationSettingRequest: Boolean = false,
    val askStoragePermissionRequest: Boolean = false,
    val askStorageApplicationSettingRequest: Boolean = false,
    val staffRewardRequest: Boolean = false,
    val coloringDownloadRequest: Boolean = false,
    val selectedQuestShadowItemRequest: QuestShadowScanRequest? = null,
    val congratulationRequest: Boolean = false,
    val currentShadowItemAudioUri: String? = null
) : MavericksState {
    /**
     * Builds the first state from navigation arguments. A missing id gives 0 and a missing
     * referral gives an empty string. getInt returns 0 for a missing character_id, so this path
     * never leaves outsideScanCharacterId null.
     */
    constructor(args: Bundle) : this(
        args.getInt("id", 0),
        args.getString("referral") ?: "",
        args.getInt("character_id")
    )
}
