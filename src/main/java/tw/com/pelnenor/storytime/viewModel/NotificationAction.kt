/*
 * One-off commands a notification view model sends to its view; only UpdateEnable carries data,
 * whether read-all text is enabled.
 */
package tw.com.pelnenor.storytime.viewModel

sealed class NotificationAction {

    object RefreshList: NotificationAction()

    object FinishView: NotificationAction()

    object ShowProgress: NotificationAction()

    object HideProgress: NotificationAction()

    data class UpdateEnable(val isTextReadAllEnabled: Boolean): NotificationAction()

    object HideNotificationBadge: NotificationAction()
}
