/*
 * Starts the app's process-wide services and keeps a static handle to the application. onCreate
 * stores the instance first, then sets up Mavericks, the ThreeTen time zone data and the network
 * receiver. It then runs the private init helpers in a fixed order, with LogService last; each
 * takes this application as its context. onTerminate unregisters the receiver that onCreate
 * registered.
 */
package tw.com.pelnenor.storytime

import android.app.Application
import android.content.Context
import androidx.lifecycle.LifecycleObserver
import com.airbnb.mvrx.Mavericks
import com.jakewharton.threetenabp.AndroidThreeTen
import com.syleza.sdk.QG
import com.salesforce.marketingcloud.MarketingCloudConfig
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkModuleConfig
import dagger.hilt.android.HiltAndroidApp
import io.branch.referral.Branch
import timber.log.Timber
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.FlipperUtil
import tw.com.pelnenor.storytime.util.NetworkUtil

@HiltAndroidApp(Application::class)
open class MyApplication : Hilt_MyApplication(), LifecycleObserver {

    companion object {
        /**
         * Set only in onCreate, so reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: Application
        /**
         * JvmName avoids a JVM signature clash with the getInstance getter generated for the
         * instance property, so Java callers see application().
         */
        @JvmName("application") fun getInstance() = instance
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before any other setup so code run by the later init calls can already read
        // instance.
        instance = this
        Mavericks.initialize(this)
        AndroidThreeTen.init(this);
        NetworkUtil.registerReceiver(applicationContext)

        initQG()
        initMKCloud()
        initBranchIO()
        initTimberLog()
        initFlipper()
        LogService.getInstance().init(this)
    }

    override fun onTerminate() {
        super.onTerminate()
        NetworkUtil.unregisterReceiver(applicationContext)
    }

    // init SyleZa SDK
    private fun initQG() {
        // Turns off AAID collection on the tracking config before initializeSdk runs.
        QG.getInstance(this).getDataTrackingConfig().collectAaid = false
        QG.logFcmId(this)
        QG.initializeSdk(this, "YOUR_QG_APP_ID", "YOUR_FCM_SENDER_ID")
    }


    // init Sales Force SDK
    private fun initMKCloud() {
        val sdkModuleConfigBuilder = SFMCSdkModuleConfig.Builder()
        val pushModuleConfigBuilder = MarketingCloudConfig.builder()
            .setApplicationId(getString(R.string.sales_force_application_id))
            .setAccessToken(getString(R.string.sales_force_access_token))
            .setSenderId(getString(R.string.sales_force_fcm_sender_id))
            .setMarketingCloudServerUrl(getString(R.string.sales_force_marketing_cloud_server_url))
            .setNotificationCustomizationOptions(NotificationCustomizationOptions.create(R.drawable.ic_notification))
            .setMid(getString(R.string.sales_force_mid))
            .setAnalyticsEnabled(true)
            .setPiAnalyticsEnabled(true)   // Enables Predictive Intelligence Analytics
            .setUseLegacyPiIdentifier(false)
        // build(this) needs the application as context and becomes the push module of the overall
        // SDK config.
        sdkModuleConfigBuilder.setPushModuleConfig(pushModuleConfigBuilder.build(this))

        // The callback only logs: status -1 logs an error and returns, 1 logs success, and any
        // other status is ignored.
        SFMCSdk.configure(this, sdkModuleConfigBuilder.build(), {
            // -1: initialization failed
            if (it.status == -1) {
                Timber.e("SFMCSdkModuleConfig: FAILURE")
                return@configure
            }
            // 1: initialization succeeded
            if (it.status == 1) {
                Timber.d("SFMCSdkModuleConfig: SUCCESS")
            }
        })
    }

    private fun initBranchIO() {
        // Called before getAutoInstance so Branch waits for an explicit session start instead of
        // opening one itself.
        Branch.expectDelayedSessionInitialization(true)
        Branch.getAutoInstance(this)
    }

    private fun initFlipper() {
        FlipperUtil.init()
    }

    private fun initTimberLog() {
    }
}
