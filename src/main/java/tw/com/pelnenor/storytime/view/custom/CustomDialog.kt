/*
 * Builds an alert dialog whose parts start hidden and appear only when a setter gives them
 * content. The view binding is inflated once and set as the Dialog's content, so every setter
 * changes the same views; callers configure the parts, then show the dialog through the dialog
 * property. Each button wraps its listener so that the dialog closes after the listener runs, and
 * the line between the buttons tracks whether both are shown.
 */
package tw.com.pelnenor.storytime.view.custom

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.InputFilter
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import tw.com.pelnenor.storytime.databinding.DialogAlertBinding

/**
 * The app's alert dialog (layout dialog_alert): optional title, content or input field, and up to
 * two buttons (ids textLeft / textRight). A button runs its listener, then closes the dialog.
 */
class CustomDialog(context: Context, themeResId: Int) {

    /**
     * Inflated without a parent; setContentView below attaches its root to the dialog's window.
     */
    private val binding = DialogAlertBinding.inflate(LayoutInflater.from(context))

    val dialog: Dialog = Dialog(context, themeResId).apply { setContentView(binding.root) }

    val inputText: String?
        get() = binding.editInput.text?.toString()

    val inputHint: String?
        get() = binding.editInput.hint?.toString()

    /**
     * Hides every optional part, so a dialog shows only what the setters turn on; a dialog given
     * only setContent shows just that text.
     */
    init {
        listOf(binding.textTitle, binding.textContent, binding.textCenter, binding.editInput,
            binding.textLeft, binding.textRight, binding.viewButtonLine).forEach { it.visibility = View.GONE }
    }

    fun setTitle(title: String?) {
        binding.textTitle.text = title
        binding.textTitle.visibility = View.VISIBLE
    }

    fun setContent(content: String?) {
        binding.textContent.text = content
        binding.textContent.visibility = View.VISIBLE
    }

    /** Shows HTML content whose links can be tapped. */
    fun setLinkable(content: String) {
        binding.textContent.text = HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY)
        // Without LinkMovementMethod the links would be drawn but taps on them would do nothing.
        binding.textContent.movementMethod = LinkMovementMethod.getInstance()
        binding.textContent.visibility = View.VISIBLE
    }

    fun setInputHint(hint: String?) {
        binding.editInput.hint = hint
        binding.editInput.visibility = View.VISIBLE
    }

    /**
     * Only sets the filters; the field stays hidden until setInputHint shows it.
     */
    fun setInputFilter(filters: Array<InputFilter?>) {
        binding.editInput.filters = filters
    }

    fun setLeftButton(text: String, onClickListener: View.OnClickListener?) {
        setButton(binding.textLeft, text, onClickListener)
    }

    fun setRightButton(text: String, onClickListener: View.OnClickListener?) {
        setButton(binding.textRight, text, onClickListener)
    }

    fun setCancelable(cancelable: Boolean) {
        dialog.setCancelable(cancelable)
    }

    fun setOnDismiss(onDismissListener: DialogInterface.OnDismissListener) {
        dialog.setOnDismissListener(onDismissListener)
    }

    fun dismiss() {
        if (dialog.isShowing) dialog.dismiss()
    }

    private fun setButton(button: TextView, text: String, onClickListener: View.OnClickListener?) {
        button.text = text
        button.visibility = View.VISIBLE
        // The listener runs before dismiss, so it can still read inputText from the field.
        button.setOnClickListener {
            onClickListener?.onClick(it)
            dismiss()
        }
        // Checked after this button is made visible: after setLeftButton and then setRightButton
        // both are shown and the line appears; with one button it stays hidden.
        val bothShown = binding.textLeft.visibility == View.VISIBLE && binding.textRight.visibility == View.VISIBLE
        binding.viewButtonLine.visibility = if (bothShown) View.VISIBLE else View.GONE
    }
}
