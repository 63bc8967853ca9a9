/*
 * A composable lambda that renders the captured title as text at 17sp in medium weight.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal class AlbumScreenTabViewClosure2x1x2(
    private val title: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The title is fixed at construction, so a different label needs a new instance.
        Text(
            text = title,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
