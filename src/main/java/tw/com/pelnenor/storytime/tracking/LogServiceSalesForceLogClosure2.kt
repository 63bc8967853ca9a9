/*
 * Function object that returns a fresh SalesForceLogService each time it is invoked.
 */
package tw.com.pelnenor.storytime.tracking

import tw.com.pelnenor.storytime.tracking.thirdparty.SalesForceLogService

internal object LogServiceSalesForceLogClosure2 : () -> SalesForceLogService {
    override fun invoke(): SalesForceLogService =
        SalesForceLogService()
}
