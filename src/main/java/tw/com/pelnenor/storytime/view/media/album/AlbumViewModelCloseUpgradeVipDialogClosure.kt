/*
 * Stateless reducer that hides the upgrade-VIP dialog by copying AlbumState with
 * showUpgradeVipDialog set to false.
 */
package tw.com.pelnenor.storytime.view.media.album

import kotlin.jvm.functions.Function1

internal object AlbumViewModelCloseUpgradeVipDialogClosure : Function1<AlbumState, AlbumState> {
    override fun invoke(state: AlbumState) = state.copy(
        showUpgradeVipDialog = false
    )
}
