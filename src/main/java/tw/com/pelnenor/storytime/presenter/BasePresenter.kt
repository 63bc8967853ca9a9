/*
 * Base for the app's presenters, giving empty defaults for every view lifecycle, network and click
 * hook so subclasses override only what they need. It also turns a broadcast flag into
 * onNetworkChange calls through an inner receiver.
 */
package tw.com.pelnenor.storytime.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View

import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

abstract class BasePresenter : Presenter, View.OnClickListener {
    /**
     * Passes null as the argument, so presenters built this way receive no extra data.
     */
    constructor(context: Context, updateUi: IUpdateUi) : super(context, updateUi, null)

    constructor(context: Context, updateUi: IUpdateUi, argument: Any?) : super(context, updateUi, argument)

    override fun onViewCreate() {
        // no-op
    }

    override fun onViewDestroy() {

    }

    override fun onViewResume() {

        // no-op
    }

    override fun onViewPause() {

        // no-op
    }

    override fun onViewStart() {

        // no-op
    }

    override fun onViewStop() {

        // no-op
    }

    override fun onNetworkChange(isAvailable: Boolean) {

        // no-op
    }

    override fun onClick(view: View) {

        // no-op
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // no-op
    }

    /**
     * Appends a trailing comma, for example "a" gives "a,", so calls can be concatenated into a
     * comma-separated list.
     */
    protected fun parseMultiParameter(parameter: String): String {
        return "$parameter,"
    }

    /**
     * An inner class, so it can reach the enclosing presenter's onNetworkChange, which any
     * subclass may override.
     */
    inner class ActivityReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // 0: network unavailable, 1: network available
            if (intent.hasExtra("SYSTEM_BROADCAST")) {
                // The default values only apply when the extra is absent, which hasExtra already
                // rules out, so 0 means offline, 1 means online, and any other number is ignored.
                if (intent.getIntExtra("SYSTEM_BROADCAST", -1) == 0) {
                    this@BasePresenter.onNetworkChange(false)
                } else if (intent.getIntExtra("SYSTEM_BROADCAST", 1) == 1) {
                    this@BasePresenter.onNetworkChange(true)
                }
            }
        }
    }
}
