/*
 * Renders a stateless screen that reports media cache usage and lets the user clear it. All data
 * arrives as parameters and all actions leave through the two callbacks, so the caller owns the
 * state and must recompose with new values after a clear. A scrollable column stacks these
 * sections in order: a title bar with a back icon, a row showing the cache size text, a bulleted
 * list of explanatory strings, a clear button and an optional debug block. The clear button's
 * colors and clickability all follow cacheBtnEnable.
 */
package tw.com.pelnenor.storytime.view.fragment.storage

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.BorderStroke
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.compose.theme.StoryColor
import tw.com.pelnenor.storytime.view.compose.widget.StoryText
import tw.com.pelnenor.storytime.constants.Constant

/**
 * Both debug parameters must be non-null for the debug block to render, so passing only one hides
 * the block entirely. cacheSpaceMessage is shown exactly as given, with no formatting here.
 */
@Composable
fun StorageScreen(
    cacheSpaceMessage: String,
    cacheBtnEnable: Boolean,
    debugCacheMessage: String?,
    debugCacheKey: Set<String>?,
    onClearCacheClick: () -> Unit,
    onBackPressed: () -> Unit
) {
    // verticalScroll lets the content grow past the screen height, for example with a long debug
    // key list. spacedBy(25.dp) puts 25dp between the top-level sections but none above the first.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.gray_F8F8F8))
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(25.dp)
    ) {
        // The Box overlays its children. contentAlignment puts the back icon at the start. The
        // title spans the full width with centered text, so it stays centered whatever the icon's
        // width. The divider is pinned to the bottom edge.
        Box(
            modifier = Modifier
                .background(Color.White)
                .fillMaxWidth()
                .height(44.dp)
                .align(Alignment.CenterHorizontally),
            contentAlignment = Alignment.CenterStart
        ) {
            // clickable comes before padding, so the 16dp start padding is part of the touch
            // target.
            Icon(
                modifier = Modifier
                    .clickable(onClick = onBackPressed)
                    .padding(start = 16.dp),
                painter = painterResource(R.drawable.ic_svg_back_darkgray),
                contentDescription = "back",
            )
            StoryText(
                Modifier.fillMaxWidth(),
                stringResource(R.string.media_cache_info),
                fontSize = 18.sp,
                textAlign = TextAlign.Center
            )
            HorizontalDivider(
                Modifier.align(Alignment.BottomCenter),
                thickness = 0.5.dp
            )
        }
        // Modifier order matters here. The outer 25dp padding insets the card from the screen
        // edges. The shadow and white background are then drawn with the 30dp rounded shape. The
        // inner padding keeps the text off the rounded edges.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .padding(horizontal = 25.dp)
                .shadow(1.dp, RoundedCornerShape(30.dp))
                .background(Color.White, RoundedCornerShape(30.dp))
                . padding(horizontal = 20.dp, vertical = 15.dp)
        ) {
            // weight(1f) makes the label take the remaining width, which pushes the size text to
            // the end of the row.
            StoryText(
                Modifier.weight(1f),
                stringResource(R.string.media_cache_space),
                fontSize = 18.sp
            )
            StoryText(
                text = cacheSpaceMessage,
                color = StoryColor.LABEL_GRAY_102100100,
                fontSize = 14.sp,
            )
        }

        Column(
            modifier = Modifier.padding(horizontal = 25.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            StoryText(
                text = stringResource(R.string.media_cache_info_title),
                color = StoryColor.LABEL_GRAY_102100100,
                fontSize = 12.sp,
            )
            // Each entry of the string array becomes one bullet row; an empty array leaves only
            // the title.
            stringArrayResource(R.array.media_cache_info_content).forEach {
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Because the Row aligns to Top, the 8dp vertical padding lowers the 4dp dot
                    // so it sits near the middle of the first 12sp text line instead of at its
                    // top.
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 6.dp, vertical = 8.dp)
                            .size(4.dp)
                            .background(
                                StoryColor.LABEL_GRAY_102100100,
                                CircleShape
                            )
                    )
                    StoryText(
                        Modifier.weight(1f),
                        it,
                        color = StoryColor.LABEL_GRAY_102100100,
                        fontSize = 12.sp,
                    )
                }
            }
        }
        // When cacheBtnEnable is false, the card is gray with a transparent border and white text,
        // and clickable(enabled = false) ignores taps. When it is true, the card is white with a
        // primary-colored border and text.
        Card(
            shape = RoundedCornerShape(14.dp),
            colors = CardDefaults.cardColors(
                containerColor = if (cacheBtnEnable) StoryColor.WHITE else StoryColor.BUTTON_BORDER_DISABLE_181182182
            ),
            border = BorderStroke(
                2.dp,
                if (cacheBtnEnable) StoryColor.PRIMARY else StoryColor.TRANSPARENT
            ),
            modifier = Modifier
                .padding(horizontal = 25.dp)
                .fillMaxWidth()
                .clickable(
                    enabled = cacheBtnEnable,
                    onClick = onClearCacheClick
                )
        ) {
            StoryText(
                Modifier
                    .padding(12.5.dp)
                    .fillMaxWidth(),
                stringResource(R.string.remove_media_cache_storage),
                color = if (cacheBtnEnable) StoryColor.PRIMARY else StoryColor.WHITE,
                fontSize = 18.sp,
                textAlign = TextAlign.Center
            )
        }
        // Cache debug details are only shown in dev builds
        if (Constant.FlavorType.isDev() && debugCacheMessage != null && debugCacheKey != null) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                StoryText(
                    text = debugCacheMessage,
                    color = StoryColor.LABEL_GRAY_102100100,
                    fontSize = 12.sp,
                )
                // Each key gets its own text line, in the set's iteration order.
                debugCacheKey.forEach {
                    StoryText(
                        text = it,
                        color = StoryColor.LABEL_GRAY_102100100,
                        fontSize = 12.sp,
                    )
                }
            }
        }
    }
}

/**
 * The preview passes non-null debug values, but whether the debug block shows still depends on the
 * dev flavor check.
 */
@Preview
@Composable
fun StorageScreenPreview() {
    StorageScreen(
        cacheSpaceMessage = "cacheSpaceMessage",
        cacheBtnEnable = true,
        debugCacheMessage = "debugCacheMessage",
        debugCacheKey = setOf("debugCacheKey"),
        onClearCacheClick = {},
        onBackPressed = {}
    )
}
