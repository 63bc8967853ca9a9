/*
 * Decides the first screen from four nullable StateFlow flags. onCreate runs
 * UpgradeManager.migrate and starts collecting the flags combined through
 * SplashActivityCombineVerifyLoadingClosure into SplashActivityOnCreateClosure1x1. It then sets
 * the network flag and, only when online, starts two remote-config fetches: one drives the
 * emergency dialog, version check and rating count, the other the promotion-mark config. onStart
 * initialises a Branch session on each start and keeps clicked-link parameters in branchIO.
 * Callback results are handed to the named closure types through lifecycleScope.launch, and
 * goToNext picks the next screen and finishes.
 */
package tw.com.pelnenor.storytime.view.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import io.branch.referral.Branch
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.local.BranchIO
import tw.com.pelnenor.storytime.model.local.SimpleDialogVO
import tw.com.pelnenor.storytime.util.CheckAPPVersionUtil
import tw.com.pelnenor.storytime.util.CheckRatingUtil
import tw.com.pelnenor.storytime.util.DialogUtil
import tw.com.pelnenor.storytime.util.NetworkUtil
import tw.com.pelnenor.storytime.util.UpgradeManager
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.util.remoteConfig.RemoteConfigHelper
import tw.com.pelnenor.storytime.util.remoteConfig.RemoteConfigKeys

