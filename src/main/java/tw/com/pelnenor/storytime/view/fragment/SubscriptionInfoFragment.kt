/*
 * Shows the signed-in member's subscription details and routes presenter results onto this screen.
 * Every result enters through onDataUpdate, which passes only the request code and data to
 * UpdateUi. UpdateUi then shows a toast, closes the page, opens a web view from a Bundle, or reads
 * the profile from userInfoController to fill the date, resubscribe and platform views. On each
 * resume the presenter is notified first, then code 502 with data 3 is sent down the same path and
 * falls through to the base class. initView sets userInfoController; while it is null, the profile
 * branch sets no dates and shows the Google Play label.
 */
package tw.com.pelnenor.storytime.view.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import android.widget.Toast
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.presenter.MySubscriptionsFragmentPresenter
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.util.UiUtil.StringToDate
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.activity.WebViewActivity

/**
 * 會員方案
 */
class SubscriptionInfoFragment : AppBaseFragment<MySubscriptionsFragmentPresenter>() {
    override fun getLayout(): Int {
        return R.layout.fragment_subscribe_info
    }

    /**
     * Assigned in initView. It is nullable, so the profile branch of UpdateUi reads through safe
     * calls and falls back to default text when it is unset.
     */
    var userInfoController: UserInfoController? = null

    override fun initController() {
        initPresenter(MySubscriptionsFragmentPresenter(pageContext, this))
    }

    override fun onPause() {
        super.onPause()
        presenter?.onViewPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onViewDestroy()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onViewResume()
        // Code 502 matches no case in UpdateUi, so it reaches the base class onDataUpdate with
        // requestID 0 and data 3.
        onDataUpdate(502, 0, 3, null)
    }

    override fun initView() {
        userInfoController = UserInfoController.instance(requireContext())

        val title = getString(R.string.member_center_subscribe_info)
        // presenter!! throws if initController has not created the presenter before initView runs.
        initToolbar(
            R.color.white_ffffff, false, true, true, false, false, false, false, false, false,
            title,
            presenter!!
        )

        presenter?.onViewCreate()
    }

    override fun onDataUpdate(requestCode: Int, requestID: Int, data: Any?, errorMsg: String?) {
        // requestID and errorMsg are dropped here; only the code and data decide what UpdateUi
        // does.
        UpdateUi(requestCode, data)
    }

