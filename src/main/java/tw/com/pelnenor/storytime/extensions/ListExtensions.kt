/*
 * List helpers that return new lists for replace-or-insert, merge and delete, matching items with
 * predicates passed in by the caller.
 */
package tw.com.pelnenor.storytime.extensions

fun <T> List<T>.upsert(value: T, finder: (T) -> Boolean): List<T> {
    val index = indexOfFirst(finder)
    return if (index >= 0) copy(index, value) else this + value
}

fun <T> List<T>.upsertToFront(value: T, finder: (T) -> Boolean): List<T> {
    val index = indexOfFirst(finder)
    return if (index >= 0) copy(index, value) else listOf(value) + this
}

/**
 * Keeps the items of this list that have no match in list, then appends all of list; e.g. [1,2,3]
 * merged with [2,4] by equality gives [1,3,2,4].
 */
fun <T> List<T>.addAndFilterSame(list: List<T>, finder: (T, T) -> Boolean): List<T> {
    val ret = mutableListOf<T>()
    this.forEach { item ->
        list.firstOrNull {
            finder(
                item, it
            )
        }
            .apply {
                if (this == null) ret.add(item)
            }
    }
    return ret + list
}

/**
 * An index outside the list throws IndexOutOfBoundsException.
 */
fun <T> List<T>.copy(i: Int, value: T): List<T> {
    val list = toMutableList()
    list[i] = value
    return list
}

/**
 * Removes only the first match; when nothing matches it returns an unchanged copy.
 */
fun <T> List<T>.delete(filter: (T) -> Boolean): List<T> {
    val list = toMutableList()
    val index = list.indexOfFirst(filter)
    if (index >= 0) list.removeAt(index)
    return list
}
