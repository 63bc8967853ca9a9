/*
 * Builds a ViewModel by handing the stored HistoryFragment to the given
 * HistoryMediaViewModel.Factory and returning its result.
 */
package tw.com.pelnenor.storytime.view.media.record

import androidx.lifecycle.ViewModel

internal class HistoryFragmentViewModelClosure2x1(private val fragment: HistoryFragment) :
    (HistoryMediaViewModel.Factory) -> ViewModel {
    override fun invoke(factory: HistoryMediaViewModel.Factory): ViewModel {
        return factory.create(fragment)
    }
}
