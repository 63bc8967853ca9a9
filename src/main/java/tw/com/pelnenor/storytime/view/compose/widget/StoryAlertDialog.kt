/*
 * The app's alert dialog in two forms: a notice with one confirm button, and a question with a
 * confirm and a dismiss button. Both draw title and message with StoryText; a null title or
 * message leaves that part out.
 */
package tw.com.pelnenor.storytime.view.compose.widget

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import tw.com.pelnenor.storytime.R

/**
 * A notice: the confirm button, a tap outside and back all call [onDismiss].
 */
@Composable
fun StoryAlertDialog(
    title: String?,
    message: String?,
    onDismiss: () -> Unit,
) {
    StoryAlertDialog(
        title = title,
        message = message,
        confirmButtonText = stringResource(R.string.confirm),
        onConfirmButtonClick = onDismiss,
        onDismiss = onDismiss,
    )
}

/**
 * A question: the confirm button calls [onConfirmButtonClick], the dismiss button (shown when
 * [dismissButtonText] is set) calls [onDismiss], and a tap outside or back calls [onCancel].
 */
@Composable
fun StoryAlertDialog(
    title: String? = null,
    message: String?,
    confirmButtonText: String,
    onConfirmButtonClick: () -> Unit,
    dismissButtonText: String? = null,
    onDismiss: () -> Unit = {},
    onCancel: () -> Unit = onDismiss,
) {
    AlertDialog(
        onDismissRequest = onCancel,
        containerColor = colorResource(R.color.white),
        title = title?.let { { StoryText(text = it, fontSize = 18.sp) } },
        text = message?.let { { StoryText(text = it, fontSize = 14.sp) } },
        confirmButton = {
            TextButton(onClick = onConfirmButtonClick) {
                StoryText(text = confirmButtonText, color = colorResource(R.color.colorAccent), fontSize = 14.sp)
            }
        },
        dismissButton = dismissButtonText?.let {
            {
                TextButton(onClick = onDismiss) {
                    StoryText(text = it, color = colorResource(R.color.gray_666464), fontSize = 14.sp)
                }
            }
        },
    )
}
