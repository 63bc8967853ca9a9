/*
 * Shows the member settings page; the beta entry and the toolbar are handed a
 * SettingFragmentPresenter that initController builds and onDestroy releases. The presenter
 * replies through onDataUpdate, which keeps only the code and data for UpdateUi: 500 goes back,
 * 406 shows its String as a toast, 557 opens the app's store listing, and any other code does
 * nothing.
 */
package tw.com.pelnenor.storytime.view.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.presenter.SettingFragmentPresenter

class SettingFragment : AppBaseFragment<SettingFragmentPresenter?>() {
    override fun initController() {
        initPresenter(SettingFragmentPresenter(pageContext, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onViewDestroy()
    }

    override fun onResume() {
        super.onResume()
        onDataUpdate(502, 0, 3, null)
    }

    override fun initView() {
        requireView().findViewById<View>(R.id.view_beta).setOnClickListener(presenter)
        initToolbar(
                0, false, true, true, false, false,
                false, false, false, false, getString(R.string.member_setting), presenter as SettingFragmentPresenter
        )
        presenter?.onViewCreate()
    }

    override fun onDataUpdate(requestCode: Int, requestID: Int, data: Any?, reason: String?) {
        UpdateUi(requestCode, data)
    }

    override fun UpdateUi(updateUiReason: Int, data: Any?) {
        when (updateUiReason) {
            500 -> onBackPressed()
            406 -> if (data is String) {
                Toast.makeText(pageContext, data, Toast.LENGTH_SHORT).show()
            }

            557 -> intentToPlayStore()
        }
    }

    /**
     * Tries the market: scheme first. When no installed app handles it, startActivity throws
     * ActivityNotFoundException and the same listing opens as a Play Store web URL instead.
     * Returns without action when there is no context or the package name is empty.
     */
    private fun intentToPlayStore() {
        val packageName = context?.packageName
        if (TextUtils.isEmpty(packageName)) {
            return
        }
        try {
            val uri = Uri.parse("market://details?id=$packageName")
            val marketIntent = Intent(Intent.ACTION_VIEW)
            marketIntent.data = uri
            startActivity(marketIntent)
        } catch (anfe: ActivityNotFoundException) {
            val uri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            val marketIntent = Intent(Intent.ACTION_VIEW)
            marketIntent.data = uri
            startActivity(marketIntent)
        }
    }

    override fun getLayout(): Int =
        R.layout.fragment_setting
}
