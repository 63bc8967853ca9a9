/*
 * Hosts the user page as a Compose screen inside a Fragment, backed by a Mavericks UserViewModel.
 * onCreateView builds a ComposeView that collects selected UserState fields and passes their
 * values, with view-model method references as click handlers, to UserFragmentContent. One-shot
 * requests from the view model arrive through UserState.updateUiRequest, are handled by updateUi
 * and are then consumed. A lifecycle observer asks the view model to fetch notifications each time
 * the screen resumes.
 */
package tw.com.pelnenor.storytime.view.fragment.user

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import tw.com.pelnenor.storytime.view.activity.WebViewActivity
import tw.com.pelnenor.storytime.view.fragment.BaseFragment
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

class UserFragment : BaseFragment(), IUpdateUi {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Ties disposal to the fragment's view tree lifecycle rather than the fragment's own, so
        // the composition goes away with the view while the fragment can live on, for example on
        // the back stack.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        setContent {
            // step1: 取得 viewModel
            val viewModelKey = mavericksViewModel<UserViewModel, UserState>()

            // step2: 取得數據/方法
            val user = viewModelKey.collectAsState(UserState::user)
            // Each field is collected on its own and only its current value is handed down below,
            // so the content sees plain values rather than state objects.
            val isLogin = viewModelKey.collectAsState(UserState::isLogin)
            val userMemberStatus = viewModelKey.collectAsState(UserState::userMemberStatus)
            val isNotificationBadgeShow = viewModelKey.collectAsState(UserState::isNotificationBadgeShow)
            val showNetworkErrorDialog = viewModelKey.collectAsState(UserState::showNetworkErrorDialog)

            // step3: 監聽 viewModel 中要求通知界面的事件
            viewModelKey.setUpUpdateUiListener()

            // step4：加入 Lifecycle 生命周期資源監聽
            viewModelKey.setUpNotificationRefreshWithLifecycle()

            // step5: 內容呈現
            MaterialTheme {
                UserFragmentContent(
                    user = user.value,
                    isLogin = isLogin.value,
                    userMemberStatus = userMemberStatus.value,
                    isNotificationBadgeShow = isNotificationBadgeShow.value,
                    showNetworkErrorDialog = showNetworkErrorDialog.value,
                    onLogoutClick = viewModelKey::clickLogout,
                    onFamilyDataClick = viewModelKey::clickFamilyData,
                    onFaqClick = viewModelKey::clickFaq,
                    onNotificationCenterClick = viewModelKey::clickNotificationCenter,
                    onLoginClick = viewModelKey::clickLogin,
                    onSubscribeClick = viewModelKey::clickSubscribe,
                    onUserInfoClick = viewModelKey::clickUserInfo,
                    onSubscriptionInfoClick = viewModelKey::clickSubscriptionInfo,
                    onStorageInfoClick = viewModelKey::clickStorageInfo,
                    onMemberServiceTermsClick = viewModelKey::clickMemberServiceTerms,
                    onMemberPrivacyPolicyClick = viewModelKey::clickMemberPrivacyPolicy,
                    onContactUsClick = viewModelKey::clickContactUs,
                    onDebugToolClick = viewModelKey::clickDebugTool,
                    onOpenSourceLicensesClick = viewModelKey::clickOpenSourceLicenses,
                    onNetworkErrorDialogClose = viewModelKey::closeNetworkErrorDialog,
                )
            }
        }
    }

    @Composable
    private fun UserViewModel.setUpUpdateUiListener() {
        val updateUiRequest = this.collectAsState(UserState::updateUiRequest)

        // Keyed on the request value, the effect restarts only when a different request arrives; a
        // null request does nothing.
        LaunchedEffect(updateUiRequest.value) {
            updateUiRequest.value?.let {
                // The request is handled before it is consumed, so updateUi sees its reason and
                // data while they are still current.
                updateUi(it.reason, it.data)

                /**
                 * 處理完請求後務必執行該函式，
                 * @see UserViewModel.consumeUpdateUiRequest()
                 * @see UpdateUiRequest()
                 */
                this@setUpUpdateUiListener.consumeUpdateUiRequest()
            }
        }
    }

    @Composable
    private fun UserViewModel.setUpNotificationRefreshWithLifecycle() {
        val lifecycleOwner = LocalLifecycleOwner.current

        // Keyed on the lifecycle owner, so a new owner removes the old observer and registers a
        // fresh one. An observer added to an already resumed lifecycle is brought up to the
        // current state, so ON_RESUME also fires once right after registration.
        DisposableEffect(lifecycleOwner) {
            val lifecycleEventObserver = LifecycleEventObserver { _, event ->
                when (event) {
                    // 界面重返前景，重新捉取是否有新的公告
                    Lifecycle.Event.ON_RESUME -> this@setUpNotificationRefreshWithLifecycle.fetchNotifications()
                    else -> { /* no op */ }
                }
            }

            lifecycleOwner.lifecycle.addObserver(lifecycleEventObserver)
            onDispose {
                // Removing the observer on dispose keeps it from calling fetchNotifications after
                // this composition has left the screen.
                lifecycleOwner.lifecycle.removeObserver(lifecycleEventObserver)
            }
        }
    }

    // step6: 處理收到的 viewModel 界面更新請求事件
    override fun updateUi(updateUiReason: Int, data: Any?) {
        // Reason 503 with a Bundle opens the web page. For example, 503 with a String payload is
        // silently dropped, while any other reason, whatever its data, goes to
        // BaseFragment.onDataUpdate.
        when (updateUiReason) {
            503 -> {
                if (data is Bundle) {
                    goToWebView(data)
                }
            }
            else -> {
                super.onDataUpdate(updateUiReason, data)
            }
        }
    }

    /**
     * 開啟web 頁面
     */
    private fun goToWebView(bundle: Bundle) {
        // The bundle's extras are copied into an explicit intent for WebViewActivity.
        // requireContext throws if the fragment is no longer attached when a request arrives.
        val intent = Intent()
        intent.putExtras(bundle)
        intent.setClass(requireContext(), WebViewActivity::class.java)
        startActivity(intent)
    }

}
