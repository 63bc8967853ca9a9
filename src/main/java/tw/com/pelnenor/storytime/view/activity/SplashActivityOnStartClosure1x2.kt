/*
 * Emits true into the activity's flowBranchIO, suspending until that emit call returns.
 */
package tw.com.pelnenor.storytime.view.activity

import kotlinx.coroutines.CoroutineScope

class SplashActivityOnStartClosure1x2(private val activity: SplashActivity) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        activity.flowBranchIO.emit(true)
    }
}
