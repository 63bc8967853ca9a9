/*
 * Base holder that keeps a root view, the last bound data and an optional click listener for
 * subclasses. Subclasses implement findViews to locate their child views. Resource helpers resolve
 * through the root view's context.
 */
package tw.com.pelnenor.storytime.view.viewholder

import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat

/**
 * Abstract class for ViewHolder if you want to manager one view with a model data.
 */
abstract class BaseViewHolder<Data> {
    var rootView: View
    protected var data: Data? = null
    protected var onClickListener: View.OnClickListener? = null

    constructor(layoutView: View) {
        this.rootView = layoutView
    }

    constructor(layoutView: View, onClickListener: View.OnClickListener?) {
        rootView = layoutView
        this.onClickListener = onClickListener
    }

    protected abstract fun findViews()

    /**
     * The visibility is written only when it differs from the current value.
     */
    fun setVisibility(visibility: Int) {
        if (rootView.visibility != visibility) {
            rootView.visibility = visibility
        }
    }

    /**
     * Only stores the data; it is not open, so binding to views is left to the caller.
     */
    fun bindViews(data: Data) {
        this@BaseViewHolder.data = data
    }

    /**
     * Read from rootView on every access, so it follows a reassigned rootView.
     */
    val context: Context
        get() = rootView.context

    /**
     * ContextCompat resolves the color against the context's theme on every API level.
     */
    protected fun getColor(id: Int): Int {
        return ContextCompat.getColor(context, id)
    }

    protected fun getString(resId: Int): String {
        return context.getString(resId)
    }

    protected fun getString(resId: Int, vararg formatArgs: Any): String {
        return context.getString(resId, *formatArgs)
    }
}
