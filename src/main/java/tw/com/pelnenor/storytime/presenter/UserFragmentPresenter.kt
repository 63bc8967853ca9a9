/*
 * Drives the member page. Between onViewCreate and onViewDestroy it listens to UserInfoController.
 * Login and logout errors go to the view as 1997, and user updates as 518. The login and logout
 * events themselves send nothing. Clicks become reason codes. Login and family-account entries
 * check the network first (offline sends 1998) and then the login state; 523 asks the user to log
 * in. Logout calls UserInfoController and LogService. FAQ, privacy policy, service terms and
 * contact each send 503 with a title/url bundle. Other entries navigate with 516 page bundles or
 * the dedicated codes 521 and 522.
 */
package tw.com.pelnenor.storytime.presenter

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.model.local.UserVO
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.NetworkUtil
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

class UserFragmentPresenter(context: Context, updateUi: IUpdateUi) :
    BasePresenter(context, updateUi) {

    /**
     * The same object is added and removed, so the removal matches the registration; because
     * onLogin and onLogout are empty, the presenter reacts to account changes only through
     * onUserInfoUpdate.
     */
    private val mUserInfoStatusListener = object : UserInfoController.IStatusListen {
        override fun onLogin() {
        }

        override fun onLogout() {
        }

        // Login and logout failures share reason 1997 and pass on the raw message, which may be
        // null.
        override fun onLoginError(errorMessage: String?) {
            updateUi(1997, errorMessage)
        }

        override fun onLogoutError(errorMessage: String?) {
            updateUi(1997, errorMessage)
        }

        override fun onUserInfoUpdate(user: UserVO?) {
            updateUi(518, user)
        }
    }

    override fun onViewCreate() {
        super.onViewCreate()
        // instance(context) may return null; the safe call then skips registration, and a null in
        // onViewDestroy skips removal the same way.
        UserInfoController.instance(context)?.addStatusListener(mUserInfoStatusListener)
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        UserInfoController.instance(context)?.removeStatusListener(mUserInfoStatusListener)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.view_login -> {
                // isCanClick gates only the login entry; when it returns false, the click is
                // dropped with no feedback.
                if (UiUtil.isCanClick()) {

                    //連線判斷
                    if (NetworkUtil.isNetworkAvailable(context)) {
                        //判斷是否已登入
                        val result = UserInfoController.instance(context)?.isLogin()
                        // isLogin's result is nullable; comparing it with true treats null (no
                        // controller) as logged out, which leads to 523.
                        if (true == result) {  //已登入時不做任何動作
                        } else {
                            //無登入狀態，要求登入
                            updateUi(523)
                        }
                    } else {
                        updateUi(1998)
                    }



                }
            }
            R.id.text_logout -> {
                if (NetworkUtil.isNetworkAvailable(context)) {//連線判斷
                    // LogService.logout is called right after the request, not from the status
                    // listener, so it does not depend on the outcome reported through
                    // onLogoutError.
                    UserInfoController.instance(context)?.logout()

                    LogService.getInstance().logout("會員")
                } else {
                    updateUi(1998)
                }

            }
            R.id.view_family -> {
                if (NetworkUtil.isNetworkAvailable(context)) {//連線判斷
                    //判斷是否已登入
                    val result = UserInfoController.instance(context)?.isLogin()
                    // Same login test as view_login, but a logged-in user gets 580 here instead of
                    // no action.
                    if (true == result) {  //如果有登入:跳轉到關聯帳號頁面
                        updateUi(580)
                    } else {  //如果沒登入:要求登入
                        updateUi(523)
                    }
                } else {
                    updateUi(1998)
                }

            }
            R.id.view_member_info -> {
                // No network or login check is made here, nor for subscribe, subscribe info,
                // storage or debug tool.
                updateUi(521)
            }
            R.id.view_subscribe -> {
                val bundle = Bundle()
                // The referral value is the same label that is passed to LogService.logout.
                bundle.putString("referral", "會員")
                //直接進入會員資料申請方案頁
                updateUi(522, bundle)
            }
            R.id.view_subscribe_info -> {
                updateUi(516,  bundleOf("page" to Constant.ScreenFeature.VIEW_SUBSCRIBE_INFO))
            }
            R.id.view_storage -> {
                updateUi(516,  bundleOf("page" to Constant.ScreenFeature.VIEW_STORAGE))
            }
            R.id.view_faq -> {
                // FAQ is the only web entry gated on connectivity; privacy policy, service terms
                // and contact send 503 even when offline.
                if (NetworkUtil.isNetworkAvailable(context)) {//連線判斷
                    val bundle = Bundle()
                    bundle.putString(
                        "title",
                        context.getString(R.string.member_help_faq)
                    )
                    bundle.putString(
                        "url",
                        "https://storyapp.publisher.example/faq?WyX4eRAr=android")

                    // 503 carries a bundle with "title" and "url" keys; all four web entries use
                    // this shape.
                    updateUi(503, bundle)
                } else {
                    updateUi(1998)
                }

            }
            R.id.view_privacy_policy -> {
                val bundle = Bundle()
                bundle.putString(
                    "title",
                    context.getString(R.string.member_privacy_policy)
                )
                bundle.putString(
                    "url",
                    "https://www.publisher.example/about/privacy"
                )
                updateUi(503, bundle)
            }
            R.id.view_service_terms -> {
                val bundle = Bundle()
                bundle.putString(
                    "title",
                    context.getString(R.string.member_service_terms)
                )
                bundle.putString(
                    "url",
                    "https://www.publisher.example/about/term"
                )
                updateUi(503, bundle)
            }
            R.id.view_report_error -> {
                val bundle = Bundle()

                bundle.putString("title", context.getString(R.string.contact_custom_service))
                bundle.putString("url", "https://member.group.example/contact?cid=104")

                updateUi(503, bundle)
            }
            R.id.view_debug_tool -> {
                // The debug tool page is reachable from this click without any gate in this
                // presenter.
                updateUi(516, bundleOf("page" to Constant.ScreenFeature.VIEW_DEBUG_TOOL))
            }
        }
    }
}
