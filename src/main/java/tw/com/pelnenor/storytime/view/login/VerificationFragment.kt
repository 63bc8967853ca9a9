/*
 * A screen where the user types a verification code for an account passed in through the fragment
 * arguments. initView reads the arguments, wires the views and hands clicks on the title and the
 * resend text to the presenter before calling onViewCreate. Typing enables the confirm button,
 * which sends the code to the presenter. The presenter answers through UpdateUi with integer
 * reasons that close the keyboard, clear the field, show the error view, start the resend
 * countdown, open a web page or leave the page. The countdown timer and dialog are shared fields
 * released in onDestroy.
 */
package tw.com.pelnenor.storytime.view.login

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.presenter.VerificationPresenter
import tw.com.pelnenor.storytime.util.DialogUtil
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.view.activity.WebViewActivity
import tw.com.pelnenor.storytime.view.fragment.AppBaseFragment

class VerificationFragment: AppBaseFragment<VerificationPresenter>() {
    companion object {
        const val TAG = "VerificationFragment"
    }
    var editCode: TextInputEditText? = null
    var textConfirm: TextView? = null
    var viewError: View? = null
    var textResend: TextView? = null
    var timer: CountDownTimer?= null
    private var account = ""
    var dialog: Dialog?= null
    override fun initView() {
        view?.run {
            // findExtra has to run first, because the hint text below is formatted with account
            // and the presenter needs the account and password before onViewCreate.
            findExtra(arguments)
            initToolbar(
                0, false, false, false, true, false, false, false, false, false,
                null, getPresenter() as VerificationPresenter
            )
            val title = requireView().findViewById<TextView>(R.id.text_register)
            UiUtil.autoSizing(pageContext, title, R.array.auto_size_max_17)
            textConfirm = requireView().findViewById(R.id.text_confirm)
            viewError = requireView().findViewById(R.id.view_verify_error)
            textResend = requireView().findViewById(R.id.text_resend)
            textResend?.setOnClickListener(getPresenter())
            editCode = requireView().findViewById<TextInputEditText>(R.id.edit_text_verify_code)?.apply {
                addTextChangedListener(onTextWatcher)
            }
            textConfirm?.setOnClickListener(onVerifyClickListener)
            title.setOnClickListener(getPresenter())
            //cancel click on parent view
            requireView().setOnClickListener(null)
            val hint = requireView().findViewById<TextView>(R.id.text_verify_hint)
            hint.text = this@VerificationFragment.getString(R.string.account_verify_hint, account)
            UiUtil.autoSizing(pageContext, hint, R.array.auto_size_max_17)
            val help = requireView().findViewById<TextView>(R.id.text_verify_help)
            UiUtil.autoSizing(pageContext, help, R.array.auto_size_max_12)
            // The error view starts hidden. It shows again only for reason 1997, and it is hidden
            // once the field holds any text.
            viewError?.visibility = View.GONE
        }
        getPresenter()?.onViewCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer stops onTick and onFinish from writing to textResend after the
        // fragment is gone.
        timer?.cancel()
        dialog?.dismiss()
    }

    override fun getLayout() = R.layout.fragment_account_verify

    override fun initController() {
        initPresenter(VerificationPresenter(pageContext, this))
    }


    private val onTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        // This checks the whole field rather than the changed span, so clearing it disables
        // confirm and typing any character re-enables it.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (editCode?.text.toString().isEmpty()) {
                textConfirm?.isEnabled = false
            } else {
                viewError?.visibility = View.GONE
                textConfirm?.isEnabled = true
            }
        }
    }

    private val onVerifyClickListener = View.OnClickListener {
        val code = editCode?.text
        // TextUtils.isEmpty treats null as empty, so nothing reaches the presenter when editCode
        // is missing or blank.
        if (!TextUtils.isEmpty(code)) {
            getPresenter()?.verifyCode(code.toString())
        }
    }

    override fun UpdateUi(updateUiReason: Int, data: Any?) {
        when(updateUiReason){
            404 -> UiUtil.closeKeyboard(context, editCode)
            501 -> editCode?.setText(null)
            1997 -> viewError?.visibility = View.VISIBLE
            506 -> {
                textResend?.isEnabled = false
                timer?.cancel()
                // This is a ten-second countdown ticking once per second. Integer division shows
                // whole seconds, so with 7400 ms left the label ends in "(7)". Cancelling the
                // previous timer first means a repeated 506 restarts the count instead of running
                // two timers on the same TextView.
                timer = object : CountDownTimer(10 * 1000, 1000){
                    override fun onTick(millisUntilFinished: Long) {
                        textResend?.text = getString(R.string.account_verify_resend) + "(${millisUntilFinished / 1000})"
                    }

                    override fun onFinish() {
                        textResend?.isEnabled = true
                        textResend?.text = getString(R.string.account_verify_resend)
                    }
                }.start()
            }
            503 -> if(data is Bundle) goToWebView(data)
            500 -> {
                // A true value forwards reason 500 to the base class. Any other value forwards 523
                // instead and leaves the page.
                if(data is Boolean && data) super.onDataUpdate(updateUiReason, 0, null, null)
                else {
                    super.onDataUpdate(523, 0, null, null)
                    onBackPressed()
                }
            }
            537 -> {
                //show the account verified dialog only for error code "2004"
                if(data is String && data == "2004" && context != null){
                    // The dialog is kept in a field so that both onDestroy and its click listener
                    // can dismiss it.
                    dialog = DialogUtil.showAccountVerifiedDialog(requireContext(), onAccountVerifiedDialogClickListener)
                }
            }
            else -> super.onDataUpdate(updateUiReason, 0, data, null)
        }
    }

    private fun goToWebView(bundle: Bundle){
        // The bundle's extras are copied into the intent. The activity starts only while the
        // fragment still has a context.
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtras(bundle)
        context?.run {
            startActivity(intent)
        }
    }

    private fun findExtra(bundle: Bundle?) {
        if(bundle != null){
            // The is String check already excludes null. A missing or non-string value leaves
            // account as an empty string, and the presenter is not told.
            if(bundle["account"] != null && bundle["account"] is String){
                account = bundle.getString("account", "")
                getPresenter()?.setAccount(account)
            }
            // The password is forwarded to the presenter and not stored on the fragment.
            if(bundle["password"] != null && bundle["password"] is String){
                val password = bundle.getString("password", "")
                getPresenter()?.setPassword(password)
            }
        }
    }

    /**
     * Dismissing the dialog first and then calling UpdateUi(500, false) leaves the page through
     * the same path as a failed result.
     */
    private val onAccountVerifiedDialogClickListener = View.OnClickListener {
        dialog?.dismiss()
        //leave this page
        UpdateUi(500, false)
    }
}
