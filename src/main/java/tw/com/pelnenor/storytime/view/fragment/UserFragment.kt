/*
 * Builds the user page of the app, listing login state, member tier, subscription entry points,
 * app info links and a debug tool. Nearly every clickable view routes its clicks to the
 * UserFragmentPresenter, which later calls back into UpdateUi with a reason code and optional
 * data. UpdateUi switches on that code to refresh the member header, show a network error dialog,
 * launch an external intent or WebView, or move to another page. Login and tier come from the
 * shared UserInfoController, and switchUserStatusLayout turns them into the visibility of the
 * header and subscription views.
 */
package tw.com.pelnenor.storytime.view.fragment

import android.app.Dialog
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.databinding.FragmentUserBinding
import tw.com.pelnenor.storytime.extensions.showIf
import tw.com.pelnenor.storytime.extensions.toast
import tw.com.pelnenor.storytime.model.local.SimpleUserVO
import tw.com.pelnenor.storytime.model.local.UserVO
import tw.com.pelnenor.storytime.presenter.UserFragmentPresenter
import tw.com.pelnenor.storytime.util.DialogUtil
import tw.com.pelnenor.storytime.util.FragmentViewBindingDelegate
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.activity.WebViewActivity

class UserFragment : AppBaseFragment<UserFragmentPresenter>() {

	/**
	 * The binding comes from the fragment's view, so it is read only while a view exists.
	 */
	private val binding: FragmentUserBinding by FragmentViewBindingDelegate(FragmentUserBinding::class.java, this)

	private var userInfoController: UserInfoController? = null

	/**
	 * Holds only the most recent network error dialog, so that onDestroy can dismiss it.
	 */
	private var dialog: Dialog? = null

	override fun initView() {
		// The binding delegate needs a view, so setup is skipped when there is none.
		if (view == null) return
		initDebugView()

		binding.viewStorage.setOnClickListener(presenter)

		binding.viewLogin.setOnClickListener(presenter)
		binding.viewSubscribe.setOnClickListener(presenter)
		binding.viewSubscribeInfo.setOnClickListener(presenter)
		binding.viewMemberInfo.setOnClickListener(presenter)
		binding.viewFamily.setOnClickListener(presenter)

		UiUtil.autoSizing(pageContext, binding.textMemberName, R.array.auto_size_max_18)
		UiUtil.autoSizing(pageContext, binding.textMemberStatus, R.array.auto_size_max_14)
		UiUtil.autoSizing(pageContext, binding.textMemberFamily, R.array.auto_size_max_14)
		UiUtil.autoSizing(pageContext, binding.textContactUs, R.array.auto_size_max_14)
		UiUtil.autoSizing(pageContext, binding.textFaq, R.array.auto_size_max_14)
		// The shown version text and the toast on tap both use fixed literals, not values read
		// from the package.
		binding.textCurrentVersion.text = "4.29.4"
		binding.textCurrentVersion.setOnClickListener {
			context?.toast((getString(R.string.toast_version_message, "4.29.4", 2362)))?.show()
		}
		// Assigning flags replaces every other paint flag with underline only.
		binding.textMemberLogin.paint.flags = Paint.UNDERLINE_TEXT_FLAG

		binding.viewFaq.setOnClickListener(presenter)

		binding.viewReportError.setOnClickListener(presenter)

		binding.viewLoginMemberCard.setOnClickListener(presenter)

		// A logged-out user gets the anonymous layout with member status 0, which hides the tier
		// and subscription views. Otherwise the stored profile goes through updateUserInfo.
		if (this.userInfoController != null && !userInfoController!!.isLogin) switchUserStatusLayout(null, 0) else updateUserInfo(userInfoController?.profile!!)
		binding.viewPrivacyPolicy.setOnClickListener(presenter)

		binding.viewServiceTerms.setOnClickListener(presenter)
		// On the student tablet plan the member, user-info and app-info panels are collapsed and
		// only the logout entry remains.
		if (userInfoController?.isStudentTabletPlan() == true) {
			binding.viewMemberControlPanel.visibility = View.GONE
			binding.viewUserInfoPanel.visibility = View.GONE
			binding.viewAppInfoPanel.visibility = View.GONE
			binding.textLogout.visibility = View.VISIBLE
			binding.textLogout.setOnClickListener(presenter)
		} else {
			binding.viewMemberControlPanel.visibility = View.VISIBLE
			binding.viewUserInfoPanel.visibility = View.VISIBLE
			binding.viewAppInfoPanel.visibility = View.VISIBLE
			binding.textLogout.visibility = View.GONE
		}

		binding.tvOpenSourceLiences.setOnClickListener {
			switchPage(Constant.ScreenFeature.VIEW_OPEN_SOURCE_LICENSE, null, true)
		}
		presenter?.onViewCreate()
	}

	private fun initDebugView() {
		// Both debug views show only in the dev flavor. The click listener is attached in every
		// flavor but has no visible target elsewhere.
		binding.viewDebugTool.showIf(Constant.FlavorType.isDev())
		binding.viewDebugLine.showIf(Constant.FlavorType.isDev())
		binding.viewDebugTool.setOnClickListener(presenter)
	}


	override fun onResume() {
		super.onResume()
		// Each resume sends a fixed update through onDataUpdate, so the page is refreshed whenever
		// it comes back to the foreground.
		onDataUpdate(502, 0, 3, null)
	}

