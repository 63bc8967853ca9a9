/*
 * Builds a panel for sharing a playlist: a top row with a label, a tappable warning icon and a
 * switch, then a row of three round share buttons. The panel keeps no state of its own. The switch
 * shows whatever isShareEnableChecked the caller passes and reports toggles through
 * onShareEnableChanged, so the caller must pass the new value back before the switch moves. Each
 * share button is a StoryCircleButton, which draws an icon on a coloured circle with a one-line
 * title below it and forwards taps to its matching callback.
 */
package tw.com.pelnenor.storytime.view.media.playlist

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.compose.theme.StoryColor
import tw.com.pelnenor.storytime.view.compose.widget.StoryText

/**
 * Every parameter is left at its default, so the preview shows the switch unchecked and every
 * callback does nothing.
 */
@Composable
@Preview
private fun PreviewStorySharePlaylistView() {
    StoryPlaylistShareView()
}

@Composable
fun StoryPlaylistShareView(
    modifier: Modifier = Modifier,
    isShareEnableChecked: Boolean = false,
    onShareEnableChanged: (Boolean) -> Unit = {},
    onCopyLinkClick: () -> Unit = {},
    onShareLineClick: () -> Unit = {},
    onShareMoreClick: () -> Unit = {},
    onWarningClick: () -> Unit = {},
) {
    // Background comes before padding in the chain, so the white fill also covers the 40dp and
    // 32dp padding. Only the two top corners are rounded, at 18dp each.
    Column(
        modifier = modifier
            .background(
                color = StoryColor.WHITE,
                shape = RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp)
            )
            .padding(
                horizontal = 40.dp,
                vertical = 32.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the label and warning icon all the width the Switch leaves free,
            // which pushes the switch to the far end of the row.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                verticalAlignment = Alignment.Top
            ) {
                StoryText(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    text = stringResource(id = R.string.share_playlist_allow),
                    fontSize = 20.sp
                )
                // Only this 26dp icon calls onWarningClick. Taps on the label text next to it are
                // not handled.
                Image(
                    painter = painterResource(id = R.drawable.ic_share_warning),
                    contentDescription = "",
                    modifier = Modifier
                        .size(26.dp)
                        .align(Alignment.CenterVertically)
                        .clickable(onClick = onWarningClick)
                )
            }
            // The switch is controlled from outside. Its checked state always comes from
            // isShareEnableChecked, and a toggle only passes the requested value to
            // onShareEnableChanged.
            Switch(
                checked = isShareEnableChecked,
                onCheckedChange = onShareEnableChanged,
                colors = SwitchDefaults.colors(
                    // Checked state colors
                    checkedThumbColor = StoryColor.WHITE,
                    checkedTrackColor = StoryColor.PRIMARY,
                    checkedBorderColor = StoryColor.TRANSPARENT,

                    // Unchecked state colors
                    uncheckedThumbColor = StoryColor.WHITE,
                    uncheckedTrackColor = StoryColor.SWITCH_UNCHECKED_BACKGROUND,
                    uncheckedBorderColor = StoryColor.TRANSPARENT
                )
            )
        }
        // SpaceBetween puts the first and last buttons against the row's edges and centres the
        // middle one, with equal gaps between them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            StoryCircleButton(
                title = stringResource(id = R.string.share_copy_link),
                iconPainter = painterResource(id = R.drawable.ic_svg_copy_link),
                iconBackground = StoryColor.ICON_GARY_242242242,
                onClick = onCopyLinkClick
            )
            StoryCircleButton(
                title = stringResource(id = R.string.share_line),
                iconPainter = painterResource(id = R.drawable.ic_svg_line),
                iconBackground = StoryColor.ICON_LINE_GREEN_0_185_39,
                onClick = onShareLineClick
            )
            StoryCircleButton(
                title = stringResource(id = R.string.more),
                iconPainter = painterResource(id = R.drawable.ic_svg_more_darkgray),
                iconBackground = StoryColor.ICON_GARY_242242242,
                onClick = onShareMoreClick
            )
        }
    }
}

/**
 * iconBackground is left at its TRANSPARENT default here, so only the icon is drawn, with no
 * visible circle behind it.
 */
@Composable
@Preview
fun PreviewStoryCircleButton() {
    StoryCircleButton(
        title = "title",
        iconPainter = painterResource(id = R.drawable.ic_svg_line),
        onClick = {}
    )
}

/**
 * The column is sized by its content, so the 56dp circle and the title are both centred across the
 * wider of the two.
 */
@Composable
fun StoryCircleButton(
    modifier: Modifier = Modifier,
    title: String,
    iconPainter: Painter,
    iconBackground: Color = StoryColor.TRANSPARENT,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .size(56.dp)
                .background(iconBackground, CircleShape)
                .align(Alignment.CenterHorizontally)
        ) {
            // Only this 28dp image carries the click handler. Taps on the rest of the 56dp circle
            // or on the title do not reach onClick.
            Image(
                painter = iconPainter,
                contentDescription = "",
                modifier = Modifier
                    .size(28.dp)
                    .clickable(onClick = onClick)
                    .align(Alignment.Center)
            )
        }
        // maxLines = 1 keeps even a long title on a single line below the circle, separated from
        // it by 5dp.
        StoryText(
            modifier = Modifier
                .padding(top = 5.dp)
                .align(Alignment.CenterHorizontally),
            text = title,
            color = StoryColor.BLACK,
            fontSize = 14.sp,
            maxLines = 1
        )
    }
}
