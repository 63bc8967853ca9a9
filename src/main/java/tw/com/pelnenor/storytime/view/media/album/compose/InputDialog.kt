/*
 * Builds a modal Compose dialog for editing one text value. BaseInputDialog wraps a window Dialog
 * and a Surface around BaseInputDialogContent, which stacks four caller-supplied slots.
 * InputDialog fills those slots with a title, an outlined text field and two clickable text
 * buttons. Text state stays with the caller: each keystroke goes out through onTextChanged and
 * comes back as textValue, and confirm and cancel only signal the caller through callbacks.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import tw.com.pelnenor.storytime.R

@Composable
fun BaseInputDialog(
    title: @Composable () -> Unit,
    content: @Composable () -> Unit,
    dismissButton: @Composable () -> Unit,
    confirmButton: @Composable () -> Unit,
    onDismiss: () -> Unit
) {
    // onDismissRequest fires on a back press or a tap outside the dialog. It does not remove the
    // dialog itself, so the caller must stop composing it to close it.
    Dialog(onDismissRequest = onDismiss) {
        // The Surface gives the slot content the theme's medium shape and surface background
        // inside the dialog window.
        Surface(shape = MaterialTheme.shapes.medium) {
            BaseInputDialogContent(
                title = title,
                content = content,
                dismissButton = dismissButton,
                confirmButton = confirmButton
            )
        }
    }
}

// Title, content, then the dismiss and confirm buttons at the end.
@Composable
fun BaseInputDialogContent(
    title: @Composable () -> Unit,
    content: @Composable () -> Unit,
    dismissButton: @Composable () -> Unit,
    confirmButton: @Composable () -> Unit,
) {
    // The layout uses 24 dp padding on every side, a 16 dp gap between title and content, and a 24
    // dp gap before the button row.
    Column(modifier = Modifier.padding(24.dp)) {
        title()
        Spacer(modifier = Modifier.height(16.dp))
        content()
        Spacer(modifier = Modifier.height(24.dp))
        // Alignment.End pushes the row to the trailing edge, and spacedBy puts 24 dp between the
        // buttons, with dismiss placed before confirm.
        Row(modifier = Modifier.align(Alignment.End), horizontalArrangement = Arrangement.spacedBy(24.dp)) {
            dismissButton()
            confirmButton()
        }
    }
}

/**
 * The field always shows exactly textValue, so if onTextChanged does not feed the new string back
 * into textValue, typing has no visible effect. onConfirm receives no text, so the caller reads
 * its own copy.
 */
@Composable
fun InputDialog(
    defaultPlaceholder: String,
    textValue: String,
    onTextChanged: (String) -> Unit,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // This requester is attached to the text field through its modifier, which is what the
    // launched requestFocus call targets.
    val focusRequester = FocusRequester()
    // Focus the text field once when the dialog is shown
    LaunchedEffect(key1 = true) { focusRequester.requestFocus() }
    // The cancel text and onDismissRequest both call onDismiss, so a back press, an outside tap
    // and the cancel button all end the same way. defaultPlaceholder appears only while the field
    // is empty.
    BaseInputDialog(
        title = {
            Text(
                text = stringResource(id = R.string.rename),
                fontSize = 18.sp,
                fontFamily = storyAppFontFamily,
                color = colorResource(id = R.color.black_3B3A3A)
            )
        },
        content = {
            OutlinedTextField(
                value = textValue,
                onValueChange = onTextChanged,
                modifier = Modifier.focusRequester(focusRequester),
                readOnly = false,
                textStyle = TextStyle(
                    color = colorResource(id = R.color.black_3B3A3A),
                    fontSize = 14.sp,
                    fontFamily = storyAppFontFamily,
                ),
                label = {
                    Text(
                        text = stringResource(id = R.string.hint),
                        color = colorResource(id = R.color.black_3B3A3A),
                        fontFamily = storyAppFontFamily,
                    )
                },
                placeholder = {
                    Text(
                        text = defaultPlaceholder,
                        color = colorResource(id = R.color.black_3B3A3A),
                        fontSize = 14.sp,
                        fontFamily = storyAppFontFamily,
                    )
                },
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = colorResource(id = R.color.colorAccent),
                    unfocusedBorderColor = colorResource(id = R.color.gray_B5B6B6),
                    focusedLabelColor = colorResource(id = R.color.colorAccent)
                )
            )
        },
        dismissButton = {
            Text(
                text = stringResource(id = R.string.cancel),
                modifier = Modifier.clickable { onDismiss.invoke() }
            )
        },
        confirmButton = {
            Text(
                text = stringResource(id = R.string.confirm),
                modifier = Modifier.clickable { onConfirm.invoke() }
            )
        },
        onDismiss = onDismiss
    )
}

// region Preview

@Composable
@Preview
private fun BaseInputDialogPreview() {
    // Every slot is empty, so this preview shows only the padded, shaped Surface.
    BaseInputDialog(
        title = {},
        content = {},
        dismissButton = {},
        confirmButton = {},
        onDismiss = {}
    )
}

@Composable
@Preview
private fun InputDialogPreview() {
    // An empty textValue lets the "Hint" placeholder show, and the no-op callbacks mean typing
    // never changes the field.
    InputDialog(
        defaultPlaceholder = "Hint",
        textValue = "",
        onTextChanged = { /* no-op */ },
        onDismiss = { /* no-op */ },
        onConfirm = { /* no-op */ }
    )
}

// endregion
