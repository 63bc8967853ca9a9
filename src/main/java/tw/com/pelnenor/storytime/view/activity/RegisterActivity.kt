/*
 * Runs a sign-up screen. It inflates the registration form into the activity's container, wires
 * the social-login, close and register controls, and checks name, email, mobile number and
 * password before handing them to LoginViewModel.postRegister. The view model reports back through
 * UpdateUi with integer reason codes. A single when dispatch turns each code into a UI action,
 * such as toggling the progress bar, showing a dialog, clearing the form, adding a fragment or
 * starting another activity. The isAdd extra is read before the views are bound and later decides
 * where the 579 branch sends the user. The register button's enabled state is recomputed on every
 * text change and every terms toggle.
 */
package tw.com.pelnenor.storytime.view.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import com.google.android.material.textfield.TextInputEditText
import tw.com.pelnenor.storytime.viewModel.LoginViewModel
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.databinding.ActivityRegisterFlowBinding
import tw.com.pelnenor.storytime.databinding.FragmentRegisterBinding
import tw.com.pelnenor.storytime.di.InjectorUtils
import tw.com.pelnenor.storytime.extensions.addFragmentByTag
import tw.com.pelnenor.storytime.presenter.Presenter
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.DialogUtil
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.login.VerificationFragment
import tw.com.pelnenor.storytime.view.register.SnsCompleteProfileFragment
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

class RegisterActivity : BaseFragmentActivity<Presenter>(), IUpdateUi {
  private val loginViewModel: LoginViewModel by viewModels { InjectorUtils.provideLoginViewModel(this) }
  private lateinit var binding: ActivityRegisterFlowBinding
  /**
   * Defaults to false and is set only from the "isAdd" intent extra; it is forwarded to
   * PersonalActivity in case 543 and chooses between finish and MainActivity in case 579.
   */
  private var isAdd: Boolean = false

  var container: View? = null
  var editName: TextInputEditText? = null
  var editEmail: TextInputEditText? = null
  var editMobile: TextInputEditText? = null
  var editPassword: TextInputEditText? = null
  var editConfirmPassword: TextInputEditText? = null
  var viewNameError: View? = null
  var viewEmailError: View? = null
  var viewMobileError: View? = null
  var viewPasswordError: View? = null
  var viewConfirmPasswordError: View? = null
  var textRegister: TextView? = null
  var imgTermCheck: ImageView? = null
  var imgTermPrivacyCheck: ImageView? = null
  /**
   * Holds whichever dialog UpdateUi showed last, so the dialog listener and onDestroy can dismiss
   * it; each new dialog overwrites the reference.
   */
  var dialog: Dialog? = null

  /**
   * Handles the buttons of the account-registered dialog shown for result "2006". Both buttons
   * dismiss it and clear the form through case 501. The right button also closes the keyboard
   * (404) and then opens LoginActivity and finishes (523), in that order.
   */
  private val onAccountRegisteredDialogClickListener = View.OnClickListener { view ->
    when (view?.id) {
      R.id.textRight -> {
        dialog?.dismiss()
        UpdateUi(501, null)
        UpdateUi(404, null)
        UpdateUi(523, null)
      }
      R.id.textLeft -> {
        dialog?.dismiss()
        UpdateUi(501, null)
      }
    }
  }

  override fun getLayout(): Int {
    return R.layout.activity_register_flow
  }

