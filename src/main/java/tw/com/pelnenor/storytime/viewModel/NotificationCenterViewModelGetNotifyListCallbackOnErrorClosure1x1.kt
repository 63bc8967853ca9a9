/*
 * Handles a failed notification list fetch: it hides progress first, then emits a Throwable
 * carrying the error message on the error flow.
 */
package tw.com.pelnenor.storytime.viewModel

import kotlinx.coroutines.CoroutineScope
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse

internal class NotificationCenterViewModelGetNotifyListCallbackOnErrorClosure1x1(
    private val viewModel: NotificationCenterViewModel,
    private val errorResponse: BaseErrorResponse.Error?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            _action.emit(NotificationAction.HideProgress)
            // A null errorResponse still emits, with a null message.
            _error.emit(Throwable(errorResponse?.message))
        }
    }
}
