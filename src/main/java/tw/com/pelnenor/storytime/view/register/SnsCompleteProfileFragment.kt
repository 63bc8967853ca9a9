/*
 * Collects the profile details a social sign-in did not supply, then registers the user. findExtra
 * reads the login request passed under "data", records which provider it came from and stores it
 * in the shared view model. showThirdPartyView then prefills the name and shows only the fields
 * that provider still needs. One text watcher enables the register button while the required
 * fields are filled. A click validates each field, marks the bad ones and posts the registration
 * through the view model only if all pass; the view model answers through UpdateUi codes.
 */
package tw.com.pelnenor.storytime.view.register

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.google.android.material.textfield.TextInputEditText
import tw.com.pelnenor.storytime.viewModel.SnsCompleteProfileViewModel
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.di.InjectorUtils
import tw.com.pelnenor.storytime.model.request.FBLoginRequest
import tw.com.pelnenor.storytime.model.request.GoogleLoginRequest
import tw.com.pelnenor.storytime.model.request.LineLoginRequest
import tw.com.pelnenor.storytime.presenter.Presenter
import tw.com.pelnenor.storytime.presenter.provider.LoginProviderManager
import tw.com.pelnenor.storytime.util.DialogUtil
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.view.activity.WebViewActivity
import tw.com.pelnenor.storytime.view.fragment.AppBaseFragment

class SnsCompleteProfileFragment : AppBaseFragment<Presenter>() {

    /**
     * Created lazily on first access through the InjectorUtils factory; findExtra is the first to
     * touch it, so the login request is stored before anything reads it.
     */
    private val snsCompleteProfileViewModel: SnsCompleteProfileViewModel by viewModels {
        InjectorUtils.provideSnsCompleteProfileViewModel(requireContext(), this)
    }

    /**
     * These view references are filled in initView and stay null if the fragment had no view at
     * that time, which is why every use goes through safe calls.
     */
    var editName: TextInputEditText? = null
    var editEmail: TextInputEditText? = null
    var editMobile: TextInputEditText? = null
    var viewNameError: View? = null
    var viewEmailError: View? = null
    var viewMobileError: View? = null
    var viewNameLayout: View? = null
    var viewEmailLayout: View? = null
    var viewPhoneLayout: View? = null
    var textRegister: TextView? = null

    /**
     * Holds only the most recently shown dialog; showing another one overwrites the reference, and
     * onDestroy dismisses whatever it points to.
     */
    var dialog: Dialog? = null
    /**
     * Null until findExtra recognises the request type; while null, the watcher leaves the button
     * state unchanged and a register click does nothing.
     */
    private var thirdPartyType: Int? = null
    /**
     * Set by showThirdPartyView when the LINE request already carries a non-empty email; the
     * watcher and doLineRegister then skip the email field.
     */
    private var isLineHasEmail = false

    companion object {
        const val TAG = "SnsCompleteProfileFragment"
    }

    override fun getLayout() = R.layout.fragment_sns_complete_profile

    override fun initController() {
    }

