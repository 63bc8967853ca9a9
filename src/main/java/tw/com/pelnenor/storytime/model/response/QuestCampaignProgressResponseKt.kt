package tw.com.pelnenor.storytime.model.response

import tw.com.pelnenor.storytime.model.local.CustomLayoutObject

fun List<CustomLayoutObject>.toLayouts(): MutableList<CustomLayoutObject.CustomLayoutData> {
    return map {
        it.data
    }.toMutableList()
}
