/*
 * Draws a loading spinner: a 44dp gray CircularProgressIndicator, given no progress value so it
 * spins indefinitely, centred in a full-width white strip padded 16dp above and below. The
 * caller's modifier comes first in the chain, ahead of these settings.
 */
package tw.com.pelnenor.storytime.view.compose.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import tw.com.pelnenor.storytime.R

@Composable
fun LoadingView(modifier: Modifier) {
    // Background is set before padding, so the white also fills the 16dp padding bands.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(R.color.white))
            .padding(top = 16.dp, bottom = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(44.dp),
            color = colorResource(R.color.gray_B5B6B6)
        )
    }
}

@Preview
@Composable
private fun LoadingViewPreview() {
    LoadingView(Modifier)
}
