/*
 * An abstract presenter base that holds a Context and an IUpdateUi sink. Subclasses implement the
 * view lifecycle hooks (create, start, resume, pause, stop, destroy) and a network-change handler.
 * They send all output through updateUi, which passes an int reason code and an optional payload
 * to IUpdateUi.UpdateUi. The inner ActivityReceiver gives subclasses a BroadcastReceiver bound to
 * the enclosing presenter.
 */
package tw.com.pelnenor.storytime.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

abstract class Presenter protected constructor(val context: Context,
                                               val mUpdateUi: IUpdateUi,
                                               protected val argument: Any? = null) {

    init {
        if (mUpdateUi == null) {
            throw NullPointerException("ui reference shouldn't be null when initial presenter")
        }
    }

    fun getUpdateUi(): IUpdateUi = mUpdateUi

    abstract fun onViewCreate()

    abstract fun onViewPause()

    abstract fun onViewStop()

    abstract fun onViewResume()

    abstract fun onViewDestroy()

    abstract fun onViewStart()

    abstract fun onNetworkChange(isAvailable: Boolean)

    /**
     * Reason-only form; the payload passed on is null.
     */
    fun updateUi(updateUiReason: Int) {
        updateUi(updateUiReason, null)
    }

    /**
     * The presenters in this package send their updates through here, delegating to the view via
     * getUpdateUi(); the view interprets the int reason codes.
     */
    fun updateUi(updateUiReason: Int, data: Any?) {
        getUpdateUi().UpdateUi(updateUiReason, data)
    }

    /**
     * An inner class, so each instance belongs to one presenter; TopicListFragmentPresenter
     * creates, registers and unregisters one.
     */
    inner class ActivityReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.hasExtra("SYSTEM_BROADCAST") && (intent.getIntExtra("SYSTEM_BROADCAST", -1) != 0)) {
                intent.getIntExtra("SYSTEM_BROADCAST", 1)
            }
        }
    }
}
