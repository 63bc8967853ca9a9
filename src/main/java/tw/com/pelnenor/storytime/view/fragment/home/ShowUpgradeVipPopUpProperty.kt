/*
 * Property reference that reads HomeState's showUpgradeVipPopUp, typed as a nullable
 * UpgradeVipDialogState rather than a flag.
 */
package tw.com.pelnenor.storytime.view.fragment.home

import kotlin.reflect.KProperty1
import tw.com.pelnenor.storytime.view.media.album.compose.UpgradeVipDialogState

val showUpgradeVipPopUpProperty: KProperty1<HomeState, UpgradeVipDialogState?> = HomeState::showUpgradeVipPopUp
