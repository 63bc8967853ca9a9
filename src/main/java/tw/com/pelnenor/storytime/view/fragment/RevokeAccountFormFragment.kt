/*
 * Collects the name, email and mobile a user gives to request account deletion, checks each one
 * locally, and only then asks RevokeAccountPresenter to send the request. initView must run first:
 * it binds the input and error views, attaches the submit listener and fills the read-only account
 * field with the user's UId. The presenter takes the cancel and checkbox clicks and reports back
 * through onDataUpdate. UpdateUi turns its codes into going back, a failure dialog, a logout
 * dialog or a toast.
 */
package tw.com.pelnenor.storytime.view.fragment

import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.google.android.material.textfield.TextInputEditText

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.databinding.FragmentDeleteAccountFormBinding
import tw.com.pelnenor.storytime.presenter.RevokeAccountPresenter
import tw.com.pelnenor.storytime.util.FragmentViewBindingDelegate
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.util.manager.UserInfoController

class RevokeAccountFormFragment : AppBaseFragment<RevokeAccountPresenter?>() {
    private val binding by FragmentViewBindingDelegate(FragmentDeleteAccountFormBinding::class.java, this)
    /**
     * These views are bound by findViewById in initView and stay null until then.
     */
    var editAccount: TextInputEditText? = null
    var editName: TextInputEditText? = null
    var editEmail: TextInputEditText? = null
    var editMobile: TextInputEditText? = null
    var viewNameError: View? = null
    var viewEmailError: View? = null
    var viewMobileError: View? = null
    var textSubmitRevokeAccountRequest: View? = null
    override fun initController() {
        initPresenter(RevokeAccountPresenter(pageContext, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onViewDestroy()
    }

    /**
     * All three fields are checked on every click, so each error view is shown or hidden even when
     * the agreement checkbox is unselected; the request goes out only when the checkbox is
     * selected and all three checks pass.
     */
    private val onSubmitClickListener = View.OnClickListener {
        var isNameValid = false
        var isEmailValid = false
        var isMobileValid = false
        val name = editName?.text.toString()
        val mobile = editMobile?.text.toString()
        val email = editEmail?.text.toString()
        // Only the name is trimmed; the email and mobile are checked and sent as typed.
        val trimName = replaceStartAndEndSpace(name)
        if (!TextUtils.isEmpty(trimName)) {
            isNameValid = true
            viewNameError?.visibility = View.GONE
        } else {
            viewNameError?.visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(email) && Regex(
                "[a-z0-9!#\$%&'*+/=?^_`{|}~.-]+@[a-z0-9-]+(\\.[a-z0-9-]+)*", RegexOption.IGNORE_CASE
            ).matches(email)
        ) {
            isEmailValid = true
            viewEmailError?.visibility = View.GONE
        } else {
            viewEmailError?.visibility = View.VISIBLE
        }
        // Accepts a local "09" mobile number or a number starting with "+"
        if (!TextUtils.isEmpty(mobile)
            && (Regex("^09[0-9]{8}\$").matches(mobile)
                    || Regex("^\\+\\d+").matches(mobile))
        ) {
            // The local form needs exactly ten digits, such as 0912345678; the '+' form allows one
            // or more digits and nothing else, so '+886912345678' passes and '+886-912' fails.
            isMobileValid = true
            viewMobileError?.visibility = View.GONE
        } else {
            viewMobileError?.visibility = View.VISIBLE
        }
        // isSelected is only read here, and the checkbox's own clicks go to the presenter. If it
        // is selected but a check failed, the error views are the only feedback.
        if (binding.imgCheckbox.isSelected) {
            if (isNameValid && isMobileValid && isEmailValid) {
                //call api for revoke account
                presenter?.requestRevokeAccount(trimName, mobile, email)
            }
        } else {
            Toast.makeText(
                requireContext(),
                getString(R.string.delete_account_need_agree),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun initView() {
        editAccount = requireView().findViewById(R.id.edit_text_account)
        // The account field is display-only; the end of initView fills it with the UId from
        // UserInfoController.
        editAccount?.setEnabled(false)
        editName = requireView().findViewById(R.id.edit_text_name)
        editEmail = requireView().findViewById(R.id.edit_text_email)
        editMobile = requireView().findViewById(R.id.edit_text_mobile)
        viewNameError = requireView().findViewById(R.id.view_delete_account_name_error)
        viewEmailError = requireView().findViewById(R.id.view_delete_account_email_error)
        viewMobileError = requireView().findViewById(R.id.view_account_delete_account_mobile_error)
        textSubmitRevokeAccountRequest =
            requireView().findViewById(R.id.view_delete_account_form_next)
        textSubmitRevokeAccountRequest?.setOnClickListener(onSubmitClickListener)
        // Error views start hidden, and only a failed check on submit shows them.
        viewNameError?.visibility = View.GONE
        viewEmailError?.visibility = View.GONE
        viewMobileError?.visibility = View.GONE
        // The name gets only the emoji filter because it is trimmed at submit, while email and
        // mobile also get the space filter.
        editName?.filters = arrayOf(UiUtil.EMOJI_FILTER)
        editEmail?.filters = arrayOf(UiUtil.EMOJI_FILTER, UiUtil.SPACE_FILTER)
        editMobile?.filters = arrayOf(UiUtil.EMOJI_FILTER, UiUtil.SPACE_FILTER)
        binding.viewDeleteAccountFormCancel.setOnClickListener(presenter)
        binding.imgCheckbox.setOnClickListener(presenter)
        initToolbar(
            0, false, true, true, false, false,
            false, false, false, false, getString(R.string.delete_account_form_title), presenter as RevokeAccountPresenter
        )
        presenter?.onViewCreate()
        val mUserInfoController = UserInfoController.instance(requireContext())
        editAccount?.setText(mUserInfoController?.getUserUId())
    }

    override fun onDataUpdate(requestCode: Int, requestID: Int, data: Any?, reason: String?) {
        UpdateUi(requestCode, data)
    }

    override fun UpdateUi(updateUiReason: Int, data: Any?) {
        // Codes not listed here are ignored.
        when (updateUiReason) {
            500 -> onBackPressed()
            597 -> {
                AlertDialog.Builder(requireContext())
                    .setTitle(getString(R.string.delete_account_fail))
                    .setPositiveButton(
                        getString(R.string.i_know)
                    ) { dialog: DialogInterface, which: Int ->
                        dialog.dismiss()
                        // Closing the failure dialog re-enters UpdateUi with 500, so the fragment
                        // goes back.
                        UpdateUi(500, null)
                    }
                    .show()
            }
            596 -> {
                // The dialog cannot be cancelled, so it closes only through its button, which logs
                // the user out through UserInfoController before dismissing.
                AlertDialog.Builder(requireContext())
                    .setTitle(getString(R.string.delete_account_alert_title))
                    .setMessage(getString(R.string.delete_account_alert_content))
                    .setCancelable(false)
                    .setPositiveButton(
                        getString(R.string.i_know)
                    ) { dialog: DialogInterface, which: Int ->
                        val mUserInfoController =
                            UserInfoController.instance(requireActivity())
                        mUserInfoController?.logout()
                        dialog.dismiss()
                    }
                    .show()
            }
            // Data that is not a String shows nothing.
            406 -> if (data is String) {
                Toast.makeText(pageContext, data, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Each pass removes at most one leading and one trailing space, and there are as many passes
     * as the input has characters, which is enough to strip every outer space: '  ab ' (5 chars)
     * becomes ' ab' after pass one, 'ab' after pass two, and later passes change nothing. Only the
     * space character is removed, not tabs or other whitespace, and an all-space input becomes
     * empty, so it fails the name check.
     */
    private fun replaceStartAndEndSpace(input: String): String {
        val stringBuffer = StringBuffer(input)
        // length is taken once from the original input, so the number of passes does not shrink as
        // characters are deleted.
        val length = stringBuffer.length
        var i = 0
        while (i < length) {
            if (stringBuffer.startsWith(" ")) {
                stringBuffer.deleteCharAt(0)
            }
            if (stringBuffer.endsWith(" ")) {
                stringBuffer.deleteCharAt(stringBuffer.length - 1)
            }
            i++
        }
        return stringBuffer.toString()
    }

    override fun getLayout(): Int =
        R.layout.fragment_delete_account_form
}