/**
 * Launcher: waits until the network state, the Branch session, the remote config (with the app
 * version check) and the promotion-mark config are known, or the network is off, then opens the
 * intro for a new user or the main screen for a logged-in one. The screen itself is the theme.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class SplashActivity : Hilt_SplashActivity() {

    /**
     * Filled by Hilt during onCreate. It is used both by the remote config helper and for turning
     * Branch parameters into BranchIO.
     */
    @Inject
    lateinit var gson: Gson

    /**
     * One snapshot of the four flags; each starts as null, the initial value of its flow.
     */
    data class VerifyLoading(
        val networkAvailable: Boolean?,
        val branchIO: Boolean?,
        val configData: Boolean?,
        val promotionMarkConfig: Boolean?
    )

    /**
     * A StateFlow always holds a value, so combine emits once with the current flags and again
     * after each change. Setting a value equal to the current one emits nothing.
     */
    val flowNetworkAvailable = MutableStateFlow<Boolean?>(null)
    val flowBranchIO = MutableStateFlow<Boolean?>(null)
    val flowConfigData = MutableStateFlow<Boolean?>(null)
    val flowPromotionMarkConfig = MutableStateFlow<Boolean?>(null)

    /**
     * Lazy because gson is assigned by injection in onCreate, not when the activity is
     * constructed. The first access is in fetchFirebaseToken, after super.onCreate.
     */
    private val remoteConfigHelper by lazy { RemoteConfigHelper(gson) }

    // Branch link parameters, handed to the main screen
    private var branchIO: BranchIO? = null

    /**
     * On a suggested update, the right button opens the store and any other click continues
     * through pass(). On a forced update, every click opens the store and pass() is never reached.
     */
    private val checkListener = object : CheckAPPVersionUtil.CheckListener {
        override fun pass() {
            lifecycleScope.launch(block = SplashActivityCheckListenerPassClosure1x1(this@SplashActivity))
        }

        override fun suggestUpdate(data: SimpleDialogVO?) {
            DialogUtil.showSuggestUpdateDialog(this@SplashActivity, null, getString(R.string.update_app_version)) {
                if (it.id == R.id.textRight) intentToPlayStore() else pass()
            }
        }

        override fun forceUpdate(data: SimpleDialogVO?) {
            DialogUtil.showForceUpdateDialog(this@SplashActivity, null, getString(R.string.update_app_version)) { intentToPlayStore() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UpgradeManager.migrate()
        // The collector is launched before the network flag is set below, so it sees that change
        // as well.
        lifecycleScope.launch {
            combine(
                flowNetworkAvailable, flowBranchIO, flowConfigData, flowPromotionMarkConfig,
                SplashActivityCombineVerifyLoadingClosure()
            ).collect(SplashActivityOnCreateClosure1x1(this@SplashActivity))
        }
        // When offline, only this flag is set (to false) and no remote config is requested; the
        // Branch session in onStart still runs.
        val networkAvailable = NetworkUtil.isNetworkAvailable(this)
        flowNetworkAvailable.value = networkAvailable
        if (networkAvailable) {
            fetchFirebaseToken()
            syncPromotionMarkConfig()
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every start, so the session is initialised again each time the activity
        // comes back. withData hands Branch the launching intent's URI.
        Branch.sessionBuilder(this).withCallback(Branch.BranchReferralInitListener { referringParams, error ->
            if (error != null) {
                lifecycleScope.launch(block = SplashActivityOnStartClosure1x1(this))
            } else {
                // The whole parameter JSON becomes BranchIO only when "+clicked_branch_link" is
                // true. Otherwise branchIO keeps its earlier value, which is null on the first
                // start.
                if (referringParams?.optBoolean("+clicked_branch_link") == true) {
                    branchIO = gson.fromJson(referringParams.toString(), BranchIO::class.java)
                }
                lifecycleScope.launch(block = SplashActivityOnStartClosure1x2(this))
            }
        }).withData(intent?.data).init()
    }

    // remote config, then the emergency message, the app version check and the review prompt's session count against it
    private fun fetchFirebaseToken() {
        remoteConfigHelper.fetch(object : RemoteConfigHelper.Callback {
            override fun onSuccess() {
                // an emergency message holds the start until its button is pressed
                val emergency = remoteConfigHelper.getObject<SimpleDialogVO>(RemoteConfigKeys.DIALOG_EMERGENCY)
                // A null emergency object also counts as empty and goes straight to checkVersion;
                // otherwise the version check waits for the dialog's button.
                if (emergency?.description.isNullOrEmpty()) checkVersion()
                else DialogUtil.showEmergencyDialog(this@SplashActivity, emergency?.title, emergency?.description) { checkVersion() }
                // this session counts toward the review prompt when remote config turns it on
                CheckRatingUtil.instance(this@SplashActivity)?.run {
                    // Only the text "true", in any letter case, turns the flag on; anything else
                    // turns it off before updateRating runs.
                    isRemoteConfigOpen = remoteConfigHelper.get(RemoteConfigKeys.DIALOG_REVIEW).toBoolean()
                    updateRating()
                }
            }

            override fun onFailure(e: Exception) {
                // Failure and cancellation hand off to the same closure type.
                lifecycleScope.launch(block = SplashActivityFetchFirebaseTokenClosure1x1(this@SplashActivity))
            }

            override fun onCancel() {
                lifecycleScope.launch(block = SplashActivityFetchFirebaseTokenClosure1x1(this@SplashActivity))
            }
        })
    }

    private fun checkVersion() {
        // If CheckAPPVersionUtil.instance returns null, nothing is checked and no listener method
        // runs.
        CheckAPPVersionUtil.instance(this)
            ?.checkVersion(remoteConfigHelper.getObject<SimpleDialogVO>(RemoteConfigKeys.DIALOG_VERSION), checkListener)
    }

    /**
     * A second fetch on the same helper; its success and its two failure paths each go to their
     * own closure type.
     */
    private fun syncPromotionMarkConfig() {
        remoteConfigHelper.fetch(object : RemoteConfigHelper.Callback {
            override fun onSuccess() {
                lifecycleScope.launch(block = SplashActivitySyncPromotionMarkConfigOnCompleteClosure1x1(this@SplashActivity))
            }

            override fun onFailure(e: Exception) {
                lifecycleScope.launch(block = SplashActivitySyncPromotionMarkConfigOnFailureClosure1x1(this@SplashActivity))
            }

            override fun onCancel() {
                lifecycleScope.launch(block = SplashActivitySyncPromotionMarkConfigOnFailureClosure1x2(this@SplashActivity))
            }
        })
    }

    private fun intentToPlayStore() {
        try {
            // The market scheme is tried first, and the web store page is used when no installed
            // app handles that scheme.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    fun goToNext() {
        // Once finish() has run, further calls start nothing.
        if (isFinishing) return
        // A null UserInfoController counts as logged out and leads to IntroActivity. The
        // branch_data extra may be null when no Branch link was clicked.
        val intent = if (UserInfoController.instance(this)?.isLogin() == true) {
            Intent(this, MainActivity::class.java).putExtra("branch_data", branchIO)
        } else {
            Intent(this, IntroActivity::class.java)
        }
        startActivity(intent)
        finish()
    }
}
