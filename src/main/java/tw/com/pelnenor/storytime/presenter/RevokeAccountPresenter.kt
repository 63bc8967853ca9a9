/*
 * Runs the delete-account screens. onClick maps view ids to reason codes for back, cancel, moving
 * to the form page and toggling a checkbox. requestRevokeAccount builds a RevokeAccountRequest
 * from name, mobile and email and posts it through API.RevokeAccount. The callback reports success
 * as 596, or failure as 406 with a localized message.
 */
package tw.com.pelnenor.storytime.presenter

import android.content.Context
import android.view.View

import androidx.core.os.bundleOf

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.api.API
import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.model.request.RevokeAccountRequest
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

class RevokeAccountPresenter(context: Context, updateUi: IUpdateUi) : BasePresenter(context, updateUi) {
    
    /**
     * Held in a field so every request reuses one instance; the errorResponse details are ignored,
     * and the view always gets the fixed delete_account_fail string.
     */
    private val postRevokeAccountCallback = object : UiCallback.RevokeAccount.PostRevokeAccountCallback {
        override fun onPostRevokeAccountSuccess() {
            updateUi(596)
        }

        override fun onError(errorResponse: BaseErrorResponse.Error?) {
            updateUi(406, context.getString(R.string.delete_account_fail))
        }
    }

    fun requestRevokeAccount(name: String, mobile: String, email: String) {
        // No validation happens here; the caller's strings go straight into the request.
        val request = RevokeAccountRequest(name, mobile, email)
        API.RevokeAccount.postRevokeAccount(request, postRevokeAccountCallback)
    }
    
    override fun onClick(view: View) {

        when (view.id) {

            // Back and both cancel buttons send the same reason, 500.
            R.id.img_back->{
                updateUi(500)
            }

            R.id.view_delete_account_cancel, R.id.view_delete_account_form_cancel -> {
                // 取消
                updateUi(500)
            }

            // Reason 516 with a "page" key is the navigation request used across these presenters;
            // the key names the target screen.
            R.id.view_delete_account_next -> {
                // 進入表單頁
                updateUi(516, bundleOf("page" to Constant.ScreenFeature.VIEW_DELETE_ACCOUNT_FORM))
            }

            // The checkbox state lives only on the view's selected flag; the presenter keeps no
            // copy of it.
            R.id.img_checkbox -> {
                // checkbox
                view.isSelected = !view.isSelected
            }

        }



    }
}