  /**
   * The form layout is attached into binding.container before findView runs, because findView
   * looks up the form's views by id on the activity and would get null for them otherwise.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityRegisterFlowBinding.inflate(layoutInflater)
    setContentView(binding.root)
    FragmentRegisterBinding.inflate(layoutInflater, binding.container, true)
    findExtra(intent)
    findView()
  }

  private val onTextWatcher = object : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    // Runs after any edit in any of the five form fields, so the register button's state always
    // tracks the current text.
    override fun afterTextChanged(s: Editable?) {
      checkRegisterEnable()
    }
  }

  private fun findExtra(intent: Intent?) {
    if (intent != null) {
      if (intent.hasExtra("isAdd")) {
        isAdd = intent.getBooleanExtra("isAdd", false)
      }
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Every activity result is forwarded to the view model's loginManager, whatever the request
    // code, and the manager decides what to do with it.
    loginViewModel.loginManager.handleResult(requestCode, resultCode, data)
  }

  /**
   * Reason codes come from the view model. The data payload is read with as?, so a payload of the
   * wrong type, or null, makes the Bundle and String cases do nothing instead of throwing.
   */
  override fun UpdateUi(updateUiReason: Int, data: Any?) {
    when (updateUiReason) {
      1998 -> dialog = DialogUtil.showNetworkErrorDialog(this)
      1997 -> dialog = DialogUtil.showApiCommonErrorDialog(this)
      572 -> (data as? Bundle)?.let {
        switchFunction(Constant.ScreenFeature.VIEW_ACCOUNT_VERIFY, it)
      }
      537 -> {
        (data as? String)?.let {
          // Only the result string "2006" opens a dialog; any other string under code 537 is
          // ignored.
          if (it == "2006") {
            // 該 Email 已被使用
            dialog =
              DialogUtil.showAccountRegisteredDialog(
                this,
                onAccountRegisteredDialogClickListener
              )
          }
        }
      }
      500 -> finish()
      573 -> onBackPressed()
      574 -> (data as? Bundle)?.let {
        switchFunction(Constant.ScreenFeature.VIEW_SNS_COMPLETE_PROFILE, it)
      }

      523 -> {
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
      }

      503 -> (data as? Bundle)?.let {
        goToWebView(it)
      }
      402 -> {
        binding.progress.visibility = View.VISIBLE
      }
      403 -> {
        binding.progress.visibility = View.GONE
      }
      404 -> {
        UiUtil.closeKeyboard(this, editName)
      }
      // Resets the form to its starting state: empty fields, no focus, all error markers hidden
      // and both terms boxes unselected. The register button is then disabled again through the
      // text watcher.
      501 -> {
        editName?.setText(null)
        editEmail?.setText(null)
        editMobile?.setText(null)
        editPassword?.setText(null)
        editConfirmPassword?.setText(null)
        editName?.clearFocus()
        editEmail?.clearFocus()
        editMobile?.clearFocus()
        editPassword?.clearFocus()
        editConfirmPassword?.clearFocus()
        editConfirmPassword?.setText(null)
        viewNameError?.visibility = View.GONE
        viewEmailError?.visibility = View.GONE
        viewMobileError?.visibility = View.GONE
        viewPasswordError?.visibility = View.GONE
        viewConfirmPasswordError?.visibility = View.GONE
        imgTermCheck?.isSelected = false
        imgTermPrivacyCheck?.isSelected = false
      }
      543 -> {
        val intent = Intent(this, PersonalActivity::class.java)
        intent.putExtra("isAdd", isAdd)
        intent.putExtra("page", Constant.ScreenFeature.VIEW_PERSONAL_CHILD)
        startActivity(intent)
      }
      579 -> {
        val context: Context = this
        val userInfoController = UserInfoController.instance(context)
        val nextToOnboardingSubscription =
          (userInfoController?.profile?.user?.subscribeStatus ?: 1) == 0
        if (nextToOnboardingSubscription) {
          val intent = Intent(context, OnboardingSubscriptionsActivity::class.java)
          context.startActivity(intent)
          finish()
          // Returning here keeps the onboarding path from also running the isAdd branch below.
          return
        }
        // With isAdd set, the activity only finishes and returns to whatever started it. Otherwise
        // MainActivity starts with NEW_TASK and CLEAR_TASK, so it becomes the root of a fresh task
        // and Back cannot return to registration.
        if (isAdd) finish()
        else {
          val intent = Intent(context, MainActivity::class.java)
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
          startActivity(intent)
          finish()
        }
      }
    }
  }

