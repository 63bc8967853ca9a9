/*
 * Content of the Compose member tab: the school-tablet (B2B) plan gets the reduced screen with
 * logout only, every other user the full UserScreen. The network error dialog is drawn over either
 * while showNetworkErrorDialog is set.
 */
package tw.com.pelnenor.storytime.view.fragment.user

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.local.UserVO
import tw.com.pelnenor.storytime.view.compose.widget.StoryAlertDialog
import tw.com.pelnenor.storytime.view.fragment.user.compose.B2BUserScreen
import tw.com.pelnenor.storytime.view.fragment.user.compose.UserScreen

/**
 * Stateless: every value and callback comes from the caller. onLogoutClick reaches only the B2B
 * screen, while every navigation callback except onNetworkErrorDialogClose reaches only the full
 * screen.
 */
@Composable
fun UserFragmentContent(
    user: UserVO?,
    isLogin: Boolean,
    userMemberStatus: Int,
    isNotificationBadgeShow: Boolean,
    showNetworkErrorDialog: Boolean,
    onLogoutClick: () -> Unit,
    onFamilyDataClick: () -> Unit,
    onFaqClick: () -> Unit,
    onNotificationCenterClick: () -> Unit,
    onLoginClick: () -> Unit,
    onSubscribeClick: () -> Unit,
    onUserInfoClick: () -> Unit,
    onSubscriptionInfoClick: () -> Unit,
    onStorageInfoClick: () -> Unit,
    onMemberServiceTermsClick: () -> Unit,
    onMemberPrivacyPolicyClick: () -> Unit,
    onContactUsClick: () -> Unit,
    onDebugToolClick: () -> Unit,
    onOpenSourceLicensesClick: () -> Unit,
    onNetworkErrorDialogClose: () -> Unit,
) {
    // Same test as UserInfoController.isStudentTabletPlan, made on the user held in state.
    if (user?.user?.userType == "生生用平板") {
        // Receives no callback besides logout, so this plan's screen offers nothing else from this
        // function.
        B2BUserScreen(
            modifier = Modifier.fillMaxSize(),
            vo = user?.user,
            isLogin = isLogin,
            memberType = userMemberStatus,
            showBadge = isNotificationBadgeShow,
            onLogoutClick = onLogoutClick,
        )
    } else {
        // Several callbacks are renamed on the way in, such as onFaqClick to onHelpClick and
        // onContactUsClick to onMemberContactUsClick, so check both names when adding or wiring
        // one.
        UserScreen(
            vo = user?.user,
            isLogin = isLogin,
            memberType = userMemberStatus,
            showBadge = isNotificationBadgeShow,
            onFamilyDataClick = onFamilyDataClick,
            onHelpClick = onFaqClick,
            onNotificationClick = onNotificationCenterClick,
            onLoginClick = onLoginClick,
            onSubscribeClick = onSubscribeClick,
            onUserInfoClick = onUserInfoClick,
            onSubscriptionInfoClick = onSubscriptionInfoClick,
            onStorageInfoClick = onStorageInfoClick,
            onMemberServiceTermsClick = onMemberServiceTermsClick,
            onMemberPrivacyPolicyClick = onMemberPrivacyPolicyClick,
            onMemberContactUsClick = onContactUsClick,
            onDebugToolClick = onDebugToolClick,
            onOpenSourceLicenseClick = onOpenSourceLicensesClick,
        )
    }

    // Composed after either screen, so the dialog draws over whichever one was chosen. It stays as
    // long as the flag is true, so dismissing hides it only if onNetworkErrorDialogClose leads the
    // caller to clear the flag.
    if (showNetworkErrorDialog) {
        StoryAlertDialog(
            title = stringResource(R.string.error_network_connect),
            message = stringResource(R.string.message_open_network),
            onDismiss = onNetworkErrorDialogClose,
        )
    }
}
