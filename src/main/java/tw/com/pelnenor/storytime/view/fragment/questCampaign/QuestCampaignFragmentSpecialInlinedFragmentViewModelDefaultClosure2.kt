/*
 * Supplies a lazy property delegate that resolves a QuestCampaignState view model for a fragment
 * that is also a MavericksView. Creation goes through a given provider function, such as
 * QuestCampaignFragmentSpecialInlinedFragmentViewModelDefaultClosure.
 */
package tw.com.pelnenor.storytime.view.fragment.questCampaign

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * existingViewModel is passed on unchanged to the delegate factory, and viewModelProvider is the
 * callback that creates the instance.
 */
class QuestCampaignFragmentSpecialInlinedFragmentViewModelDefaultClosure2<T, VM : MavericksViewModel<QuestCampaignState>>(
    private val viewModelClass: KClass<VM>,
    private val existingViewModel: Boolean,
    private val viewModelProvider: (MavericksStateFactory<VM, QuestCampaignState>) -> VM,
    private val viewModelNameClass: KClass<*>
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {

    /**
     * Runs for each delegated property. Its key lambda returns the name of viewModelNameClass, the
     * same key the closure passes on, and the view model comes from the returned Lazy when it is
     * read.
     */
    override fun provideDelegate(thisRef: T, property: KProperty<*>): Lazy<VM> =
        Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            { viewModelNameClass.java.name },
            QuestCampaignState::class,
            existingViewModel,
            viewModelProvider
        )
}
