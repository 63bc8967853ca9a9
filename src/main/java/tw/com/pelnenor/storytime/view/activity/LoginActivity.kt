/*
 * Login screen built inside the register-flow layout: the form binding is inflated into
 * R.id.container, and its clicks go either to the LoginViewModel, acting as an OnClickListener, or
 * to local handlers. The view model answers through UpdateUi with an integer code and optional
 * data. isAdd comes from the starting intent, is passed on to RegisterActivity and
 * PersonalActivity, and decides where a finished login leads. Dialogs opened here are held in
 * fields so onDestroy can dismiss them, and activity results are handed to the view model's
 * loginManager.
 */
package tw.com.pelnenor.storytime.view.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.databinding.FragmentLoginViewBinding
import tw.com.pelnenor.storytime.di.InjectorUtils
import tw.com.pelnenor.storytime.extensions.addFragmentByTag
import tw.com.pelnenor.storytime.presenter.Presenter
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.DialogUtil
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.custom.CustomDialog
import tw.com.pelnenor.storytime.view.login.VerificationFragment
import tw.com.pelnenor.storytime.view.register.SnsCompleteProfileFragment
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi
import tw.com.pelnenor.storytime.viewModel.LoginViewModel

/**
 * Mail and third-party login. The form (fragment_login_view) sits in the flow layout's container;
 * verification and SNS profile completion open as fragments over it.
 */
class LoginActivity : BaseFragmentActivity<Presenter>(), IUpdateUi {
    /**
     * Built by the InjectorUtils factory and kept for the activity's lifetime, including across
     * configuration changes. The same instance is the click listener for the close button and the
     * three third-party buttons.
     */
    private val loginViewModel: LoginViewModel by viewModels { InjectorUtils.provideLoginViewModel(this) }
    private lateinit var binding: FragmentLoginViewBinding
    private var isAdd = false
    /**
     * Holds only the latest dialog opened from UpdateUi. A new dialog replaces the reference, and
     * onDestroy dismisses just the one held here.
     */
    private var dialog: Dialog? = null
    /**
     * Kept so the confirm callback can read the typed text. The lambda reads this field when the
     * button is pressed, which is after the assignment has finished.
     */
    private var schoolDialog: CustomDialog? = null

    override fun getLayout(): Int = R.layout.activity_register_flow

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isAdd = intent.getBooleanExtra("isAdd", false)
        // attachToRoot is true, so the form is added straight into the flow layout's container.
        binding = FragmentLoginViewBinding.inflate(layoutInflater, findViewById<LinearLayout>(R.id.container), true)
        findViewById<View>(R.id.progress).visibility = View.GONE
        // Setting filters replaces any filters the fields already had, leaving only the emoji and
        // space filters.
        binding.editTextAccount.filters = arrayOf<InputFilter>(UiUtil.EMOJI_FILTER, UiUtil.SPACE_FILTER)
        binding.editTextPassword.filters = arrayOf<InputFilter>(UiUtil.EMOJI_FILTER, UiUtil.SPACE_FILTER)
        binding.viewLoginError.visibility = View.GONE
        binding.imgClose.setOnClickListener(loginViewModel)
        binding.viewThirdPartyLoginLayout.viewFacebookLoginLayout.setOnClickListener(loginViewModel)
        binding.viewThirdPartyLoginLayout.viewGoogleLogin.setOnClickListener(loginViewModel)
        binding.viewThirdPartyLoginLayout.viewLineLoginLayout.setOnClickListener(loginViewModel)
        binding.textLogin.setOnClickListener {
            // The old error is cleared first, so it reappears only if the new result asks for it.
            binding.viewLoginError.visibility = View.GONE
            loginViewModel.login(binding.editTextAccount.text.toString(), binding.editTextPassword.text.toString())
        }
        binding.textSchoolLogin.setOnClickListener {
            // A null input becomes an empty string before it reaches schoolLogin.
            schoolDialog = DialogUtil.showSchoolLoginInputDialog(this, getString(R.string.school_login), getString(R.string.school_login_hint),
                getString(R.string.confirm), { loginViewModel.schoolLogin(schoolDialog?.inputText.orEmpty()) }, getString(R.string.cancel))
        }
        binding.viewRegister.setOnClickListener {
            startActivity(Intent(this, RegisterActivity::class.java).putExtra("isAdd", isAdd))
            // The login screen finishes here, so pressing back on the register screen does not
            // return to it.
            finish()
        }
        UiUtil.autoSizing(pageContext, binding.viewThirdPartyLoginLayout.textLineLogin, R.array.auto_size_max_17)
        UiUtil.autoSizing(pageContext, binding.viewThirdPartyLoginLayout.textGoogleLogin, R.array.auto_size_max_17)
        UiUtil.autoSizing(pageContext, binding.viewThirdPartyLoginLayout.textFacebookLogin, R.array.auto_size_max_17)

