/*
 * Drives the subscriptions screen from the user's login state. Creation fetches the
 * UserInfoController and sends 518 once. Each resume refreshes user info from the server when the
 * user is logged in and online. It also registers a status listener that sends 518 again on every
 * user info update. Pause removes that listener, so updates reach the view only between resume and
 * pause. Clicks open the resubscribe flow, open the FAQ page or go back.
 */
package tw.com.pelnenor.storytime.presenter

import android.content.Context
import android.os.Bundle
import android.view.View

import timber.log.Timber

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.api.API
import tw.com.pelnenor.storytime.model.local.UserVO
import tw.com.pelnenor.storytime.util.NetworkUtil
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

class MySubscriptionsFragmentPresenter(context: Context, updateUi: IUpdateUi) : BasePresenter(context, updateUi) {

    private var userInfoController: UserInfoController? = null
    private val getUserMeInfoCallback = MySubscriptionsFragmentPresenterGetUserMeInfoCallback()

    override fun onViewCreate() {
        super.onViewCreate()
        userInfoController = UserInfoController.instance(context)
        updateUi(518)
    }

    override fun onViewResume() {
        super.onViewResume()
        // takeIf yields null when logged out or offline, which skips the request; the listener
        // below is added either way.
        userInfoController?.takeIf { it.isLogin && NetworkUtil.isNetworkAvailable(context) }?.run {
            API.User.getUserMeInfo(getUserMeInfoCallback)
        }
        userInfoController?.addStatusListener(mUserInfoStatusListener)
        Timber.tag("InfoListener ADD").e("info listener add")
    }

    override fun onViewPause() {
        super.onViewPause()
        // Undoes the add in onViewResume, so each resume and pause cycle adds and removes the
        // listener once.
        userInfoController?.removeStatusListener(mUserInfoStatusListener)
        Timber.tag("InfoListener Remove").e("info listener remove")
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.text_resubscribe -> {
                val args = Bundle().apply {
                    putString("referral", "會員")
                }
                updateUi(522, args)
            }
            R.id.view_sub_faq -> {
                // 1998: network unavailable, 503: open the FAQ web page
                if (!NetworkUtil.isNetworkAvailable(context)) updateUi(1998)
                else Bundle().run {
                    putString("title", context.getString(R.string.member_help_faq))
                    putString("url", "https://help.example/faq?WyX4eRAr=android")
                    updateUi(503, this)
                }
            }
            R.id.img_back -> updateUi(500)
            else -> {
            }
        }
    }

    /**
     * Only user info updates matter here; login and logout events and their errors are ignored.
     */
    private val mUserInfoStatusListener = object : UserInfoController.IStatusListen {
        override fun onLogin() = Unit
        override fun onLoginError(errorMessage: String?) = Unit
        override fun onLogout() = Unit
        override fun onLogoutError(errorMessage: String?) = Unit
        override fun onUserInfoUpdate(user: UserVO?) {
            updateUi(518)
        }
    }
}
