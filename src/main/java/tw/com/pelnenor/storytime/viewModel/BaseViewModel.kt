/*
 * Base for view models that expose state, one-off actions and errors as read-only flows, while
 * subclasses write through the internal mutable copies.
 */
package tw.com.pelnenor.storytime.viewModel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class BaseViewModel<DATA, ACTION> : ViewModel() {

    /**
     * Starts as null, so collectors see null until a subclass assigns a value.
     */
    internal val _data: MutableStateFlow<DATA?> = MutableStateFlow(null)

    val data: StateFlow<DATA?> = _data.asStateFlow()

    /**
     * With no replay or buffer, emit suspends until every current collector takes the action, and
     * actions emitted while nothing collects are lost.
     */
    internal val _action: MutableSharedFlow<ACTION> = MutableSharedFlow()

    val action: SharedFlow<ACTION> = _action.asSharedFlow()

    internal val _error: MutableStateFlow<Throwable?> = MutableStateFlow(null)

    val error: StateFlow<Throwable?> = _error.asStateFlow()

}