  /**
   * 移除 fragment
   */
  private fun removeFragment(tag: String) {
    try {
      val ft = supportFragmentManager.beginTransaction()
      val fragment = supportFragmentManager.findFragmentByTag(tag)
      if (fragment != null) {
        ft.remove(fragment)
        ft.commit()
      }
    } catch (ex: Exception) {
      ex.printStackTrace()
    }
  }

  /**
   * Only the verification and SNS-profile features add a fragment, each under a fixed tag; any
   * other ScreenFeature passed in is ignored.
   */
  private fun switchFunction(funcID: Constant.ScreenFeature, args: Bundle) {
    when (funcID) {
      Constant.ScreenFeature.VIEW_ACCOUNT_VERIFY ->
        addFragmentByTag(
          cls = VerificationFragment::class.java,
          args = args,
          tag = "VerificationFragment"
        )
      Constant.ScreenFeature.VIEW_SNS_COMPLETE_PROFILE ->
        addFragmentByTag(
          cls = SnsCompleteProfileFragment::class.java,
          args = args,
          tag = "SnsCompleteProfileFragment"
        )
      else -> {
      }
    }
  }

  private fun findView() {
    container = findViewById(R.id.container)

    val facebookLayout = findViewById<View>(R.id.view_facebook_login_layout)
    val googleLayout = findViewById<View>(R.id.view_google_login)

    val lineLayout = findViewById<View>(R.id.view_line_login_layout)
    val registerLayout = findViewById<View>(R.id.text_register)

    (registerLayout).setOnClickListener(loginViewModel)
    (facebookLayout).setOnClickListener(loginViewModel)
    (googleLayout).setOnClickListener(loginViewModel)
    (lineLayout).setOnClickListener(loginViewModel)

    val textLogin = findViewById<View>(R.id.text_login)// 已有帳號，我要登入
    (textLogin).setOnClickListener(mOnClickListener)

    val imageClose = findViewById<View>(R.id.img_close)

    //Http load 條款說明的文字: 開啟後在 browser 看到連結資訊
    val text_term = (findViewById<View>(R.id.text_term)) as TextView
    text_term.movementMethod = LinkMovementMethod.getInstance()
    // LinkMovementMethod is set so the links in the HTML terms text respond to taps.
    text_term.text = Html.fromHtml(getString(R.string.register_terms))

    val passwordFormatText = (findViewById<View>(R.id.text_password_format)) as TextView
    passwordFormatText.text =
      getString(R.string.register_password_format_hint) + "!@\$#&^*?%"

    editName = findViewById<View>(R.id.edit_text_name) as TextInputEditText?
    editEmail = findViewById<View>(R.id.edit_text_email) as TextInputEditText?
    editMobile = findViewById<View>(R.id.edit_text_mobile) as TextInputEditText?
    editPassword = findViewById<View>(R.id.edit_text_password) as TextInputEditText?
    editConfirmPassword =
      findViewById<View>(R.id.edit_text_confirm_password) as TextInputEditText?
    viewNameError = findViewById(R.id.view_register_name_error)
    viewEmailError = findViewById(R.id.view_register_email_error)
    viewMobileError = findViewById(R.id.view_register_mobile_error)
    viewPasswordError = findViewById(R.id.view_register_password_error)
    viewConfirmPasswordError = findViewById(R.id.view_register_confirm_password_error)
    textRegister = findViewById<View>(R.id.text_register) as TextView?
    imgTermCheck = findViewById<View>(R.id.img_term_check) as ImageView?
    imgTermPrivacyCheck = findViewById<View>(R.id.img_term_privacy_check) as ImageView?

    viewNameError?.visibility = View.GONE
    viewEmailError?.visibility = View.GONE
    viewMobileError?.visibility = View.GONE
    viewPasswordError?.visibility = View.GONE
    viewConfirmPasswordError?.visibility = View.GONE

    editName?.addTextChangedListener(onTextWatcher)
    // Every field drops emoji input. Every field except the name also drops spaces, so the name is
    // the only value that can carry leading or trailing blanks, and those are trimmed before
    // submission.
    editName?.filters = arrayOf<InputFilter>(UiUtil.EMOJI_FILTER)
    editEmail?.addTextChangedListener(onTextWatcher)
    editEmail?.filters =
      arrayOf<InputFilter>(UiUtil.EMOJI_FILTER, UiUtil.SPACE_FILTER)
    editMobile?.addTextChangedListener(onTextWatcher)
    editMobile?.filters =
      arrayOf<InputFilter>(UiUtil.EMOJI_FILTER, UiUtil.SPACE_FILTER)
    editPassword?.addTextChangedListener(onTextWatcher)
    editPassword?.filters =
      arrayOf<InputFilter>(UiUtil.EMOJI_FILTER, UiUtil.SPACE_FILTER)
    editConfirmPassword?.addTextChangedListener(onTextWatcher)
    editConfirmPassword?.filters =
      arrayOf<InputFilter>(UiUtil.EMOJI_FILTER, UiUtil.SPACE_FILTER)
    imgTermCheck?.setOnClickListener(mOnClickListener)
    imgTermPrivacyCheck?.setOnClickListener(mOnClickListener)
    textRegister?.setOnClickListener(mOnClickListener)

    imageClose.setOnClickListener(loginViewModel)

    val lineLoginText = findViewById<TextView>(R.id.text_line_login)
    val googleLoginText = findViewById<TextView>(R.id.text_google_login)
    val facebookText = findViewById<TextView>(R.id.text_facebook_login)

    UiUtil.autoSizing(pageContext, lineLoginText, R.array.auto_size_max_17)
    UiUtil.autoSizing(pageContext, googleLoginText, R.array.auto_size_max_17)
    UiUtil.autoSizing(pageContext, facebookText, R.array.auto_size_max_17)

    loginViewModel.onViewCreate(this)
    loginViewModel.initLoginProviderManager(this)

    LogService.getInstance().screenView("RegisterActivity")
  }