    /**
     * findExtra must run before showThirdPartyView, because the provider type it sets decides
     * which fields are shown and prefilled.
     */
    override fun initView() {
        view?.let {
            findExtra(arguments)
            initToolbar(0, false, false, true, false, false, false, false, false, false, null, snsCompleteProfileViewModel)

            val imgBack = requireView().findViewById<View>(R.id.img_back)
            val textTermsOfService = requireView().findViewById<View>(R.id.text_terms_of_service) as TextView
            val textPrivacyPolicy = requireView().findViewById<View>(R.id.text_privacy_policy) as TextView
            editName = requireView().findViewById(R.id.edit_text_name)
            editEmail = requireView().findViewById(R.id.edit_text_email)
            editMobile = requireView().findViewById(R.id.edit_text_mobile)
            viewNameError = requireView().findViewById(R.id.view_account_fill_up_name_error)
            viewEmailError = requireView().findViewById(R.id.view_account_fill_up_email_error)
            viewMobileError = requireView().findViewById(R.id.view_account_fill_up_mobile_error)
            viewNameLayout = requireView().findViewById(R.id.view_name_input_layout)
            viewEmailLayout = requireView().findViewById(R.id.view_email_input_layout)
            viewPhoneLayout = requireView().findViewById(R.id.view_mobile_input_layout)
            textRegister = requireView().findViewById<View>(R.id.text_register) as TextView

            viewNameError?.visibility = View.GONE
            viewEmailError?.visibility = View.GONE
            viewMobileError?.visibility = View.GONE
            // The watchers are attached before showThirdPartyView calls setText on the name field,
            // so prefilling the name already triggers the button-enable check once.
            editName?.addTextChangedListener(onTextWatcher)
            editName?.filters = arrayOf(UiUtil.EMOJI_FILTER)
            editEmail?.addTextChangedListener(onTextWatcher)
            editEmail?.filters = arrayOf(UiUtil.EMOJI_FILTER, UiUtil.SPACE_FILTER)
            editMobile?.addTextChangedListener(onTextWatcher)
            editMobile?.filters = arrayOf(UiUtil.EMOJI_FILTER, UiUtil.SPACE_FILTER)
            textRegister?.setOnClickListener(mOnClickListener)
            // The back, terms and privacy links are handled by the view model as a click listener;
            // only the register button goes to this fragment's own listener.
            imgBack.setOnClickListener(snsCompleteProfileViewModel)
            textTermsOfService.setOnClickListener(snsCompleteProfileViewModel)
            textPrivacyPolicy.setOnClickListener(snsCompleteProfileViewModel)

            showThirdPartyView()
        }
        // Called even when the view is null, so the view model is told about creation whatever
        // happened to the setup above.
        snsCompleteProfileViewModel.onViewCreate(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        snsCompleteProfileViewModel.onViewDestroy()
        // Dismissed here so a dialog opened by UpdateUi does not stay on screen after the fragment
        // is gone.
        dialog?.dismiss()
    }

    /**
     * Maps result codes from the view model to UI actions; any code not listed is passed to the
     * base class's onDataUpdate with 0 and the same data.
     */
    override fun UpdateUi(updateUiReason: Int, data: Any?) {
        when (updateUiReason) {
            // close keyboard
            404 -> UiUtil.closeKeyboard(context, editName)
            // open web page
            503 -> (data as? Bundle?)?.let { goToWebView(it) }
            // network error
            1998 -> {
                if (context != null) {
                    dialog = DialogUtil.showNetworkErrorDialog(requireContext())
                }
            }
            // common api error
            1997 -> {
                dialog = DialogUtil.showApiCommonErrorDialog(requireContext())
            }
            // third party token failure, data holds the error code
            537 -> {
                if (data is String && context != null) {
                    when (data) {
                        "2007" -> {
                            dialog = DialogUtil.showThirdPartyTokenFailDialog(requireContext())
                        }
                        "2008" -> {
                            // The LINE request's email is preferred; when it is null or empty, the
                            // text typed into the email field is shown instead.
                            var email = snsCompleteProfileViewModel.tempLineLoginRequest?.email
                            if (TextUtils.isEmpty(email)) {
                                email = editEmail?.text.toString()
                            }
                            dialog = DialogUtil.showLineRegisteredFailDialog(requireContext(), email, onLineRegisteredFailDialogClickListener)
                        }
                    }
                }
            }
            // reset inputs
            501 -> {
                editName?.setText(null)
                editEmail?.setText(null)
                editMobile?.setText(null)
                editName?.clearFocus()
                editEmail?.clearFocus()
                editMobile?.clearFocus()
                viewNameError?.visibility = View.GONE
                viewEmailError?.visibility = View.GONE
                viewMobileError?.visibility = View.GONE
            }
            // back to previous page
            523 -> {
                // The base class is notified with 523 before navigating back, matching what
                // onBackPressedAction does for the hardware back key.
                super.onDataUpdate(523, 0, null, null)
                onBackPressed()
            }
            else -> super.onDataUpdate(updateUiReason, 0, data, null)
        }
    }

    override fun onBackPressedAction(): Boolean {
        // Sends the same 523 notification as the explicit back path, so both ways of leaving the
        // page report it before default back handling runs.
        super.onDataUpdate(523, 0, null, null)
        return super.onBackPressedAction()
    }

    /**
     * Confirming the LINE registration failure closes the dialog and leaves the page through the
     * same 523 path as the back button.
     */
    private val onLineRegisteredFailDialogClickListener = View.OnClickListener {
        dialog?.dismiss()
        UpdateUi(523, null)
    }

    /**
     * One watcher is shared by the name, email and mobile fields; any edit re-reads all three so
     * the button state never depends on which field changed.
     */
    private val onTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            val name = editName?.text.toString()
            val email = editEmail?.text.toString()
            val mobile = editMobile?.text.toString()
            when (thirdPartyType) {
                LoginProviderManager.Type.GOOGLE, LoginProviderManager.Type.FACEBOOK // GOOGLE 和 FB 檢查 符合就可以按
                -> textRegister?.isEnabled = (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(mobile))
                LoginProviderManager.Type.LINE // LINE 檢查 符合且為 line email 就可以按
                -> {
                    // For LINE the email counts as satisfied when the provider supplied one,
                    // otherwise the typed email must be non-empty. Format checks wait for the
                    // click.
                    textRegister?.isEnabled = (!TextUtils.isEmpty(name) && (isLineHasEmail || !TextUtils.isEmpty(email)) && !TextUtils.isEmpty(mobile))
                }
            }
        }
    }

    private fun filterStringEmoji(source: String): String {
        var returnIt = ""
        if (!TextUtils.isEmpty(source)) {
            val sourceStringArray = source.split("")
            for (content in sourceStringArray) {
                val isIt = content.matches("[\\u20a0-\\u32ff\\ud83c\\udc00-\\ud83d\\udeff\\udbb9\\udce5-\\udbb9\\udcee]".toRegex())
                if (!isIt) returnIt += content
            }
        }
        return returnIt
    }

    /**
     * Every provider shows the name and mobile fields and prefills the name from its stored
     * request. Only LINE can show the email field, and only when its request has no email.
     */
    private fun showThirdPartyView() {
        when (thirdPartyType) {
            LoginProviderManager.Type.GOOGLE -> {
                viewNameLayout?.visibility = View.VISIBLE
                editName?.setText(snsCompleteProfileViewModel.tempGoogleLoginRequest?.name)
                viewEmailLayout?.visibility = View.GONE
                viewPhoneLayout?.visibility = View.VISIBLE
            }
            LoginProviderManager.Type.FACEBOOK -> {
                viewNameLayout?.visibility = View.VISIBLE
                editName?.setText(snsCompleteProfileViewModel.tempFBLoginRequest?.name)
                viewEmailLayout?.visibility = View.GONE
                viewPhoneLayout?.visibility = View.VISIBLE
            }
            LoginProviderManager.Type.LINE -> {
                viewNameLayout?.visibility = View.VISIBLE
                editName?.setText(snsCompleteProfileViewModel.tempLineLoginRequest?.name)
                if (!TextUtils.isEmpty(snsCompleteProfileViewModel.tempLineLoginRequest?.email)) {
                    isLineHasEmail = true
                    viewEmailLayout?.visibility = View.GONE
                } else {
                    isLineHasEmail = false
                    viewEmailLayout?.visibility = View.VISIBLE
                }
                viewPhoneLayout?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The whole bundle from the view model becomes the intent extras, so WebViewActivity receives
     * exactly what the view model packed.
     */
    private fun goToWebView(it: Bundle) {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtras(it)
        context?.startActivity(intent)
    }

    /**
     * Google and Facebook share one register path because both send only name and mobile; LINE
     * also sends an email.
     */
    private val mOnClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.text_register -> {
                when (thirdPartyType) {
                    LoginProviderManager.Type.GOOGLE -> doGoogleAndFacebookRegister()
                    LoginProviderManager.Type.FACEBOOK -> doGoogleAndFacebookRegister()
                    LoginProviderManager.Type.LINE -> doLineRegister()
                }
            }
        }
    }

    /**
     * enableNext turns true only when the name passes, and a bad mobile turns it false again. Each
     * error view is updated on its own, so all problems are shown at once.
     */
    private fun doGoogleAndFacebookRegister() {
        var enableNext = false // 是否都填寫好
        var name = editName?.text.toString()
        name = replaceStartAndEndSpace(name)
        val mobile = editMobile?.text.toString()
        // Used with Kotlin's matches, which must cover the whole string: "0912345678" passes (09
        // plus eight digits), "091234567" does not.
        val nameAndEmailRegex = "^09[0-9]{8}$"
        // Also a whole-string match, so the input must be "+" followed only by digits, e.g.
        // "+886912345678"; "+886 912" fails.
        val interRegex = "^\\+\\d+"

        if (TextUtils.isEmpty(name)) {
            viewNameError?.visibility = View.VISIBLE
        } else {
            viewNameError?.visibility = View.GONE
            enableNext = true
        }

        if (TextUtils.isEmpty(mobile) || (!mobile.matches(Regex(nameAndEmailRegex)) && !mobile.matches(Regex(interRegex)))) {
            viewMobileError?.visibility = View.VISIBLE
            enableNext = false
        } else {
            viewMobileError?.visibility = View.GONE
        }

        // The registration is posted only when the provider type is known and every field passed;
        // otherwise the user just sees the error views.
        if (enableNext && thirdPartyType != null) {
            snsCompleteProfileViewModel.postThirdPartyRegister(thirdPartyType!!, name, mobile)
        }
    }

    /**
     * Same flow as the Google/Facebook path, plus an email check that runs only when LINE did not
     * provide an email.
     */
    private fun doLineRegister() {
        var enableNext = false // 是否都填寫好
        var name = editName?.text.toString()
        name = replaceStartAndEndSpace(name)
        var email = editEmail?.text.toString()
        val mobile = editMobile?.text.toString()
        val nameAndEmailRegex = "^09[0-9]{8}$"
        val interRegex = "^\\+\\d+"
        val emailRegex = "[a-z0-9!#\$%&'*+/=?^_`{|}~.-]+@[a-z0-9-]+(\\.[a-z0-9-]+)*"

        if (TextUtils.isEmpty(name)) {
            viewNameError?.visibility = View.VISIBLE
        } else {
            viewNameError?.visibility = View.GONE
            enableNext = true
        }

        if (!isLineHasEmail) { // Email
            if (TextUtils.isEmpty(email) || !email.matches(Regex(emailRegex, RegexOption.IGNORE_CASE))) {
                viewEmailError?.visibility = View.VISIBLE
                enableNext = false
            } else {
                viewEmailError?.visibility = View.GONE
            }
        } else { // 有 LINE 提供就使用
            // isLineHasEmail is true only after showThirdPartyView found this email non-empty, so
            // the stored request is expected to still carry it here.
            email = snsCompleteProfileViewModel.tempLineLoginRequest?.email!!
        }

        if (TextUtils.isEmpty(mobile) || (!mobile.matches(Regex(nameAndEmailRegex)) && !mobile.matches(Regex(interRegex)))) {
            viewMobileError?.visibility = View.VISIBLE
            enableNext = false
        } else {
            viewMobileError?.visibility = View.GONE
        }

        if (enableNext && thirdPartyType != null) {
            snsCompleteProfileViewModel.postThirdPartyRegister(thirdPartyType!!, name, email, mobile)
        }
    }

    /**
     * The type of the "data" argument decides the provider; an absent or unrecognised value leaves
     * thirdPartyType null and stores no request.
     */
    private fun findExtra(bundle: Bundle?) {
        if (bundle != null && bundle.get("data") != null) {
            when {
                bundle.get("data") is FBLoginRequest -> {
                    thirdPartyType = LoginProviderManager.Type.FACEBOOK
                    snsCompleteProfileViewModel.tempFBLoginRequest = bundle.get("data") as FBLoginRequest
                }
                bundle.get("data") is GoogleLoginRequest -> {
                    thirdPartyType = LoginProviderManager.Type.GOOGLE
                    snsCompleteProfileViewModel.tempGoogleLoginRequest = bundle.get("data") as GoogleLoginRequest
                }
                bundle.get("data") is LineLoginRequest -> {
                    thirdPartyType = LoginProviderManager.Type.LINE
                    snsCompleteProfileViewModel.tempLineLoginRequest = bundle.get("data") as LineLoginRequest
                }
            }
        }
    }

    /**
     * Each of length rounds removes one leading space, or else one trailing space, so no more
     * characters can be removed than the string has. Example: "  ab " (length 5) becomes " ab ",
     * then "ab ", then "ab", and the last two rounds change nothing. Only the space character is
     * trimmed, not tabs or other whitespace.
     */
    private fun replaceStartAndEndSpace(original: String): String {
        val sb = StringBuffer(original)
        val length = sb.length
        repeat(length) {
            when {
                sb.startsWith(" ") -> {
                    sb.deleteCharAt(0)
                }
                sb.endsWith(" ") -> {
                    sb.deleteCharAt(sb.length - 1)
                }
            }
        }
        return sb.toString()
    }

}
