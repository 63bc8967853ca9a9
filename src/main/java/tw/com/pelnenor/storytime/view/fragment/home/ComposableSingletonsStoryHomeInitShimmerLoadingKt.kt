/*
 * Holds the composable lambdas that fill the story home screen's shimmer-loading list items. Each
 * one is a val of an object, so it is created once and the same lambda instance is reused wherever
 * it is passed. The first three take no argument and each draw one placeholder composable. The
 * last three take an item index but ignore it, so every item built from them looks the same. The
 * fifth and sixth build gray rounded blocks directly.
 */
package tw.com.pelnenor.storytime.view.fragment.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import tw.com.pelnenor.storytime.R

/**
 * Shared composable lambdas for the shimmer placeholders of the story home screen.
 */
public object `ComposableSingletons$StoryHomeInitShimmerLoadingKt` {
  /**
   * Item content with no index, suited to a single list item rather than an indexed run of items.
   */
  internal val `lambda_1`: @Composable LazyItemScope.() -> Unit =
      @Composable { StorySpecialPickPlaceHolder() }

  internal val `lambda_2`: @Composable LazyItemScope.() -> Unit = @Composable {
    StoryAlbumListPlaceHolder()
  }

  internal val `lambda_3`: @Composable LazyItemScope.() -> Unit = @Composable {
    StoryEventCardPlaceHolder()
  }

  /**
   * The index is discarded, so each indexed item shows an identical album-list placeholder.
   */
  internal val `lambda_4`: @Composable LazyItemScope.(Int) -> Unit = @Composable { _ ->
    StoryAlbumListPlaceHolder()
  }

  /**
   * Square cover placeholder followed by two title lines of decreasing width.
   */
  internal val `lambda_5`: @Composable LazyItemScope.(Int) -> Unit = @Composable { _ ->
    Column(
        modifier = Modifier
          .width(152.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
      // aspectRatio(1f) sets the height equal to the width, so the 152dp column gives a 152 by
      // 152dp cover block.
      Box(
          modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .background(color = colorResource(id = R.color.gray_B5B6B6), shape =
              RoundedCornerShape(16.dp)
            )
      )
      // Width fraction is 1 - i * 0.1: the first line spans the full 152dp, and the second spans
      // 0.9 of it, about 136.8dp.
      repeat(2) { i ->
        Box(
            modifier = Modifier
              .fillMaxWidth(1f - i * 0.1f)
              .height(16.dp)
              .background(color = colorResource(id = R.color.gray_B5B6B6), shape =
                RoundedCornerShape(16.dp)
              )
        )
      }
    }
  }

  /**
   * Event card placeholder: a banner block followed by one title line.
   */
  internal val `lambda_6`: @Composable LazyItemScope.(Int) -> Unit = @Composable { _ ->
    Column(modifier = Modifier
        .fillMaxWidth()
        .widthIn(max = 320.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
      // The banner has a fixed 180dp height and takes the column's full width.
      Box(modifier = Modifier
          .fillMaxWidth()
          .height(180.dp)
          .background(color = colorResource(id = R.color.gray_B5B6B6), shape =
              RoundedCornerShape(16.dp)))
      // The title line is 90% of the column's width, which makes it shorter than the banner above
      // it.
      Box(modifier = Modifier
          .fillMaxWidth(0.9f)
          .height(16.dp)
          .background(color = colorResource(id = R.color.gray_B5B6B6), shape =
              RoundedCornerShape(16.dp)))
    }
  }
}
