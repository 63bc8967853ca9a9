/*
 * Shows the home list by hosting a RecyclerView in a Compose Scaffold, fed with the given layout
 * data through the supplied adapter and item decoration. One remembered LinearLayoutManager is
 * shared by the view and a dispose hook. The hook saves the first fully visible row when the
 * screen leaves composition, and the next view update scrolls back to it.
 */
package tw.com.pelnenor.storytime.view.fragment.home

import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.view.adapter.SpaceItemDecoration
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutAdapter
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject

@Composable
private fun HomeScreen(modifier: Modifier = Modifier, layouts: List<CustomLayoutObject.CustomLayoutData>, adapter: CustomLayoutAdapter, decoration: SpaceItemDecoration) {
    val context = LocalContext.current

    Scaffold(modifier = modifier.fillMaxSize()) { innerPadding ->
        val linearLayoutManager = remember { LinearLayoutManager(context) }
        // Kept with rememberSaveable so the saved row outlives this composition, unlike the
        // remembered layout manager; null means there is nothing to restore.
        var tmpPosition by rememberSaveable { mutableStateOf<Int?>(null) }

        DisposableEffect(Unit) {
            // Runs when this screen leaves composition; the Unit key sets the effect up once
            // instead of on every recomposition.
            onDispose {
                tmpPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
            }
        }

        AndroidView(factory = { context ->
            RecyclerView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

                this.addItemDecoration(decoration)
                layoutManager = linearLayoutManager
                this.adapter = adapter
            }
        },modifier = Modifier
            .padding(innerPadding)
            .fillMaxWidth()
            .background(colorResource(R.color.gray_FBFBFB)), update = { recyclerView ->
            // Restore the saved scroll position once, then clear it
            tmpPosition?.let {
                // Clearing the value right after scrolling makes the restore happen once, and
                // later updates only refresh the list.
                recyclerView.scrollToPosition(it)
                tmpPosition = null
            }

            adapter.refreshList(layouts)
        })
    }
}
