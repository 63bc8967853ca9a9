/*
 * A read-only delegate that inflates a ViewBinding into its owning ViewGroup on first access. It
 * finds the binding class's static inflate method by reflection and caches the result for later
 * reads.
 */
package tw.com.pelnenor.storytime.util

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A property delegate for [ViewBinding] inside a [ViewGroup].
 *
 */
class ViewBindingDelegate<T : ViewBinding>(
    private val bindingClass: Class<T>,
    val fragment: ViewGroup
) : ReadOnlyProperty<ViewGroup, T> {
    /**
     * Once set, later reads return this instance without inflating again.
     */
    private var binding: T? = null
    override fun getValue(
        thisRef: ViewGroup,
        property: KProperty<*>
    ): T {
        binding?.let { return it }
        val method = bindingClass.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        )
        // The receiver is null because inflate is static; passing true attaches the inflated views
        // to thisRef.
        @Suppress("UNCHECKED_CAST")
        return (method.invoke(null, LayoutInflater.from(thisRef.context), thisRef, true) as T).also {
            binding = it
        }
    }
}
