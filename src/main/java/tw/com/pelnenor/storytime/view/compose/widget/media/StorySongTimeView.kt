/*
 * Draws a compact time label in one vertically centred row: a small tinted icon followed by the
 * given time text, both in the same gray.
 */
package tw.com.pelnenor.storytime.view.compose.widget.media

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.view.compose.widget.StoryText

@Composable
fun StorySongTimeView(timeCode: String) {
    // The two items sit 1dp apart and are centred vertically, so the 16dp icon lines up with the
    // 12sp text.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(1.dp)
    ) {
        // The icon is decorative, so contentDescription is null and accessibility reads only the
        // time text; zero padding leaves the full 16dp for the drawing.
        Icon(
            painter = painterResource(id = R.drawable.ic_svg_song_time),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .padding(0.dp),
            tint = colorResource(id = R.color.gray_B5B6B6)
        )
        // timeCode is shown exactly as passed, with no formatting or checks; wrapContentSize keeps
        // the text at its natural width.
        StoryText(
            modifier = Modifier
                .wrapContentSize(),
            text = timeCode,
            color = colorResource(id = R.color.gray_B5B6B6),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun StorySongTimeViewPreview() {
    // The preview passes a fixed sample string.
    StorySongTimeView(timeCode = "00:00:00")
}
