/*
 * Function object that returns a fresh MinevelLogService each time it is invoked.
 */
package tw.com.pelnenor.storytime.tracking

import tw.com.pelnenor.storytime.tracking.thirdparty.MinevelLogService

internal object LogServiceMinevelLogClosure2 : () -> MinevelLogService {
    override fun invoke(): MinevelLogService =
        MinevelLogService()
}