    override fun UpdateUi(updateUiReason: Int, data: Any?) {
        when (updateUiReason) {
            406 -> {
                // Only String data is shown; any other payload for this code is ignored.
                if (data is String)
                    Toast.makeText(context, data, Toast.LENGTH_SHORT).show()
            }
            500 -> onBackPressed()
            518 -> {
                // The profile is read fresh on every pass of this branch, so repeated updates show
                // the latest stored values.
                val currentSubscription = userInfoController?.profile?.currentSubscription

                val expiredAt = userInfoController?.profile?.user?.expiredAt

                val allSubscriptions = userInfoController?.profile?.allSubscriptions

                val text_sub_date_title = requireView()?.findViewById<TextView>(R.id.text_sub_date_title)
                val text_sub_date = requireView()?.findViewById<TextView>(R.id.text_sub_date)

                // When endedAt is set, the date shown comes from the user's expiredAt, not from
                // endedAt, and is wrapped in the expire-time string. Otherwise renewedAt is shown
                // under the renewal title. If both are empty, both texts keep whatever they showed
                // before.
                if (!TextUtils.isEmpty(currentSubscription?.endedAt)) {//設定到期日
                    text_sub_date?.text = getString(R.string.member_status_expire_time,
                        UiUtil.parseDateInChinese(StringToDate(expiredAt, UiUtil.dateFormat2)))
                    text_sub_date_title?.text = getString(R.string.subscription_date_limit)
                } else if (!TextUtils.isEmpty(currentSubscription?.renewedAt)) {//設定續約日
                    text_sub_date?.text = UiUtil.parseDateInChinese(
                        StringToDate(currentSubscription?.renewedAt, UiUtil.dateFormat2))
                    text_sub_date_title?.text = getString(R.string.subscription_date)
                }

                val text_resubscribe = requireView()?.findViewById<TextView>(R.id.text_resubscribe)

                // True only when the current subscription's plan code equals 201.
                val isExitOfficialPlan =
                    (currentSubscription != null && currentSubscription.planCode != null
                            && currentSubscription.planCode == 201)

                // Two or more listed subscriptions make this true; one or none make it false.
                val isExitIosPlan = allSubscriptions != null && allSubscriptions.size > 1
                // Branch order matters. The resubscribe text appears only when endedAt is set, the
                // platform is not 3, the plan code is not 201 and at most one subscription is
                // listed. Only in that case does a click reach the presenter.
                when {
                    TextUtils.isEmpty(currentSubscription?.endedAt) -> {//當前訂閱有效中
                        text_resubscribe?.visibility = View.GONE
                    }
                    currentSubscription?.platform == 3
                            || isExitOfficialPlan || isExitIosPlan -> {
                        text_resubscribe?.visibility = View.GONE
                    }
                    else -> {
                        text_resubscribe?.visibility = View.VISIBLE
                        text_resubscribe?.setOnClickListener(presenter)
                    }
                }

                // The FAQ click listener is set again on every pass; the presenter handles the
                // click.
                requireView()?.findViewById<View>(R.id.view_sub_faq)?.setOnClickListener(presenter)

                val text_sub_platform = requireView()?.findViewById<TextView>(R.id.text_sub_platform)
                val text_google_term = requireView()?.findViewById<TextView>(R.id.text_google_term)
                val text_apple_term = requireView()?.findViewById<TextView>(R.id.text_apple_term)
                val text_web_term = requireView()?.findViewById<TextView>(R.id.text_web_term)
                val platform = currentSubscription?.platform

                // Each known platform code shows only its own terms view, filled with HTML, and
                // returns its label. A null or unknown platform returns the Google Play label and
                // leaves all three terms views unchanged.
                text_sub_platform?.text = when (platform) {
                    1 -> {
                        text_google_term?.visibility = View.GONE
                        text_apple_term?.visibility = View.VISIBLE
                        text_web_term?.visibility = View.GONE
                        // LinkMovementMethod makes the links in the HTML text respond to taps;
                        // without it they are drawn but inert.
                        text_apple_term?.movementMethod = LinkMovementMethod.getInstance()
                        text_apple_term?.text = Html.fromHtml(getString(R.string.apple_sub_terms))
                        "Apple ID訂閱"
                    }
                    2 -> {
                        text_google_term?.visibility = View.VISIBLE
                        text_apple_term?.visibility = View.GONE
                        text_web_term?.visibility = View.GONE
                        text_google_term?.movementMethod = LinkMovementMethod.getInstance()
                        text_google_term?.text = Html.fromHtml(getString(R.string.google_sub_terms))
                        "Google Play訂閱"
                    }
                    3 ->  {
                        text_google_term?.visibility = View.GONE
                        text_apple_term?.visibility = View.GONE
                        text_web_term?.visibility = View.VISIBLE
                        text_web_term?.movementMethod = LinkMovementMethod.getInstance()
                        text_web_term?.text = Html.fromHtml(getString(R.string.web_sub_terms))
                        "有聲書網站訂閱"
                    }
                    else -> "Google Play訂閱"
                }
            }
            503 -> {
                // The whole Bundle becomes the web view's extras, so the presenter decides which
                // keys the activity receives.
                if (data is Bundle)
                    goToWebView(data)
            }
            else -> super.onDataUpdate(updateUiReason, 0, data, null)
        }
    }


    /**
     * Builds the Intent from pageContext and copies the Bundle's entries into it as extras, then
     * starts WebViewActivity.
     */
    private fun goToWebView(bundle: Bundle) {
        val in1 = Intent(pageContext, WebViewActivity::class.java)
        in1.putExtras(bundle)
        pageContext.startActivity(in1)
    }
}
