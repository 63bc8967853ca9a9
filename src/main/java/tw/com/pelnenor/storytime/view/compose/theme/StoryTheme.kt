package tw.com.pelnenor.storytime.view.compose.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

object StoryTheme {
    /** Widest a screen's content grows on wide windows; it is centred beyond that. */
    val defaultScreenMaxWidth: Dp = 600.dp

    /** Bottom space that keeps scrolled content clear of the upgrade-VIP bar. */
    val defaultUpgradeVipPadding: Dp = 80.dp
}

/**
 * Dialogs size their content themselves (side padding and [StoryTheme.defaultScreenMaxWidth])
 * instead of taking the platform's default dialog width.
 */
val dialogDefaultProperties = DialogProperties(usePlatformDefaultWidth = false)
