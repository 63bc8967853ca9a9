/*
 * Maps each CustomLayoutObject to its data field, keeping order, into a new mutable list.
 */
package tw.com.pelnenor.storytime.model.response

import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject

fun List<CustomLayoutObject>.toLayouts(): MutableList<CustomLayoutObject.CustomLayoutData> {
    return map {
        it.data
    }.toMutableList()
}