	override fun UpdateUi(updateUiReason: Int, data: Any?) {
		when (updateUiReason) {
			// 使用者資料
			518 -> if (data is UserVO) updateUserInfo(data)
			// 登入狀態改變
			510 -> {
				switchUserStatusLayout(null, 0)
			}
			// 網路錯誤
			1998 -> {
				if (isFragmentActive()) {
					// The check keeps a dialog from being shown on a fragment that is no longer
					// active.
					dialog = DialogUtil.showNetworkErrorDialog(pageContext)
				}
			}
			// 開啟外部連結
			520 -> if (data is Intent) {
				// The intent is started only when some installed activity can handle it. Otherwise
				// the request is dropped without any message.
				if (context?.packageManager != null && data.resolveActivity(requireContext().packageManager) != null) {
					activity?.startActivity(data)
				}
			}
			// 會員資訊頁
			521 -> {
				switchPage(Constant.ScreenFeature.VIEW_MEMBER_INFO, null, true)
			}
			// 開啟 WebView
			503 -> if(data is Bundle) goToWebView(data)
			// 家庭成員頁
			580 -> switchPage(Constant.ScreenFeature.VIEW_MEMBER_FAMILY, null, true)
			else -> super.onDataUpdate(updateUiReason, 0, data, null)
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		presenter?.onViewDestroy()
	}

	override fun onDestroy() {
		super.onDestroy()
		dialog?.dismiss()
	}

	override fun initController() {
		initPresenter(UserFragmentPresenter(pageContext, this))
		// initView reads userInfoController, so this must run before it to get the login-aware
		// layout.
		userInfoController = UserInfoController.instance(pageContext)
	}

	override fun getLayout(): Int =
		R.layout.fragment_user

	private fun updateUserInfo(user: UserVO) {
		val user2 = user.user
		val memberStatus = userInfoController?.memberStatus
		// A profile with no inner user falls back to the anonymous path with status 0.
		if (user2 != null) switchUserStatusLayout(user2, memberStatus) else switchUserStatusLayout(null, 0)
	}

	private fun switchUserStatusLayout(user: SimpleUserVO?, memberStatus: Int?) {
		if (context == null) return
		if (userInfoController != null && userInfoController!!.isLogin) {
			binding.textMemberName.setText(user?.name + "，" + getString(R.string.anonymous_member_title))
			binding.textMemberEmail.setText(user?.uid)
			// expiredAt is parsed with UiUtil.dateFormat2 and then shown as a Chinese date inside
			// the expiry string.
			binding.textSubscribeExpireDate.setText(getString(R.string.member_status_expire_time, UiUtil.parseDateInChinese(UiUtil.StringToDate(user?.expiredAt, UiUtil.dateFormat2))))
			binding.viewLogin?.visibility = View.GONE
			binding.viewMemberInfo?.visibility = View.VISIBLE
		} else {
			binding.textMemberName.setText(getString(R.string.anonymous_member_title))
			binding.viewLogin?.visibility = View.VISIBLE
			binding.viewMemberInfo?.visibility = View.GONE
		}
		// Status 0 hides the tier label and all subscription views. Status 1 shows the normal
		// label with subscribe only. Status 2 shows the normal label with subscribe plus a
		// non-clickable info row. Any other value gives the VIP layout.
		if (memberStatus == null || memberStatus != 0) {
			if (memberStatus == null || memberStatus != 1) {
				if (memberStatus == null || memberStatus != 2) {

					//VIP
					binding.textMemberStatus.visibility = View.VISIBLE
					if (userInfoController?.isStudentTabletPlan() == true) {
						binding.textMemberStatus.text = getString(R.string.member_school_login_vip)
					} else {
						binding.textMemberStatus.text = getString(R.string.member_status_vip)
					}
					binding.viewSubscribe?.visibility = View.GONE
					binding.viewSubscribeInfo?.visibility = View.VISIBLE
					binding.imgSubscribeArrow.visibility = View.VISIBLE
					// In the VIP layout the info row gets its click listener back, since the
					// status 2 branch clears it.
					binding.viewSubscribeInfo?.setOnClickListener(this.presenter)
					binding.viewVipHint?.visibility = View.VISIBLE
				} else {

					//一般會員
					binding.textMemberStatus.visibility = View.VISIBLE
					binding.textMemberStatus.text = getString(R.string.member_status_normal)
					binding.viewSubscribe?.visibility = View.VISIBLE
					binding.viewSubscribeInfo?.visibility = View.VISIBLE
					binding.imgSubscribeArrow.visibility = View.GONE
					// Clearing the listener together with hiding the arrow makes the info row
					// display-only for this tier.
					binding.viewSubscribeInfo?.setOnClickListener(null)
					binding.viewVipHint?.visibility = View.GONE
				}
			} else {

				//一般會員
				binding.textMemberStatus.visibility = View.VISIBLE
				binding.textMemberStatus.text = getString(R.string.member_status_normal)
				binding.viewSubscribe?.visibility = View.VISIBLE
				binding.viewSubscribeInfo?.visibility = View.GONE
				binding.viewVipHint?.visibility = View.GONE
			}
		} else {

			binding.textMemberStatus.visibility = View.GONE
			binding.viewSubscribe.visibility = View.GONE
			binding.viewSubscribeInfo.visibility = View.GONE
			binding.viewVipHint.visibility = View.GONE
		}
	}

	private fun goToWebView(bundle: Bundle) {
		val intent = Intent(pageContext, WebViewActivity::class.java)
		// Every extra in the presenter's bundle is copied onto the WebViewActivity intent.
		intent.putExtras(bundle)
		startActivity(intent)
	}
}
