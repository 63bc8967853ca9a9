/*
 * Returns a no-argument callback that calls consumeAskNotificationRequest on the given view model.
 */
package tw.com.pelnenor.storytime.view.fragment.home

fun consumeAskNotificationRequestAction(viewModel: HomeViewModel): Function0<Unit> {
    return viewModel::consumeAskNotificationRequest
}
