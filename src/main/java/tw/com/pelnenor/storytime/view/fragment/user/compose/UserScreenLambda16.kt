/*
 * Captures every argument of a user-screen composable call so that call can be replayed. Invoking
 * the object with a Composer and a change mask calls restartUserScreen with the stored values plus
 * those two, matching the (Composer, Int) -> Unit shape of Compose restart scopes.
 */
package tw.com.pelnenor.storytime.view.fragment.user.compose

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import tw.com.pelnenor.storytime.model.local.SimpleUserVO

class UserScreenLambda16(
    private val modifier: Modifier,
    private val vo: SimpleUserVO,
    private val firstFlag: Boolean,
    private val number: Int,
    private val secondFlag: Boolean,
    private val onAction0: () -> Unit,
    private val onAction1: () -> Unit,
    private val onAction2: () -> Unit,
    private val onAction3: () -> Unit,
    private val onAction4: () -> Unit,
    private val onAction5: () -> Unit,
    private val onAction6: () -> Unit,
    private val onAction7: () -> Unit,
    private val onAction8: () -> Unit,
    private val onAction9: () -> Unit,
    private val onAction10: () -> Unit,
    private val onAction11: () -> Unit,
    private val onAction12: () -> Unit,
    private val value0: Int,
    private val value1: Int,
    private val value2: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Arguments are positional, and most share a type (thirteen () -> Unit and several Int),
        // so a reordering here would still compile but would pass the wrong callback or value.
        restartUserScreen(
            modifier,
            vo,
            firstFlag,
            number,
            secondFlag,
            onAction0,
            onAction1,
            onAction2,
            onAction3,
            onAction4,
            onAction5,
            onAction6,
            onAction7,
            onAction8,
            onAction9,
            onAction10,
            onAction11,
            onAction12,
            value0,
            value1,
            value2,
            composer,
            changed
        )
    }
}
