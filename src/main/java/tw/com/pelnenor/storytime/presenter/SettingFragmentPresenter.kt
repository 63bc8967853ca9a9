/*
 * Routes settings-screen clicks: back sends reason 500, and the beta entry sends 557 and then
 * records joining the beta plan through LogService.
 */
package tw.com.pelnenor.storytime.presenter

import android.content.Context
import android.view.View

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

class SettingFragmentPresenter(context: Context, updateUi: IUpdateUi) : BasePresenter(context, updateUi) {

    override fun onClick(view: View) {
        when (view.id) {
            R.id.img_back -> {
                updateUi(500)
            }
            R.id.view_beta -> {
                updateUi(557)
                // This tracking call runs after the UI update has been sent.
                LogService.getInstance().joinBetaTestPlan()
            }
        }
    }
}