        loginViewModel.onViewCreate(this)
        loginViewModel.initLoginProviderManager(this)
        LogService.getInstance().screenView("LoginActivity")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, whatever its request code, is handed to the view model's loginManager.
        loginViewModel.loginManager.handleResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        loginViewModel.onViewDestroy()
        dialog?.dismiss()
        schoolDialog?.dismiss()
    }

    /**
     * Codes not listed here are ignored, and data is read only by the branches that need it.
     */
    override fun UpdateUi(updateUiReason: Int, data: Any?) {
        when (updateUiReason) {
            1998 -> dialog = DialogUtil.showNetworkErrorDialog(this)
            1997 -> dialog = DialogUtil.showApiCommonErrorDialog(this)
            402 -> findViewById<View>(R.id.progress).visibility = View.VISIBLE
            403 -> findViewById<View>(R.id.progress).visibility = View.GONE
            404 -> UiUtil.closeKeyboard(this, binding.editTextAccount)
            500 -> finish()
            573 -> onBackPressed()
            // For code 537 the data is compared as a string. "2007" and "2002" each open their own
            // dialog, and any other value shows the inline error view under the form.
            537 -> if (data == "2007") dialog = DialogUtil.showThirdPartyTokenFailDialog(this)
                else if (data == "2002") dialog = DialogUtil.showAccountNotVerifyDialog(this) { // registered, not verified yet
                    UpdateUi(572, bundleOf("account" to binding.editTextAccount.text.toString(), "password" to binding.editTextPassword.text.toString()))
                }
                else binding.viewLoginError.visibility = View.VISIBLE
            // For 572, 574 and 503, data that is not a Bundle does nothing.
            572 -> (data as? Bundle)?.let {
                addFragmentByTag(cls = VerificationFragment::class.java, args = it, tag = "VerificationFragment")
            }
            574 -> (data as? Bundle)?.let {
                addFragmentByTag(cls = SnsCompleteProfileFragment::class.java, args = it, tag = SnsCompleteProfileFragment.TAG)
            }
            503 -> (data as? Bundle)?.let { startActivity(Intent(this, WebViewActivity::class.java).putExtras(it)) }
            // PersonalActivity opens on the child page while this screen stays in the back stack.
            543 -> startActivity(Intent(this, PersonalActivity::class.java)
                .putExtra("isAdd", isAdd)
                .putExtra("page", Constant.ScreenFeature.VIEW_PERSONAL_CHILD))
            579 -> {
                val profile = UserInfoController.instance(this)?.profile
                // A missing profile, user or status counts as 1, so only an explicit 0 opens the
                // subscription onboarding. Otherwise MainActivity starts as a new, cleared task
                // only when isAdd is false; when isAdd is true the screen just closes back to its
                // caller. Every branch ends in finish().
                if ((profile?.user?.subscribeStatus ?: 1) == 0) {
                    startActivity(Intent(this, OnboardingSubscriptionsActivity::class.java))
                } else if (!isAdd) {
                    startActivity(Intent(this, MainActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                }
                finish()
            }
        }
    }
}
