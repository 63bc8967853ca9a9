/*
 * Holds two fixed composable lambdas: a member-center VIP hint row and a current-version row.
 */
package tw.com.pelnenor.storytime.view.fragment.user.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import tw.com.pelnenor.storytime.R

object ComposableSingletons {
    internal val lambda_1: @Composable () -> Unit = {
        PanelItemText(text = stringResource(id = R.string.member_center_vip_hint))
    }

    /**
     * The version text is a literal string here, not read from the build.
     */
    internal val lambda_2: @Composable () -> Unit = {
        PanelItemTextButton(
            stringId = R.string.member_center_current_version,
            text = "5.5.0",
        )
    }
}
