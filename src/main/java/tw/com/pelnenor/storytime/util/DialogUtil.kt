/*
 * Builds and immediately shows preset dialogs for update prompts, account and login errors, API
 * and network failures, and free-form alerts and text input. Every function creates a new
 * CustomDialog with the AppDialog style, fills in the title, content and buttons, sets whether it
 * can be cancelled, then shows it. The fixed-purpose functions take their text from string
 * resources and return the inner Dialog. The showAlert and input variants take captions and
 * listeners as arguments and return the CustomDialog wrapper instead. Most functions skip a title
 * or text that is null or empty rather than setting it.
 */
package tw.com.pelnenor.storytime.util

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse
import tw.com.pelnenor.storytime.view.custom.CustomDialog

/**
 * Holds no state. Each call builds and shows a new dialog, and nothing tracks dialogs that are
 * already on screen, so two calls show two dialogs.
 */
object DialogUtil {
    fun showSuggestUpdateDialog(
        context: Context,
        title: String?,
        description: String?,
        onClickListener: View.OnClickListener?,
    ): Dialog {
        val dialog = CustomDialog(context, R.style.AppDialog)
        // TextUtils.isEmpty is true for both null and "", so a missing title is never passed to
        // setTitle and CustomDialog keeps whatever it shows by default.
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title)
        }
        if (!TextUtils.isEmpty(description)) {
            dialog.setContent(description)
        }
        dialog.setCancelable(false)
        // Both buttons get the same listener, which receives the clicked View. It has to use that
        // view to tell the suggest-update button from the force-update button.
        dialog.setLeftButton(context.getString(R.string.suggestUpdate), onClickListener)
        dialog.setRightButton(context.getString(R.string.forceUpdate), onClickListener)
        // apply runs show() on the inner Dialog and then returns that same Dialog, so the caller
        // gets a dialog that is already visible and can dismiss it later.
        return dialog.dialog.apply {
            show()
        }
    }

    fun showForceUpdateDialog(
        context: Context,
        title: String?,
        description: String?,
        onClickListener: View.OnClickListener?,
    ): Dialog {
        val dialog = CustomDialog(context, R.style.AppDialog)
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title)
        }
        if (!TextUtils.isEmpty(description)) {
            dialog.setContent(description)
        }

        dialog.setCancelable(false)
        // Unlike the suggest variant, only the right force-update button is set here, so the user
        // has no second choice.
        dialog.setRightButton(context.getString(R.string.forceUpdate), onClickListener)
        return dialog.dialog.apply {
            show()
        }
    }

    fun showEmergencyDialog(
        context: Context,
        title: String?,
        description: String?,
        onClickListener: View.OnClickListener?,
    ): Dialog {
        val dialog = CustomDialog(context, R.style.AppDialog)
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title)
        }
        if (!TextUtils.isEmpty(description)) {
            dialog.setContent(description)
        }
        dialog.setCancelable(false)
        dialog.setRightButton(context.getString(R.string.confirm), onClickListener)
        return dialog.dialog.apply {
            show()
        }
    }

    fun showAccountNotVerifyDialog(
        context: Context,
        onClickListener: View.OnClickListener?,
    ): Dialog {
        val dialog = CustomDialog(context, R.style.AppDialog)
        // No title is set. The content is a fixed resource string, so this dialog ignores any
        // server text.
        dialog.setContent(context.getString(R.string.error_account_not_verify))
        dialog.setCancelable(false)
        dialog.setRightButton(
            context.getString(R.string.account_verify_go_to_verify),
            onClickListener
        )
        return dialog.dialog.apply {
            show()
        }
    }

    fun showAccountRegisteredDialog(
        context: Context,
        onClickListener: View.OnClickListener?,
    ): Dialog {
        val dialog = CustomDialog(context, R.style.AppDialog)
        dialog.setContent(context.getString(R.string.error_account_registered))
        dialog.setCancelable(false)
        // As in showSuggestUpdateDialog, one listener serves both the new-register button and the
        // go-to-login button, and it must branch on the clicked view.
        dialog.setLeftButton(context.getString(R.string.account_verify_new_register), onClickListener)
        dialog.setRightButton(context.getString(R.string.register_go_to_login), onClickListener)
        return dialog.dialog.apply {
            show()
        }
    }

    fun showThirdPartyTokenFailDialog(
        context: Context,
    ): Dialog {
        val dialog = CustomDialog(context, R.style.AppDialog)
        dialog.setContent(context.getString(R.string.error_third_party_token_fail))
        dialog.setCancelable(false)
        // The only button is a left confirm button with a null listener, so nothing in this method
        // reacts to the click.
        dialog.setLeftButton(context.getString(R.string.confirm), null)
        return dialog.dialog.apply {
            show()
        }
    }

    fun showAgreeTosTermsDialog(
        terms: String,
        context: Context,
        onClickListener: View.OnClickListener?,
    ): Dialog {
        val dialog = CustomDialog(context, R.style.AppDialog)
        // The terms text goes to setLinkable instead of setContent, so no plain content is set on
        // this dialog.
        dialog.setLinkable(terms)
        dialog.setCancelable(false)
        dialog.setLeftButton(context.getString(R.string.confirm), onClickListener)
        return dialog.dialog.apply {
            show()
        }
    }

    fun showLineRegisteredFailDialog(
        context: Context,
        title: String?,
        onClickListener: View.OnClickListener?,
    ): Dialog {
        val dialog = CustomDialog(context, R.style.AppDialog)
        // Here title is not used as the dialog title. It is the format argument put into
        // error_line_register_fail.
        dialog.setContent(context.getString(R.string.error_line_register_fail, title))
        dialog.setCancelable(false)
        dialog.setLeftButton(context.getString(R.string.confirm), onClickListener)
        return dialog.dialog.apply {
            show()
        }
    }

    fun showAccountVerifiedDialog(
        context: Context,
        onClickListener: View.OnClickListener?,
    ): Dialog {
        val dialog = CustomDialog(context, R.style.AppDialog)
        dialog.setContent(context.getString(R.string.error_account_verified))
        dialog.setCancelable(false)
        dialog.setLeftButton(context.getString(R.string.confirm), onClickListener)
        return dialog.dialog.apply {
            show()
        }
    }

    fun showFacebookEmailEmptyDialog(
        context: Context,
        onClickListener: View.OnClickListener?,
    ): Dialog {
        val dialog = CustomDialog(context, R.style.AppDialog)
        dialog.setContent(context.getString(R.string.error_fb_email_empty))
        dialog.setCancelable(false)
        dialog.setRightButton(context.getString(R.string.confirm), onClickListener)
        return dialog.dialog.apply {
            show()
        }
    }

    /**
     * dialog_edit_child_not_save
     * 【編輯孩子說明】有尚未儲存的資料就離開頁面時
     */
    fun showEditChildNotSaveDialog(
        context: Context,
        onClickListener: View.OnClickListener?,
    ): Dialog {
        val dialog = CustomDialog(context, R.style.AppDialog)
        dialog.setContent(context.getString(R.string.dialog_edit_child_not_save_hint))
        dialog.setCancelable(false)
        dialog.setRightButton(context.getString(R.string.confirm), onClickListener)
        // Confirm is on the right and cancel on the left. Only confirm gets the caller's listener,
        // and cancel gets null.
        dialog.setLeftButton(context.getString(R.string.cancel), null)
        return dialog.dialog.apply {
            show()
        }
    }

    fun showApiCommonErrorDialog(
        context: Context,
    ): Dialog {
        val dialog = CustomDialog(context, R.style.AppDialog)
        dialog.setContent(context.getString(R.string.error_system))
        dialog.setCancelable(false)
        // The retry button has a null listener, so this method does not itself retry anything.
        dialog.setRightButton(context.getString(R.string.error_retry), null)
        return dialog.dialog.apply {
            show()
        }
    }

    fun showNetworkErrorDialog(
        context: Context,
    ): Dialog {
        val dialog = CustomDialog(context, R.style.AppDialog)
        dialog.setTitle(context.getString(R.string.error_network_connect))
        dialog.setContent(context.getString(R.string.message_open_network))
        dialog.setCancelable(false)
        dialog.setRightButton(context.getString(R.string.confirm), null)
        return dialog.dialog.apply {
            show()
        }
    }

    fun showAPIErrorDialog(
        context: Context,
        baseErrorResponse: BaseErrorResponse.Error,
    ): Dialog {
        val dialog = CustomDialog(context, R.style.AppDialog)
        // The title and message from the error response are set without the empty checks used
        // elsewhere.
        dialog.setTitle(baseErrorResponse.title)
        dialog.setContent(baseErrorResponse.message)
        dialog.setCancelable(false)
        dialog.setRightButton(context.getString(R.string.confirm), null)
        return dialog.dialog.apply {
            show()
        }
    }

    /**
     * Every part is optional. The "" defaults mean the message and either button are left out
     * unless a caller passes them. Unlike the fixed dialogs, cancelable defaults to true. It
     * returns the CustomDialog wrapper rather than its inner Dialog, so callers can keep calling
     * wrapper methods after it is shown.
     */
    fun showAlert(
        context: Context,
        title: String?,
        message: String? = "",
        rightCaption: String? = "",
        rightListener: View.OnClickListener? = null,
        leftCaption: String? = "",
        leftListener: View.OnClickListener? = null,
        dismissListener: DialogInterface.OnDismissListener? = null,
        cancelable: Boolean = true
    ): CustomDialog {
        val dialog = CustomDialog(context, R.style.AppDialog)

        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title)
        }

        if (!TextUtils.isEmpty(message)) {
            dialog.setContent(message)
        }

        if (!TextUtils.isEmpty(rightCaption)) {
            // isEmpty has already ruled out null, so !! is only reached with a non-empty caption.
            dialog.setRightButton(rightCaption!!, rightListener)
        }

        if (!TextUtils.isEmpty(leftCaption)) {
            dialog.setLeftButton(leftCaption!!, leftListener)
        }

        if (dismissListener != null) {
            dialog.setOnDismiss(dismissListener)
        }

        dialog.setCancelable(cancelable)

        // show() comes last, so the content, buttons, dismiss listener and cancelable flag are all
        // set before the dialog appears.
        dialog.dialog.show()

        return dialog
    }

    /**
     * Follows the same flow as showAlert, but the hint goes to setInputHint instead of the
     * content, and no input filters are set here, unlike in showInputDialog.
     */
    fun showSchoolLoginInputDialog(
        context: Context,
        title: String?,
        hint: String? = "",
        rightCaption: String? = "",
        rightListener: View.OnClickListener? = null,
        leftCaption: String? = "",
        leftListener: View.OnClickListener? = null,
        dismissListener: DialogInterface.OnDismissListener? = null,
        cancelable: Boolean = true
    ): CustomDialog {
        val dialog = CustomDialog(context, R.style.AppDialog)

        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title)
        }

        if (!TextUtils.isEmpty(hint)) {
            dialog.setInputHint(hint)
        }

        if (!TextUtils.isEmpty(rightCaption)) {
            dialog.setRightButton(rightCaption!!, rightListener)
        }

        if (!TextUtils.isEmpty(leftCaption)) {
            dialog.setLeftButton(leftCaption!!, leftListener)
        }

        if (dismissListener != null) {
            dialog.setOnDismiss(dismissListener)
        }

        dialog.setCancelable(cancelable)

        dialog.dialog.show()

        return dialog
    }

    /**
     * Same as showSchoolLoginInputDialog, plus the input filters set below.
     */
    fun showInputDialog(
        context: Context,
        title: String?,
        hint: String? = "",
        rightCaption: String? = "",
        rightListener: View.OnClickListener? = null,
        leftCaption: String? = "",
        leftListener: View.OnClickListener? = null,
        dismissListener: DialogInterface.OnDismissListener? = null,
        cancelable: Boolean = true
        ): CustomDialog {
        val dialog = CustomDialog(context, R.style.AppDialog)

        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title)
        }

        if (!TextUtils.isEmpty(hint)) {
            dialog.setInputHint(hint)
        }

        if (!TextUtils.isEmpty(rightCaption)) {
            dialog.setRightButton(rightCaption!!, rightListener)
        }

        if (!TextUtils.isEmpty(leftCaption)) {
            dialog.setLeftButton(leftCaption!!, leftListener)
        }

        // 限制長度和不可輸入空白
        val filters = arrayOfNulls<InputFilter>(2)

        // The filters run in array order. LengthFilter keeps at most 50 characters, so pasting 60
        // characters leaves the first 50. The result is then passed to SPACE_FILTER.
        filters[0] = InputFilter.LengthFilter(50)
        filters[1] = UiUtil.SPACE_FILTER

        dialog.setInputFilter(filters)

        if (dismissListener != null) {
            dialog.setOnDismiss(dismissListener)
        }

        dialog.setCancelable(cancelable)

        dialog.dialog.show()

        return dialog
    }
}
