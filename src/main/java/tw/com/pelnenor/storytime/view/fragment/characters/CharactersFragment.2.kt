/*
 * Shows a full-screen grid of characters as circular cards under a titled navigation bar with a
 * back action. The caller supplies the list and both callbacks, so this screen holds no state of
 * its own. A tapped card hands back its original response, and missing titles or image paths reach
 * the card widget as empty strings.
 */
package tw.com.pelnenor.storytime.view.fragment.characters

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.response.CharacterResponse
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject
import tw.com.pelnenor.storytime.view.compose.widget.StoryNavigationBar
import tw.com.pelnenor.storytime.view.compose.widget.uiType.StoryWidgetCircleCardItem
import tw.com.pelnenor.storytime.view.compose.widget.uiType.circleCardItemWidth

/**
 * Every parameter except onBackPressed has a default, so an empty list still draws the bar over
 * the gray background with an empty grid below.
 */
@Composable
fun CharactersScreen(
    title: String = "",
    list: List<CharacterResponse> = emptyList(),
    onCharacterItemClick: (CharacterResponse) -> Unit = {},
    onBackPressed: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.gray_F8F8F8)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The back press goes straight to the caller's callback, and the bar's icons are tinted
        // white.
        StoryNavigationBar(
            iconTint = Color.White,
            title = title,
            onBackPressed = onBackPressed
        )

        // Adaptive columns fit as many cards per row as the width allows, each at least
        // circleCardItemWidth wide, so wider screens get more columns. The 120dp bottom padding
        // lets the last row scroll well above the bottom edge.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(circleCardItemWidth),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            contentPadding = PaddingValues(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 120.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Each card's click passes the whole response back, not the mapped card item.
            itemsIndexed(list) { index, response ->
                StoryWidgetCircleCardItem(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .clickable { onCharacterItemClick(response) },
                    viewInfo = CustomLayoutObject.CustomLayoutData.CircleCardList.CardItem(
                        title = response.title ?: "",
                        imgUrl = response.imagePath ?: ""
                    )
                )
            }
        }
    }
}
