/*
 * Hosts the subscription plans screen in Compose, driven by a Mavericks SubscriptionPlansViewModel
 * that gets its arguments from the launching intent's extras. State slices flow from the view
 * model into SubscriptionsScreen and a loading overlay, and user actions flow back as view model
 * calls. Three setup composables watch queued requests in the state (UI updates, a Play Store
 * billing trigger and error messages). Each one acts on a request and then hands it back to the
 * view model to consume. UI update reasons are routed through updateUi, which can finish the
 * activity or open login.
 */
package tw.com.pelnenor.storytime.view.activity.subscriptions

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.core.view.WindowCompat
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.view.activity.LoginActivity
import tw.com.pelnenor.storytime.view.activity.WebViewActivity
import tw.com.pelnenor.storytime.view.activity.subscriptions.compose.SubscriptionsScreen
import tw.com.pelnenor.storytime.view.compose.widget.StoryAlertDialog
import tw.com.pelnenor.storytime.view.compose.widget.StoryLoadingProgress
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

/**
 * Layout method for purchase plans screen
 */

class SubscriptionsActivity : ComponentActivity(), IUpdateUi {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras are read once, outside setContent, and given to the view model through
        // argsFactory, so its initial state can come from the launching intent.
        val args = intent.extras
        // Content is drawn edge to edge: the window no longer insets it for system bars, so the
        // Compose layout extends under them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            val viewModel: SubscriptionPlansViewModel = mavericksViewModel(argsFactory = { args })
            viewModel.addBillingLifecycle(this)
            // View States
            val plansInformation = viewModel.collectAsState(SubscriptionState::isPlansLoading)
            val isProgress = viewModel.collectAsState(SubscriptionState::isProgressShowed)
            val plansViewState = viewModel.collectAsState(SubscriptionState::plansViewState)
            val plansInformation1 = viewModel.collectAsState(SubscriptionState::plansInformation)
            // link shared ViewModel and UpdateUiListener
            SetupUpdateUiListener(viewModel)
            SetupPlayStoreBilling(viewModel)
            SetupErrorMessages(viewModel)
            SubscriptionsScreen(
                isLoading = plansInformation.value,
                information = plansInformation1.value,
                plans = plansViewState.value,
                onCloseClick = { finish() },
                onPlanClick = {
                    viewModel.selectPlan(it.id)
                },
                onSubscribeClick = { viewModel.onSubscribeClick() },
                onHyperTextClick = { openWebView(this, it) }
            )
            // It is declared after the screen so the progress indicator is drawn on top of it.
            StoryLoadingProgress(visible =  isProgress.value)
        }
    }

    /**
     * The effect is keyed on the whole request list, so it relaunches whenever the list value
     * changes. Each run handles only the first request and then passes it to
     * consumeUpdateUiRequest.
     */
    @Composable
    fun SetupUpdateUiListener(viewModel: SubscriptionPlansViewModel) {
        val state = viewModel.collectAsState(SubscriptionState::updateUiRequest)
        LaunchedEffect(state.value) {
            if (state.value.isNotEmpty()) {
                // get & consume request
                val request = state.value.first()
                // Invoke update UI Action
                UpdateUi(request.reason, request.data)
                // here, consume request from viewState
                viewModel.consumeUpdateUiRequest(request)
            }
        }
    }

    /**
     * Reason 500 closes this screen. Reason 523 opens LoginActivity with isAdd set to true and
     * leaves this screen on the back stack. Any other reason is ignored.
     */
    override fun UpdateUi(updateUiReason: Int, data: Any?) {
        when (updateUiReason) {
            500 -> {
                finish()
            }
            523 -> {
                val intent = Intent(this, LoginActivity::class.java)
                intent.putExtra("isAdd", true)
                startActivity(intent)
            }
        }
    }

    /**
     * Open WebView of target url
     * @param appCompatActivity activity context
     * @param url target link
     */
    fun openWebView(appCompatActivity: Activity, url: String?) {
        // TextUtils.isEmpty treats both null and an empty string as empty, so either case shows
        // the error toast instead of launching WebViewActivity.
        if (!TextUtils.isEmpty(url)) {
            val bundle = Bundle()
            bundle.putString("url", url)
            val intent = Intent(appCompatActivity, WebViewActivity::class.java)
            intent.putExtras(bundle)
            appCompatActivity.startActivity(intent)
        } else {
            Toast.makeText(appCompatActivity, appCompatActivity.getString(R.string.error_get_url), Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * This is not an effect: the dialog is composed whenever the error list is non-empty, and it
     * always shows the first entry. Clicking it consumes that entry, and it also finishes the
     * activity when the request sets popupCurrentPage.
     */
    @Composable
    fun SetupErrorMessages(viewModel: SubscriptionPlansViewModel) {
        val errorState = viewModel.collectAsState(SubscriptionState::errorsRequest)
        // only show one error message at the same time
        if (errorState.value.isNotEmpty()) {
            val request = errorState.value.first()
            StoryAlertDialog(
                title = getString(R.string.system_notify),
                message = request.message,
                onDismiss = {
                    viewModel.consumeError(request)
                    if (request.popupCurrentPage) {
                        finish()
                    }
                }
            )
        }
    }

    /**
     * The effect runs only when the flag's value changes, and it acts only when the flag is true.
     * The request is consumed first, and the purchase flow is then started with this activity.
     */
    @Composable
    fun SetupPlayStoreBilling(viewModel: SubscriptionPlansViewModel) {
        val state = viewModel.collectAsState(SubscriptionState::isShowPlayStoreBilling)
        LaunchedEffect(state.value) {
            if (state.value) {
                // here, consume the show billing request
                viewModel.consumeShowPlayStoreBillingRequest()
                // here start purchase(negotiating) flow.
                viewModel.startPurchaseFlow(this@SubscriptionsActivity)
            }
        }
    }
}
