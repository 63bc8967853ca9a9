/*
 * Emits false into the activity's flowPromotionMarkConfig, suspending until that emit call
 * returns.
 */
package tw.com.pelnenor.storytime.view.activity

import kotlinx.coroutines.CoroutineScope

class SplashActivitySyncPromotionMarkConfigOnFailureClosure1x1(private val activity: SplashActivity) :
    suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        activity.flowPromotionMarkConfig.emit(false)
    }
}
