/*
 * Shows a centered error screen: a disconnected icon, an optional title and message, then up to
 * two buttons. StoryErrorRetryScreen is the general layout, and its nullable text parameters
 * decide which pieces appear. StoryConnectivityErrorRetryScreen fills it with the connectivity
 * strings and passes its two click callbacks through unchanged. Width depends on ScreenWidthType:
 * narrow screens stretch each block to full width with side padding, and wider ones cap each block
 * at a maximum width.
 */
package tw.com.pelnenor.storytime.view.compose.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.extensions.getScreenWidthType
import tw.com.pelnenor.storytime.view.base.ScreenWidthType
import tw.com.pelnenor.storytime.view.base.isNarrow

/**
 * A null title or message leaves that text out, and a null button text leaves that button out, so
 * its click callback is never attached. The type default calls getScreenWidthType() each time this
 * function is called without that argument.
 */
@Composable
fun StoryErrorRetryScreen(
    modifier: Modifier = Modifier,
    type: ScreenWidthType = getScreenWidthType(),
    title: String? = null,
    message: String? = null,
    primaryText: String? = null,
    onPrimaryClick: () -> Unit = {},
    secondaryText: String? = null,
    onSecondaryClick: () -> Unit = {}
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The button column below repeats this same width rule so both blocks share one width;
        // changing only one of them makes the text and buttons misalign.
        Column(
            // Set max width only for tablets.
            modifier = if (isNarrow(type)) {
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = HORIZONTAL_PADDING.dp)
            } else {
                Modifier
                    .widthIn(max = MAX_WIDTH.dp)
            },
            verticalArrangement = Arrangement.spacedBy(IMAGE_AND_TEXT_SPACING.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_disconnected),
                contentDescription = null
            )
            title?.let {
                StoryText(
                    text = it,
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center,
                )
            }
            message?.let {
                StoryText(
                    text = it,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    color = colorResource(id = R.color.gray_666464)
                )
            }
        }
        // The gap before the buttons is added only when at least one button will show, so a screen
        // without buttons ends right after the message. For example, if primaryText is null and
        // secondaryText is "Retry", the 32 dp spacer still appears.
        if (primaryText != null || secondaryText != null) {
            Spacer(Modifier.height(PART_SPACING.dp))
        }
        Column(
            // Set max width only for tablets.
            modifier = if (isNarrow(type)) {
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = HORIZONTAL_PADDING.dp)
            } else {
                Modifier
                    .widthIn(max = MAX_WIDTH.dp)
            },
            verticalArrangement = Arrangement.spacedBy(BUTTON_SPACING.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The primary button is filled with the accent color and sits above the secondary
            // button, which is white with an accent border and accent text.
            primaryText?.let {
                StoryButton(
                    text = it,
                    fontWeight = FontWeight.Normal,
                    backgroundColor = colorResource(R.color.colorAccent),
                    onClick = onPrimaryClick,
                )
            }
            secondaryText?.let {
                StoryButton(
                    text = it,
                    fontWeight = FontWeight.Normal,
                    borderColor = colorResource(R.color.colorAccent),
                    backgroundColor = colorResource(R.color.white),
                    textColor = colorResource(id = R.color.colorAccent),
                    onClick = onSecondaryClick,
                )
            }
        }
    }
}

@Composable
fun StoryConnectivityErrorRetryScreen(
    modifier: Modifier = Modifier,
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {}
) {
    // The story-library text goes on the primary button and the retry text on the secondary one,
    // so callers pass the library action as onPrimaryClick and the retry action as
    // onSecondaryClick.
    StoryErrorRetryScreen(
        modifier = modifier,
        title = stringResource(R.string.error_connectivity_unreachable),
        message = stringResource(R.string.error_check_connectivity_or_use_story_library),
        primaryText = stringResource(R.string.go_story_library),
        onPrimaryClick = onPrimaryClick,
        secondaryText = stringResource(R.string.retry),
        onSecondaryClick = onSecondaryClick,
    )
}

/**
 * All these sizes are turned into dp where used. HORIZONTAL_PADDING applies to each side and only
 * on narrow screens, while MAX_WIDTH only limits blocks on wider screens.
 */
private const val HORIZONTAL_PADDING = 32

private const val IMAGE_AND_TEXT_SPACING = 12

private const val PART_SPACING = 32

private const val BUTTON_SPACING = 16

private const val MAX_WIDTH = 400

@Preview(
    name = "Default",
    showBackground = true,
    widthDp = 600,
)
/**
 * Both previews use the connectivity variant with its default empty callbacks, so the buttons do
 * nothing when tapped there.
 */
@Composable
fun PreviewStoryErrorRetryScreenPreview() {
    StoryConnectivityErrorRetryScreen()
}

@Preview(
    name = "Tablet",
    showBackground = true,
    backgroundColor = 0x000000FF,
    widthDp = 400,
    heightDp = 600,
)
@Composable
fun PreviewStoryErrorRetryScreenTabletPreview() {
    StoryConnectivityErrorRetryScreen()
}
