/*
 * Shows a bold, centered title on a white background inside whatever area the caller's modifier
 * gives.
 */
package tw.com.pelnenor.storytime.view.compose.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import tw.com.pelnenor.storytime.R

/**
 * The white background is chained after the caller's modifier, so it fills the bounds the caller
 * sets.
 */
@Composable
fun StoryEmptyListView(title: String, modifier: Modifier) {
    // 空清單畫面
    Box(
        modifier = modifier.background(colorResource(R.color.white)),
        contentAlignment = Alignment.Center
    ) {
        // Wrapping to content lets the Box center the text, and TextAlign.Center also centers any
        // wrapped lines.
        Text(
            modifier = Modifier.wrapContentSize(),
            text = title,
            color = colorResource(R.color.black_000000),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}
