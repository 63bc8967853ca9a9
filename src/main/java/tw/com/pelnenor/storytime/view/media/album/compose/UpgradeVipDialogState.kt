/*
 * Describes an upgrade-VIP dialog: its screen and position, its dialog type, and optional image
 * and button texts.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.model.response.UpgradeVipDialogRemoteConfig

data class UpgradeVipDialogState
constructor(
    val classSimpleName: String,
    val positionType: String,
    val positionTitle: String? = null,
    val dialogType: Constant.VipDialogType,
    val imageUrl: String? = null,
    val positiveButtonText: String? = null,
    val neutralButtonText: String? = null,
) {
    // A null config returns this unchanged; otherwise all three fields are replaced, so any null
    // value in the config overwrites the stored one.
    fun applyRemoteConfig(remoteConfig: UpgradeVipDialogRemoteConfig?): UpgradeVipDialogState =
        remoteConfig?.let {
            copy(
                imageUrl = it.imageUrl,
                positiveButtonText = it.positiveButtonText,
                neutralButtonText = it.neutralButtonText,
            )
        } ?: this
}
