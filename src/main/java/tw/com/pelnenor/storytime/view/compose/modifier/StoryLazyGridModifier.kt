/*
 * Calls onLoadMore when a lazy grid's last visible item nears the end, using derived state so that
 * only changes to the flag or the item count trigger work.
 */
package tw.com.pelnenor.storytime.view.compose.modifier

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

@Composable
fun SetupLazyGridLoadMoreState(
    lazyGridState: LazyGridState,
    onLoadMore: () -> Unit
) {
    // True once the last visible item is within five items of the end of the grid
    val lazyGridLoadMore by remember {
        derivedStateOf {
            val visibleInfo = lazyGridState.layoutInfo.visibleItemsInfo.lastOrNull()
            // With 20 items, a last visible index of 15 gives 15 >= 15, which is true; an empty
            // grid yields false.
            visibleInfo?.let {
                val index = it.index
                index >= lazyGridState.layoutInfo.totalItemsCount - 5
            } ?: false
        }
    }
    val layoutInfo by remember {
        derivedStateOf { lazyGridState.layoutInfo }
    }
    // Keying on the count makes this fire again once items are appended while the end is still
    // near.
    LaunchedEffect(lazyGridLoadMore, layoutInfo.totalItemsCount) {
        if (lazyGridLoadMore) {
            onLoadMore()
        }
    }
}
