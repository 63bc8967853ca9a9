/*
 * Function object that returns a fresh FirebaseLogService each time it is invoked.
 */
package tw.com.pelnenor.storytime.tracking

import tw.com.pelnenor.storytime.tracking.thirdparty.FirebaseLogService

internal object LogServiceFirebaseLogClosure2 : () -> FirebaseLogService {
    override fun invoke(): FirebaseLogService =
        FirebaseLogService()
}
