package tw.com.pelnenor.storytime.view.notificationCenter

import androidx.fragment.app.Fragment

/**
 * Supplies the [Fragment] whose view model is requested.
 */
class NotificationContentFragmentSpecialInlinedViewModelsDefaultClosure(
    private val thisViewModels: Fragment
) : Function0<androidx.fragment.app.Fragment> {
    override fun invoke(): androidx.fragment.app.Fragment = thisViewModels
}