  /**
   * Enables the button only when all five fields are non-empty and both terms images are selected.
   * Format is not checked here; the full checks run when the button is tapped.
   */
  private fun checkRegisterEnable() {
    val nameStr = editName?.text.toString()
    val emailStr = editEmail?.text.toString()
    val mobileStr = editMobile?.text.toString()
    val pwdStr = editPassword?.text.toString()
    val confirmPwdStr = editConfirmPassword?.text.toString()

    val enable =
      if (textRegister != null) {
        !TextUtils.isEmpty(nameStr) &&
          !TextUtils.isEmpty(emailStr) &&
          !TextUtils.isEmpty(mobileStr) &&
          !TextUtils.isEmpty(pwdStr) &&
          !TextUtils.isEmpty(confirmPwdStr) &&
          imgTermCheck != null &&
          imgTermCheck!!.isSelected &&
          imgTermPrivacyCheck != null &&
          imgTermPrivacyCheck!!.isSelected
      } else {
        false
      }
    textRegister?.isEnabled = enable
  }

  override fun onDestroy() {
    super.onDestroy()
    loginViewModel.onViewDestroy()
    // Dismissing here keeps a dialog that is still showing from outliving the destroyed activity's
    // window.
    if (dialog != null) dialog?.dismiss()
  }

