/*
 * Collects VerifyLoading values and decides when the splash screen calls goToNext.
 */
package tw.com.pelnenor.storytime.view.activity

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class SplashActivityOnCreateClosure1x1(private val activity: SplashActivity) : FlowCollector<SplashActivity.VerifyLoading> {
    override suspend fun emit(value: SplashActivity.VerifyLoading) {
        val (networkAvailable, branchIO, configData, promotionMarkConfig) = value
        Timber.i("combineVerifyLoading networkAvailable = $networkAvailable, branchIO = $branchIO, flowConfigData = $configData")
        // A false network flag advances at once, whatever the other three flags hold, even if they
        // are null.
        if (networkAvailable == false) {
            activity.goToNext()
        } else if (branchIO != null && configData != null && promotionMarkConfig != null) {
            activity.goToNext()
        }
    }

}
