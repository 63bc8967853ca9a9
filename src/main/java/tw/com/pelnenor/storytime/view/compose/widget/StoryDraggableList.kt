/*
 * Shows a vertical list of items that the user can reorder by long-pressing a row and dragging it
 * up or down. The list is kept in local state, seeded from originItems and reset whenever the
 * caller passes a different list. Each row tracks its own drag gesture, and they all share the
 * dragged index and the accumulated offset. While a row is dragged, it is lifted above the others
 * and moved with the finger. Each time it crosses one or more row slots, it is moved in the list
 * and the new order is reported through onItemsReorder.
 */
package tw.com.pelnenor.storytime.view.compose.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import tw.com.pelnenor.storytime.R

@Composable
fun <T> StoryDraggableList(
    modifier: Modifier = Modifier,
    originItems: List<T>,
    itemContent: @Composable (index: Int, item: T) -> Unit = { _, _ -> },
    onDragStart: () -> Unit = {},
    onItemsReorder: (List<T>) -> Unit
) {
    // A local copy lets a reorder show at once, without waiting for the caller to send back a new
    // list.
    var items by remember { mutableStateOf(originItems) }
    // When the caller supplies a new list, it replaces the local order, including any reorder made
    // locally.
    LaunchedEffect(originItems) {
        items = originItems
    }
    // Null means no row is being dragged.
    var draggedItemIndex by remember { mutableStateOf<Int?>(null) }
    // Drag distance added up since the drag began or since the last move in the list.
    var dragOffset by remember { mutableStateOf(Offset.Zero) }

    Column(
        modifier = modifier.fillMaxSize().background(colorResource(id = R.color.white))
    ) {
        items.forEachIndexed { index, item ->
            val isDragging = draggedItemIndex == index
            // A higher zIndex makes the dragged row draw above the rows it passes over.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .zIndex(if (isDragging) 1f else 0f)
                    .graphicsLayer {
                        if (isDragging) {
                            // Only the dragged row is shifted, by the vertical drag distance; the
                            // other rows keep their layout positions.
                            translationY = dragOffset.y
                        }
                    }
                    .background(colorResource(id = R.color.white))
                    .shadow(if (isDragging) 4.dp else 0.dp)
                    .pointerInput(Unit) {
                        // Dragging starts only after a long press, and end or cancel both clear
                        // the drag state.
                        detectDragGesturesAfterLongPress(
                            onDragStart = {
                                draggedItemIndex = index
                                onDragStart()
                            },
                            onDragEnd = {
                                draggedItemIndex = null
                                dragOffset = Offset.Zero
                            },
                            onDragCancel = {
                                draggedItemIndex = null
                                dragOffset = Offset.Zero
                            },
                            onDrag = { change, dragAmount ->
                                change.consume()
                                dragOffset += dragAmount
                                // Number of item slots (item height plus 16.dp) the drag has crossed
                                val offset = (dragOffset.y / (size.height + 16.dp.toPx())).toInt()
                                draggedItemIndex?.let { draggedIndex ->
                                    if (offset != 0) {
                                        // The index is clamped to the list bounds. For example,
                                        // dragging index 0 up by two slots gives -2, which is
                                        // clamped to 0, so nothing moves.
                                        val newIndex = (draggedIndex + offset).coerceIn(0, items.size - 1)
                                        if (draggedIndex != newIndex) {
                                            val newList = items.toMutableList().apply {
                                                val item = removeAt(draggedIndex)
                                                add(newIndex, item)
                                            }
                                            // The callback receives the new order before the local
                                            // state is updated.
                                            onItemsReorder(newList)
                                            items = newList
                                            draggedItemIndex = newIndex
                                            // Resetting the offset makes the next move count from
                                            // the row's new slot, so the row snaps into place
                                            // under the finger.
                                            dragOffset = Offset.Zero
                                        }
                                    }
                                }
                            }
                        )
                    },
                verticalAlignment = Alignment.Top
            ) {
                // The index is the row's position in the current order.
                itemContent(index, item)
            }
        }
    }
}
