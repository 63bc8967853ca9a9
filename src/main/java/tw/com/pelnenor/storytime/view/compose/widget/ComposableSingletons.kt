/*
 * Keeps composable lambdas for a dialog as vals in an object, so each is built once and then
 * shared. Two are empty slots, and three show black 16sp StoryText labels from the confirm or
 * cancel string resources.
 */
package tw.com.pelnenor.storytime.view.compose.widget

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.compose.widget.StoryText

internal object ComposableSingletons {
  object StoryAlertDialogKt {
    /**
     * Empty content, so a slot given this lambda draws nothing.
     */
    internal val lambda_1: @Composable () -> Unit = {}
    /**
     * The RowScope receiver lets this serve as the content of a Row-based slot, such as a button
     * body.
     */
    internal val lambda_2: @Composable RowScope.() -> Unit = {
      StoryText(
        text = stringResource(R.string.confirm),
        color = colorResource(R.color.black_000000),
        fontSize = 16.sp
      )
    }
    internal val lambda_3: @Composable () -> Unit = {}
    internal val lambda_4: @Composable RowScope.() -> Unit = {
      StoryText(
        text = stringResource(R.string.confirm),
        color = colorResource(R.color.black_000000),
        fontSize = 16.sp
      )
    }
    internal val lambda_5: @Composable RowScope.() -> Unit = {
      StoryText(
        text = stringResource(R.string.cancel),
        color = colorResource(R.color.black_000000),
        fontSize = 16.sp
      )
    }
  }
}
