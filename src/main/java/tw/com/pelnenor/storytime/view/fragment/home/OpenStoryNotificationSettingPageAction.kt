/*
 * Returns a no-argument callback bound to this view model's openStoryNotificationSettingPage.
 */
package tw.com.pelnenor.storytime.view.fragment.home

fun openStoryNotificationSettingPageAction(viewModel: HomeViewModel): Function0<Unit> {
    return viewModel::openStoryNotificationSettingPage
}
