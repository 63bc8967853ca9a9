/*
 * Builds a screen with a 44dp white header bar (back icon, centered title, bottom divider) above a
 * RecyclerView hosted through AndroidView. The caller supplies the adapter and spacing decoration,
 * and the view receives them once, when it is created. Each update pushes the current layouts into
 * the adapter and scrolls to the saved position. That position is kept in saveable state and is
 * written only when the composable leaves composition, taken from the first visible item of the
 * layout manager.
 */
package tw.com.pelnenor.storytime.view.fragment.galleryEvent

import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.compose.widget.StoryText
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutAdapter
import tw.com.pelnenor.storytime.view.adapter.SpaceItemDecoration

/**
 * The adapter and decoration belong to the caller and are attached to a newly created
 * RecyclerView. The layouts list is sent to the adapter on every update, so passing a new list
 * refreshes the rows.
 */
@Composable
fun GalleryEventScreen(pageTitle: String, layouts: List<CustomLayoutObject.CustomLayoutData>, adapter: CustomLayoutAdapter, decoration: SpaceItemDecoration, onBackPressed: () -> Unit) {
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top
    ) {
        // zIndex 1 keeps the header drawn above the list, which has zIndex 0, wherever the two
        // overlap.
        Box(modifier = Modifier.background(Color.White).fillMaxWidth().height(44.dp).align(Alignment.CenterHorizontally).zIndex(1f), contentAlignment = Alignment.CenterStart) {
            Icon(
                painter = painterResource(id = R.drawable.ic_svg_back_darkgray),
                contentDescription = "back",
                modifier = Modifier.clickable(onClick = onBackPressed).padding(start = 16.dp)
            )
            // Filling the full width centers the title on the whole bar rather than on the space
            // left after the icon.
            StoryText(text = pageTitle, fontSize = 18.sp, textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth())
            HorizontalDivider(modifier = Modifier.align(Alignment.BottomCenter), thickness = 0.5.dp)
        }

        // Starts at 0, so the first visit shows the top of the list. rememberSaveable lets the
        // value be restored through saved instance state.
        var scrollPosition by rememberSaveable { mutableIntStateOf(0) }
        val manager = LinearLayoutManager(context)

        // The factory builds the view once, so the decoration, manager and adapter are attached
        // only then. The update block runs after creation and again whenever state it reads, such
        // as scrollPosition, changes, or when recomposition brings new layouts.
        AndroidView(
            factory = {
                val recyclerView = RecyclerView(context)
                recyclerView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                recyclerView.addItemDecoration(decoration)
                recyclerView.layoutManager = manager
                recyclerView.adapter = adapter
                recyclerView
            },
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 5.dp)
                .fillMaxWidth()
                .widthIn(max = 800.dp)
                .background(Color.White)
                .weight(1f)
                .zIndex(0f),
            update = {
                it.scrollToPosition(scrollPosition)
                adapter.refreshList(layouts)
            }
        )

        // Remember the first visible item so the list can be restored later
        DisposableEffect(Unit) {
            onDispose {
                // The position is read here, while the view is still attached. For example, if
                // items 0 to 11 were scrolled off, 12 is stored and the next update scrolls back
                // to it.
                scrollPosition = manager.findFirstVisibleItemPosition()
            }
        }
    }

}
