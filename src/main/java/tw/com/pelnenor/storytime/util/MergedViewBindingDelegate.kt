/*
 * Inflates a view binding into the owning ViewGroup on first read by reflectively calling the
 * binding class's static inflate(LayoutInflater, ViewGroup) method, then caches the result for
 * later reads.
 */
package tw.com.pelnenor.storytime.util

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class MergedViewBindingDelegate<out T : ViewBinding>(
  private val bindingClass: Class<T>,
  val fragment: ViewGroup
) : ReadOnlyProperty<ViewGroup, T> {

  @Suppress("UNCHECKED_CAST")
  private var binding: T? = null

  override fun getValue(thisRef: ViewGroup, property: KProperty<*>): T {
    // Returning the cached binding means the layout is inflated and attached to thisRef only once
    // per delegate.
    binding?.let { return it }
    return (bindingClass.getMethod(
      "inflate",
      LayoutInflater::class.java,
      ViewGroup::class.java
    ).invoke(null, LayoutInflater.from(thisRef.context), thisRef) as T).also {
      binding = it
    }
  }
}
