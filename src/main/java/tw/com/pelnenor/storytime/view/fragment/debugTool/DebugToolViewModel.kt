/*
 * Loads recorded debug events from the provider into Mavericks state and updates that state on
 * user actions. Construction runs updateEvents at once, so the first state already holds events
 * and names. filterEvents narrows the list by event name, and clearAll empties both the store and
 * the state.
 */
package tw.com.pelnenor.storytime.view.fragment.debugTool

import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import tw.com.pelnenor.storytime.db.provider.Ga4DebugEventProvider

class DebugToolViewModel @AssistedInject constructor(
    @Assisted initialState: DebugToolState,
    private val ga4EventProvider: Ga4DebugEventProvider
) : BaseMvRxViewModel<DebugToolState>(initialState) {

    init {
        updateEvents()
    }

    fun updateEvents() {
        val events = ga4EventProvider.findLimit100()
        val name = ga4EventProvider.findEventNameList()

        // This is a positional copy: events go to filteredEvents, names go to eventNameList, and
        // the label resets to "All Events".
        setState {
            copy(events, name, "All Events")
        }
    }

    fun filterEvents(filter:String){
        withState {
            val filterEvents = ga4EventProvider.findByEventName(filter)
            setState {
                copy(filteredEvents = filterEvents, filterKeyword = filter)
            }
        }
    }

    fun clearAll(){
        // The stored events are deleted first, and then the state is reset to match the empty
        // store.
        ga4EventProvider.clearAll()
        setState {
            copy(emptyList(), emptyList(), "All Events")
        }
    }

    @AssistedFactory
    interface Factory : AssistedViewModelFactory<DebugToolViewModel, DebugToolState>
    {
        override fun create(state: DebugToolState) : DebugToolViewModel
    }

    /**
     * Lets Mavericks get this view model through Hilt, which calls Factory.create with the initial
     * state.
     */
    companion object : MavericksViewModelFactory<DebugToolViewModel, DebugToolState>
    by HiltMavericksViewModelFactory(DebugToolViewModel::class.java)
}
