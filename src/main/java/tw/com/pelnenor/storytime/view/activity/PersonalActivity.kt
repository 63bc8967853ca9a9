/*
 * Hosts the personal-profile flow in a fragment container and decides where to go when that flow
 * ends. On creation it reads the "page" extra, and for VIEW_PERSONAL_CHILD it shows
 * OnboardingEditFamilyFragment through switchFunction. UpdateUi then reacts to codes: it toggles
 * the progress bar, routes a user with subscribeStatus 0 to plan onboarding, returns to the caller
 * or restarts MainActivity, or goes back to IntroActivity.
 */
package tw.com.pelnenor.storytime.view.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.databinding.ActivityPersonalBinding
import tw.com.pelnenor.storytime.extensions.changeFragment
import tw.com.pelnenor.storytime.model.local.SimpleUserVO
import tw.com.pelnenor.storytime.presenter.Presenter
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.fragment.OnboardingEditFamilyFragment
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

class PersonalActivity : BaseFragmentActivity<Presenter>(), IUpdateUi {

    /***************************
     * UI Parameters
     *************************/
    private lateinit var binding: ActivityPersonalBinding
    /**
     * This value is forwarded to OnboardingSubscriptionsActivity and also decides whether code 579
     * just finishes this screen or restarts MainActivity.
     */
    private var isAdd: Boolean = false

    /***************************
     * Override Methods
     *************************/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPersonalBinding.inflate(layoutInflater)
        setContentView(binding.root)

        findExtra(intent)
    }

    private fun findExtra(intent: Intent?) {
        if (intent != null) {
            if (intent.hasExtra("page")) {
                // On API 33 and above, the typed getSerializableExtra overload is used. Older
                // versions use the untyped call with a safe cast, so a value of the wrong type
                // becomes null.
                val feature =
                    if (Build.VERSION.SDK_INT >= 33) intent.getSerializableExtra(
                        "page",
                        Constant.ScreenFeature::class.java
                    ) else (intent.getSerializableExtra("page") as? Constant.ScreenFeature)
                if (feature == null) {
                    return
                }
                // Only VIEW_PERSONAL_CHILD opens a fragment here. Any other feature value is
                // ignored.
                if (Constant.ScreenFeature.VIEW_PERSONAL_CHILD == feature) {
                    switchFunction(
                        Constant.ScreenFeature.VIEW_PERSONAL_CHILD, null, false
                    )
                }
            }
            if (intent.hasExtra("isAdd")) {
                isAdd = intent.getBooleanExtra("isAdd", false)
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_personal
    }


    override fun UpdateUi(updateUiReason: Int, data: Any?) {
        when (updateUiReason) {
            402 -> {
                binding.progress.visibility = View.VISIBLE
            }


            403 -> {
                binding.progress.visibility = View.GONE
            }
            579 -> {
                val user: SimpleUserVO? = UserInfoController.instance(this)?.profile?.user
                // An unsubscribed user (status 0) is sent to plan onboarding with isAdd passed
                // along, and the return stops the rest of the routing below.
                if (user?.subscribeStatus == 0) {
                    val intent = Intent(this, OnboardingSubscriptionsActivity::class.java)
                    intent.putExtra("isAdd", isAdd)
                    startActivity(intent)
                    finish()
                    return
                }
                if (isAdd) {
                    finish()
                } else {
                    val intent = Intent(this, MainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    finish()
                }
            }
            // Code 578 clears the whole task and restarts at IntroActivity, whatever isAdd is.
            578 -> {
                val intent = Intent(this, IntroActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                finish()
            }
            500 -> finish()
        }
    }

    /***************************
     * Other Public Methods
     *************************/
    fun switchFunction(
        funcID: Constant.ScreenFeature, args: Bundle?, pushStack: Boolean
    ) {
        // Only VIEW_PERSONAL_CHILD maps to a fragment class; every other feature passes null to
        // changeFragment.
        val c = when (funcID) {
            Constant.ScreenFeature.VIEW_PERSONAL_CHILD -> OnboardingEditFamilyFragment::class.java
            else -> null
        }
        changeFragment(cls = c, args = args, pushStack = pushStack)
    }
}
