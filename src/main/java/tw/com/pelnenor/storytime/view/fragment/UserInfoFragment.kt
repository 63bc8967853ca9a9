/*
 * Shows the signed-in user's account details and lets the user link or unlink Line, Google and
 * Facebook accounts and delete the account. Every button's clicks go to the presenter, which
 * reports back through onDataUpdate; that method forwards the request code to UpdateUi, where the
 * code picks the UI change. The snsType field is the state the steps share: a 537 bundle sets it,
 * and the unbind dialog's confirm button reads it. Codes not handled here are passed on to the
 * base fragment.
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
import tw.com.pelnenor.storytime.model.response.SNSConnectResponse
import tw.com.pelnenor.storytime.presenter.UserInfoFragmentPresenter
import tw.com.pelnenor.storytime.util.DialogUtil
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.custom.CustomDialog

class UserInfoFragment : AppBaseFragment<UserInfoFragmentPresenter?>() {
    private var imgConnectFacebook: TextView? = null
    private var imgConnectGoogle: TextView? = null
    private var imgConnectLine: TextView? = null
    private var customDialog : CustomDialog? = null
    /**
     * Set from the "type" key of a 537 bundle and read later by dialogClickListener, so it names
     * the account that the open unbind dialog is about.
     */
    var snsType: String? = null
    private var snsConnectView: View? = null

    var userInfoController: UserInfoController? = null

    override fun initController() {
        // The presenter gets this fragment so that it can call onDataUpdate with its results.
        initPresenter(UserInfoFragmentPresenter(requireContext(), this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results are passed on to the presenter's loginManager so that it can finish a
        // third-party sign-in that went through another activity.
        presenter?.loginManager?.handleResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onViewDestroy()
        // customDialog holds the dialog shown last, so closing it here keeps it from outliving the
        // fragment.
        customDialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Code 502 has no case in UpdateUi, so on every resume this goes to the base class's
        // onDataUpdate with data 3.
        onDataUpdate(502, 0, 3, null)
    }

    override fun initView() {
        userInfoController = UserInfoController.instance(requireContext())
        val textLogout = requireView().findViewById<TextView>(R.id.text_logout)
        // The presenter is the click listener for each button here, so it must implement
        // View.OnClickListener.
        textLogout?.setOnClickListener(presenter)
        val deleteAccount = requireView().findViewById<View>(R.id.view_delete_account)
        // The delete-account row is shown and clickable only while the user is logged in.
        // Otherwise it is GONE and has no listener.
        if (userInfoController?.isLogin() == true) {
            deleteAccount?.visibility = View.VISIBLE
            deleteAccount?.setOnClickListener(presenter)
        } else {
            deleteAccount?.visibility = View.GONE
        }

        val simpleUserVO = userInfoController?.profile?.user
        val textAccount = requireView().findViewById<TextView>(R.id.text_account)
        textAccount?.text = simpleUserVO?.uid
        val textEmail = requireView().findViewById<TextView>(R.id.text_email)
        textEmail?.text = simpleUserVO?.email
        val textName = requireView().findViewById<TextView>(R.id.text_name)
        textName?.text = simpleUserVO?.name

        val hintText = requireView().findViewById<TextView>(R.id.text_third_party_hint)
        hintText?.movementMethod = LinkMovementMethod.getInstance()
        hintText?.text = Html.fromHtml(getString(R.string.third_party_hint))
        snsConnectView = requireView().findViewById<View>(R.id.view_third_party)
        // The third-party section stays hidden until a 519 response fills in its connection
        // states.
        snsConnectView?.visibility = View.GONE

        imgConnectLine = requireView().findViewById<TextView>(R.id.text_line_connect)
        imgConnectFacebook = requireView().findViewById<TextView>(R.id.text_facebook_connect)
        imgConnectGoogle = requireView().findViewById<TextView>(R.id.text_google_connect)
        imgConnectLine?.setOnClickListener(presenter)
        imgConnectFacebook?.setOnClickListener(presenter)
        imgConnectGoogle?.setOnClickListener(presenter)

        initToolbar(
            R.color.white_ffffff, false, true, true, false, false,
            false, false, false, false,
            getString(R.string.member_center_user_info), presenter as UserInfoFragmentPresenter
        )
        // This runs after every view and listener is bound, so results the presenter sends back
        // find the views already set.
        presenter?.onViewCreate()
    }

    override fun onDataUpdate(requestCode: Int, reason: Int, data: Any?, message: String?) {
        // The reason and message are dropped. Only the request code and data reach UpdateUi.
        UpdateUi(requestCode, data)
    }

    override fun UpdateUi(updateUiReason: Int, data: Any?) {
        when(updateUiReason){
            // Leave this screen
            500 -> {
                onBackPressed()
            }
            // Connection state of each third-party account
            519 -> {
                if (data is SNSConnectResponse) {
                    val result = data.data
                    // A missing provider entry or a missing isBinding counts as not bound, which
                    // gives plain "connect" text and an unselected view.
                    val isBindingLine = result?.line?.isBinding ?: false
                    imgConnectLine?.isSelected = isBindingLine
                    if(isBindingLine) {
                        // A bound account shows underlined disconnect text, and isSelected lets
                        // the view's background or drawable change with the binding state.
                        imgConnectLine?.text = Html.fromHtml("<u>" + getString(R.string.third_party_disconnect) + "</u>")
                    } else {
                        imgConnectLine?.text = getString(R.string.third_party_connect)
                    }
                    val isBindingGoogle = result?.google?.isBinding ?: false
                    imgConnectGoogle?.isSelected = isBindingGoogle
                    if(isBindingGoogle) {
                        imgConnectGoogle?.text = Html.fromHtml("<u>" + getString(R.string.third_party_disconnect) + "</u>")
                    } else {
                        imgConnectGoogle?.text = getString(R.string.third_party_connect)
                    }
                    val isBindingFacebook = result?.facebook?.isBinding ?: false
                    imgConnectFacebook?.isSelected = isBindingFacebook
                    if(isBindingFacebook) {
                        imgConnectFacebook?.text = Html.fromHtml("<u>" + getString(R.string.third_party_disconnect) + "</u>")
                    } else {
                        imgConnectFacebook?.text = getString(R.string.third_party_connect)
                    }
                    snsConnectView?.visibility = View.VISIBLE
                }
            }
            // Result of a bind / unbind action, described by a Bundle
            537 -> {
                if (data is Bundle) {
                     val style = data.getString("style")
                    val msg = data.getString("data")
                    // This is stored before the dialog is shown, because the dialog's confirm
                    // button reads snsType only after the user taps it.
                    snsType = data.getString("type")
                    when(style) {
                        "success" -> {
                            Toast.makeText(context, getString(R.string.dialog_bind_success), Toast.LENGTH_SHORT).show()
                        }

                        "hint" -> {
                            // The "hint" and "warning" dialogs differ only in their message
                            // string. Both wire the confirm button to dialogClickListener, which
                            // starts the unbind.
                            customDialog = DialogUtil.showAlert(requireContext(), null,
                                getString(R.string.dialog_unbind_hint, snsType), getString(R.string.dialog_unbind_btn),
                                dialogClickListener, getString(R.string.cancel), null, null, false
                            )
                        }
                        "warning" -> {
                            customDialog = DialogUtil.showAlert(requireContext(), null,
                                getString(R.string.dialog_unbind_warning, snsType), getString(R.string.dialog_unbind_btn),
                                dialogClickListener, getString(R.string.cancel), null, null, false
                            )
                        }
                        "fail" -> {
                            // "fail" shows the message from the bundle's "data" key with a plain
                            // confirm button and no listener. A style that matches no branch shows
                            // nothing.
                            customDialog = DialogUtil.showAlert(requireContext(), null, msg,
                                getString(R.string.confirm), null, null, null, null, false
                            )
                        }
                        "delete" -> {
                            customDialog = DialogUtil.showAlert(requireContext(), null,
                                getString(R.string.subscription_plan_delete_account_dialog),
                                getString(R.string.i_know), null, null, null, null, false
                            )
                        }
                    }
                }
            }

            // Message to show as a toast
            406 -> {
                if (data is String) {
                    Toast.makeText(context, data, Toast.LENGTH_SHORT).show()
                }
            }

            else -> super.onDataUpdate(updateUiReason, 0, data, null)
        }
    }

    protected override fun getLayout(): Int {
       return R.layout.fragment_user_info
    }

    private val dialogClickListener: View.OnClickListener = View.OnClickListener { v ->
        if (v == null) return@OnClickListener
        when(v.id){
            R.id.textRight -> {
                // isEmpty is true for null as well as "", so the !! below runs only when a type
                // was stored.
                if(TextUtils.isEmpty(snsType)) return@OnClickListener
                presenter?.unBindSNS(snsType!!)
            }
        }
    }
}
