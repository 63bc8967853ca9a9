/*
 * Builds a fragment-scoped Mavericks view model for QuestCampaignState as a function of a state
 * factory, so it can be passed to a delegate as its provider callback.
 */
package tw.com.pelnenor.storytime.view.fragment.questCampaign

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

/**
 * Creates the fragment-scoped view model, keyed by the view model class name.
 */
class QuestCampaignFragmentSpecialInlinedFragmentViewModelDefaultClosure<VM : MavericksViewModel<QuestCampaignState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val viewModelNameClass: KClass<*>
) : Function1<MavericksStateFactory<VM, QuestCampaignState>, VM> {

    /**
     * Wraps the fragment's activity, arguments and the fragment itself in a
     * FragmentViewModelContext. The key is the name of viewModelNameClass, which need not be
     * viewModelClass, and false means an already existing instance is not required.
     */
    override fun invoke(stateFactory: MavericksStateFactory<VM, QuestCampaignState>): VM =
        MavericksViewModelProvider.get(
            viewModelClass.java,
            QuestCampaignState::class.java,
            FragmentViewModelContext(
                activity = fragment.requireActivity(),
                args = fragment._fragmentArgsProvider(),
                fragment = fragment
            ),
            viewModelNameClass.java.name,
            false,
            stateFactory
        )
}
