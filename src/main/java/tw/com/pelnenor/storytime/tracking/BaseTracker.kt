/*
 * Base for event trackers with payload type T; call init before reading mContext, which is
 * lateinit.
 */
package tw.com.pelnenor.storytime.tracking

import android.content.Context

abstract class BaseTracker<T> {
    protected lateinit var mContext: Context
    abstract fun logEvent(eventName: String, data: T?)
    open fun init(context: Context) {
        mContext = context
    }
}
