/*
 * Function object that builds a new LogService on every invoke call.
 */
package tw.com.pelnenor.storytime.tracking

internal object LogServiceCompanionInstanceClosure2 : () -> LogService {
    override fun invoke(): LogService =
        LogService()
}
