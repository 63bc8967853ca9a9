/*
 * Builds the SplashActivity.VerifyLoading value from four nullable flags.
 */
package tw.com.pelnenor.storytime.view.activity

class SplashActivityCombineVerifyLoadingClosure() :
    suspend (Boolean?, Boolean?, Boolean?, Boolean?) -> SplashActivity.VerifyLoading {
    /**
     * Keeps the argument order, because SplashActivityOnCreateClosure1x1 destructures
     * VerifyLoading positionally in that same order.
     */
    override suspend operator fun invoke(
        networkAvailable: Boolean?,
        branchIO: Boolean?,
        configData: Boolean?,
        promotionMarkConfig: Boolean?
    ) = SplashActivity.VerifyLoading(networkAvailable, branchIO, configData, promotionMarkConfig)
}
