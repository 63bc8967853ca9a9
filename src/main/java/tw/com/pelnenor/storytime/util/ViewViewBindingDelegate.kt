/*
 * Extension helpers that create binding delegates from the reified binding type.
 */
package tw.com.pelnenor.storytime.util

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

inline fun <reified T : ViewBinding> ViewGroup.viewBinding() =
    ViewBindingDelegate(T::class.java, this)

inline fun <reified T : ViewBinding> ViewGroup.mergedViewBinding() =
    MergedViewBindingDelegate(T::class.java, this)
