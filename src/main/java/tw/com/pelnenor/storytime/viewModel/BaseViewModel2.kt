/*
 * Base for view models that push UI changes to an IUpdateUi as an integer reason plus an optional
 * payload, and that receive view lifecycle and network-availability callbacks which subclasses
 * implement.
 */
package tw.com.pelnenor.storytime.viewModel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModel
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

@Deprecated("will be removed when refactor work is finished")
abstract class BaseViewModel2(private val mUpdateUi: IUpdateUi) : ViewModel(),
    View.OnClickListener {
    private val TAG = javaClass.simpleName

    protected fun updateUi(reason: Int) {
        // Delegates with null as the payload.
        updateUi(reason, null)
    }

    protected fun updateUi(updateUiReason: Int, data: Any?) {
        mUpdateUi.UpdateUi(updateUiReason, data)
    }

    abstract fun onViewCreate()

    abstract fun onViewDestroy()

    abstract fun onViewResume()

    abstract fun onNetworkChange(isAvailable: Boolean)


    // Maps the SYSTEM_BROADCAST extra (0 = unavailable, 1 = available) to onNetworkChange.
    inner class ActivityReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts without this extra are ignored.
            if (intent.hasExtra("SYSTEM_BROADCAST")) {
                if (intent.getIntExtra("SYSTEM_BROADCAST", -1) == 0) {
                    onNetworkChange(false)
                } else if (1 == intent.getIntExtra("SYSTEM_BROADCAST", 1)) {
                    onNetworkChange(true)
                }
            }
        }
    }
}
