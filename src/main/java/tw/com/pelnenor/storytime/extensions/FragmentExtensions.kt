/*
 * Wraps FragmentManager transactions on an activity: it builds a fragment from its class, hands it
 * arguments, and replaces or adds it in a container, and it also reports which fragment is on top.
 * Arguments for Mavericks views are wrapped again so their state can read them. Errors from
 * instantiation or from the transaction are printed and swallowed, so every call returns normally.
 */
package tw.com.pelnenor.storytime.extensions

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.asMavericksArgs
import timber.log.Timber
import tw.com.pelnenor.storytime.R

/**
 * Compares the class simple name of the last fragment in the manager's list with tag, not the
 * fragment's own tag; an empty list gives false.
 */
fun FragmentActivity.isLastFragment(tag: String): Boolean {
    if (supportFragmentManager.fragments.isNotEmpty()) {
        return supportFragmentManager.fragments.last().javaClass.simpleName == tag
    }
    return false
}

fun FragmentActivity.changeFragment(
    containerId: Int = R.id.view_content,
    fragmentTransition: Int = FragmentTransaction.TRANSIT_FRAGMENT_FADE,
    cls: Class<out Fragment>?,
    args: Bundle?,
    pushStack: Boolean
) {
    if (cls == null) {
        Timber.e("Fragment Class is null")
        return
    } else {
        try {
            // newInstance needs a public no-argument constructor; a failure here is caught below.
            val newFragment = cls.newInstance()
            args?.let {
                newFragment.arguments = args
            }
            // Overwrites the plain Bundle set above with the Mavericks args wrapper, or with null
            // when args is null.
            if (newFragment is MavericksView) {
                newFragment.arguments = args?.asMavericksArgs()
            }
            val ft = supportFragmentManager.beginTransaction()

            // Replace the fragment by IdRes
            ft.replace(containerId, newFragment)

            // Set the transitions
            ft.setTransition(fragmentTransition)

            // Add to the back stack, or clear it
            if (pushStack) {
                ft.addToBackStack(null)
            } else {
                // Without pushStack the whole back stack is popped, so the new fragment becomes
                // the root and Back no longer returns to earlier entries.
                supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }

            // commit schedules the transaction asynchronously, so the fragment is not yet attached
            // when this returns.
            ft.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

fun FragmentActivity.addFragment(
    containerId: Int = R.id.view_content,
    fragmentTransition: Int = FragmentTransaction.TRANSIT_FRAGMENT_FADE,
    cls: Class<out Fragment>?,
    args: Bundle?
) {
    if (cls == null) {
        Timber.e("Fragment Class is null")
        return
    } else {
        try {
            val newFragment = cls.newInstance()
            args?.let {
                newFragment.arguments = args
            }
            if (newFragment is MavericksView) {
                newFragment.arguments = args?.asMavericksArgs()
            }
            // Adds on top of whatever is already in the container instead of replacing it, and
            // always records a back-stack entry so that Back removes it.
            val ft = supportFragmentManager.beginTransaction()

            // Add the fragment by IdRes
            ft.add(containerId, newFragment)

            // Set the transitions
            ft.setTransition(fragmentTransition)

            // Add to the back stack
            ft.addToBackStack(null)

            ft.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

fun FragmentActivity.addFragmentByTag(
    containerId: Int = R.id.view_content,
    fragmentTransition: Int = FragmentTransaction.TRANSIT_FRAGMENT_FADE,
    cls: Class<out Fragment>?,
    args: Bundle?,
    tag: String
) {
    // Unlike the other builders, a null class returns here without logging.
    if (cls == null) {
        return
    } else {
        try {
            val newFragment = cls.newInstance()
            args?.let {
                newFragment.arguments = args
            }
            if (newFragment is MavericksView) {
                newFragment.arguments = args?.asMavericksArgs()
            }
            val ft = supportFragmentManager.beginTransaction()

            // Add the fragment by IdRes with a tag
            ft.add(containerId, newFragment, tag)

            // Set the transitions
            ft.setTransition(fragmentTransition)

            // Add to the back stack
            ft.addToBackStack(null)

            ft.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

fun FragmentActivity.isFragmentShowing(): String {
    try {
        // Walks from the most recently added fragment and returns the simple name of the first one
        // that is both visible and resumed; if none is found, or any exception occurs, it returns
        // an empty string.
        for (fragment in supportFragmentManager.fragments.reversed()) {
            if (fragment != null && fragment.isVisible) {
                if (fragment.isResumed)
                    return fragment::class.simpleName.orEmpty()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return ""
}
