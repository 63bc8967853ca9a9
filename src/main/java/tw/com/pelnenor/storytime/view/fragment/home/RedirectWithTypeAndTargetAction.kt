/*
 * Returns the fragment's redirectWithTypeAndTarget as a callback that takes three nullable
 * strings.
 */
package tw.com.pelnenor.storytime.view.fragment.home

fun redirectWithTypeAndTargetAction(fragment: HomeFragment): Function3<String?, String?, String?, Unit> {
    return fragment::redirectWithTypeAndTarget
}
