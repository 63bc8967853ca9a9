/*
 * Shows the confirmation step of account deletion: the next and cancel buttons pass their clicks
 * to a RevokeAccountPresenter that initController creates and onDestroy releases, and the toolbar
 * is given the same presenter. Results come back through onDataUpdate, which drops the request ID
 * and reason and hands only the code and data to UpdateUi. There, 500 goes back, and every other
 * code is forwarded to the base fragment's onDataUpdate with request ID 0 and no reason.
 */
package tw.com.pelnenor.storytime.view.fragment

import android.widget.TextView

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.databinding.FragmentDeleteAccountBinding
import tw.com.pelnenor.storytime.presenter.RevokeAccountPresenter
import tw.com.pelnenor.storytime.util.FragmentViewBindingDelegate
import tw.com.pelnenor.storytime.util.UiUtil

class RevokeAccountConfirmFragment : AppBaseFragment<RevokeAccountPresenter?>() {
    private val binding by FragmentViewBindingDelegate(FragmentDeleteAccountBinding::class.java, this)
    override fun initController() {
        initPresenter(RevokeAccountPresenter(pageContext, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onViewDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so code 567 goes through UpdateUi to the base
        // class's onDataUpdate each time the page returns to the foreground.
        onDataUpdate(567, 0, null, null)
    }

    override fun initView() {
        binding.viewDeleteAccountNext.setOnClickListener(presenter)
        binding.viewDeleteAccountCancel.setOnClickListener(presenter)
        initToolbar(
            0, false, true, true, false, false,
            false, false, false, false, getString(R.string.delete_account), presenter as RevokeAccountPresenter
        )
        val textViewHint = requireView().findViewById<TextView>(R.id.text_delete_account_hint)
        UiUtil.autoSizing(pageContext, textViewHint, R.array.auto_size_max_14_min_5)
        presenter?.onViewCreate()
    }

    override fun onDataUpdate(requestCode: Int, requestID: Int, data: Any?, reason: String?) {
        UpdateUi(requestCode, data)
    }

    override fun UpdateUi(updateUiReason: Int, data: Any?) {
        if (updateUiReason == 500) {
            onBackPressed()
        } else {
            super.onDataUpdate(updateUiReason, 0, data, null)
        }
    }

    override fun getLayout(): Int =
        R.layout.fragment_delete_account
}
