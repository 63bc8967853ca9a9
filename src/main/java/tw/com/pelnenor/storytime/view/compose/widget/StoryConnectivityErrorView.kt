/*
 * Shows a connection-error screen: a fixed disconnected image, then an optional title and message,
 * then up to two optional buttons. One width modifier, chosen from the screen width type, is
 * shared by the text column and the button column so both blocks get the same width rule. The
 * outer column fills the available space and centres both blocks as one group. Each text or button
 * is drawn only when its string is non-null; with every string null, only the image appears.
 */
package tw.com.pelnenor.storytime.view.compose.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.extensions.getScreenWidthType
import tw.com.pelnenor.storytime.view.base.ScreenWidthType
import tw.com.pelnenor.storytime.view.base.isNarrow

/**
 * These constants are plain integers in dp, converted with .dp where they are used.
 */
private const val HORIZONTAL_PADDING = 32
private const val IMAGE_AND_TEXT_SPACING = 12
private const val PART_SPACING = 32
private const val BUTTON_SPACING = 16
private const val MAX_WIDTH = 400

@Composable
fun StoryConnectivityErrorView(
    modifier: Modifier = Modifier,
    type: ScreenWidthType = getScreenWidthType(),
    title: String? = null,
    message: String? = null,
    primaryButtonText: String? = null,
    onPrimaryClick: () -> Unit = {},
    secondaryButtonText: String? = null,
    onSecondaryClick: () -> Unit = {}
) {
    // On a narrow screen the content spans the full width less 32dp on each side, so a 360dp-wide
    // screen gives 296dp. Otherwise the width is capped at 400dp, so an 800dp screen still gets
    // content no wider than 400dp.
    val contentModifier = if (isNarrow(type)) {
        Modifier
            .fillMaxWidth()
            .padding(horizontal = HORIZONTAL_PADDING.dp)
    } else {
        Modifier.widthIn(max = MAX_WIDTH.dp)
    }

    Column(
        modifier = modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Content part, includes image and texts
        Column(
            modifier = contentModifier,
            verticalArrangement = Arrangement.spacedBy(IMAGE_AND_TEXT_SPACING.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Image
            Image(
                painter = painterResource(R.drawable.ic_disconnected),
                contentDescription = null
            )

            // Title
            if (title != null) {
                // Only text, alignment and an 18sp size are passed, so the title gets StoryText's
                // default colour and weight.
                StoryText(
                    text = title,
                    textAlign = TextAlign.Center,
                    fontSize = 18.sp
                )
            }

            // Message
            if (message != null) {
                StoryText(
                    text = message,
                    color = colorResource(R.color.gray_666464),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
            }
        }

        // Spacing between content part and buttons
        if (primaryButtonText != null || secondaryButtonText != null) {
            // The 32dp gap is added only when at least one button exists, so a screen without
            // buttons ends at the content block with no trailing space.
            Spacer(modifier = Modifier.height(PART_SPACING.dp))
        }

        // Button(s) part, includes 0 or 1 or 2 buttons
        Column(
            modifier = contentModifier,
            verticalArrangement = Arrangement.spacedBy(BUTTON_SPACING.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The buttons are stacked 16dp apart and aligned to the start edge. The primary one
            // comes first and passes only an accent text colour.
            if (primaryButtonText != null) {
                StoryButton(
                    text = primaryButtonText,
                    fontWeight = FontWeight.Normal,
                    backgroundColor = colorResource(R.color.white),
                    textColor = colorResource(R.color.colorAccent),
                    onClick = onPrimaryClick
                )
            }

            // The secondary button sits below the primary one and is filled in the accent colour,
            // with white text and an accent border.
            if (secondaryButtonText != null) {
                StoryButton(
                    text = secondaryButtonText,
                    fontWeight = FontWeight.Normal,
                    backgroundColor = colorResource(R.color.colorAccent),
                    textColor = colorResource(R.color.white),
                    borderColor = colorResource(R.color.colorAccent),
                    onClick = onSecondaryClick
                )
            }
        }
    }
}
