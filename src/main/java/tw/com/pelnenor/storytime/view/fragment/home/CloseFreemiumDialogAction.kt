/*
 * Returns a bound callback that calls closeFreemiumDialog on the given view model.
 */
package tw.com.pelnenor.storytime.view.fragment.home

fun closeFreemiumDialogAction(viewModel: HomeViewModel): Function0<Unit> {
    return viewModel::closeFreemiumDialog
}
