package tw.com.pelnenor.storytime.view.compose.widget

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** Empty vertical space of paddingValue in a column. */
@Composable
fun StoryVerticalPaddingSpacer(paddingValue: Dp) {
    Spacer(modifier = Modifier.height(paddingValue))
}

/** Empty horizontal space of paddingValue in a row. */
@Composable
fun StoryHorizontalPaddingSpacer(paddingValue: Dp) {
    Spacer(modifier = Modifier.width(paddingValue))
}