  private val mOnClickListener = View.OnClickListener { view ->
    when (view.id) {
      R.id.text_register -> {
        val nameStr = editName?.text.toString()
        val emailStr = editEmail?.text.toString()
        val mobileStr = editMobile?.text.toString()
        val pwdStr = editPassword?.text.toString()
        val confirmPwdStr = editConfirmPassword?.text.toString()

        // Only the name is trimmed; email, mobile and password are checked and sent exactly as
        // typed.
        val replaceStr = replaceStartAndEndSpace(nameStr)

        // All five checks run before any decision, so every invalid field shows its error marker
        // at once rather than only the first one.
        var nameCheck = false
        var emailCheck = false
        var mobileCheck = false
        var pwdCheck = false
        var confirmPwdCheck = false
        if (TextUtils.isEmpty(replaceStr)) {
          viewNameError?.visibility = View.VISIBLE
        } else {
          nameCheck = true
          viewNameError?.visibility = View.GONE
        }
        if (TextUtils.isEmpty(emailStr) ||
          !Regex("[a-z0-9!#\$%&'*+/=?^_`{|}~.-]+@[a-z0-9-]+(\\.[a-z0-9-]+)*", RegexOption.IGNORE_CASE).matches(emailStr)
        ) {
          viewEmailError?.visibility = View.VISIBLE
        } else {
          emailCheck = true
          viewEmailError?.visibility = View.GONE
        }
        // && binds tighter than ||, so the number is rejected when it is empty or matches neither
        // pattern. Example: "0912345678" (09 plus eight digits) passes, "+886912345678" passes
        // because matches needs "+" followed only by digits, and "912345678" fails.
        if (TextUtils.isEmpty(mobileStr) ||
          !Regex("^09[0-9]{8}\$").matches(mobileStr) &&
          !Regex("^\\+\\d+").matches(mobileStr)
        ) {
          viewMobileError?.visibility = View.VISIBLE
        } else {
          mobileCheck = true
          viewMobileError?.visibility = View.GONE
        }
        // The first pattern limits the length to 8–20 characters. The second must match the whole
        // string, so it allows only letters and digits and needs at least one of each. Example:
        // "abc12345" passes, "abcdefgh" fails (no digit) and "abc1234!" fails (the "!" is not
        // allowed).
        if (TextUtils.isEmpty(pwdStr) ||
          !Regex("^.{8,20}\$").matches(pwdStr) ||
          !Regex("^(?=.*[0-9])(?=.*[a-zA-Z])([a-zA-Z0-9]+)").matches(pwdStr)
        ) {
          viewPasswordError?.visibility = View.VISIBLE
        } else {
          pwdCheck = true
          viewPasswordError?.visibility = View.GONE
        }
        if (TextUtils.isEmpty(confirmPwdStr) ||
          confirmPwdStr != pwdStr
        ) {
          viewConfirmPasswordError?.visibility = View.VISIBLE
        } else {
          confirmPwdCheck = true
          viewConfirmPasswordError?.visibility = View.GONE
        }
        // The trimmed name is sent, not the raw field text.
        if (nameCheck && mobileCheck && emailCheck && pwdCheck && confirmPwdCheck) {
          loginViewModel.postRegister(replaceStr, emailStr, mobileStr, pwdStr)
        }
      }
      R.id.img_term_check -> {
        // The image's selected state serves as the checkbox value that checkRegisterEnable reads
        // and case 501 clears.
        view.isSelected = !view.isSelected
        checkRegisterEnable()
      }
      R.id.img_term_privacy_check -> {
        view.isSelected = !view.isSelected
        checkRegisterEnable()
      }  // 已有帳號，我要登入
      // The entry is logged before LoginActivity opens, and finish keeps Back from returning to
      // this screen.
      R.id.text_login -> {
        LogService.getInstance()
          .loginShow(null, null, "入口介紹")
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
      }
    }
  }

  private fun goToWebView(bundle: Bundle) {
    val intent = Intent(this, WebViewActivity::class.java)
    // The whole bundle from case 503 is passed through unchanged as WebViewActivity's extras.
    intent.putExtras(bundle)
    startActivity(intent)
  }

  /**
   * Each of the len passes removes at most one leading and one trailing ASCII space, and len
   * passes are enough to strip them all. Example: "  Amy " has length 6; the first pass gives "
   * Amy", the second gives "Amy", and later passes change nothing. Tabs and other whitespace are
   * kept.
   */
  private fun replaceStartAndEndSpace(str: String): String {
    val result = StringBuffer(str)
    val len = result.length
    for (i in 0 until len) {
      if (result.startsWith(" ")) {
        result.deleteCharAt(0)
      }
      if (result.endsWith(" ")) {
        result.deleteCharAt(result.length - 1)
      }
    }
    return result.toString()
  }
}
