/*
 * Returns a bound callback that calls closeUpgradeVipDialog on the given view model.
 */
package tw.com.pelnenor.storytime.view.fragment.home

fun closeUpgradeVipDialogAction(viewModel: HomeViewModel): Function0<Unit> {
    return viewModel::closeUpgradeVipDialog
}
