/*
 * Draws GalleryEventFragment's screen from GalleryEventViewModel, whose arguments are built from
 * the fragment, and keeps the fragment's title in step with the state. pageTitle and layouts are
 * collected as separate properties, and the fragment's adapter and item decoration are passed into
 * GalleryEventScreen.
 */
package tw.com.pelnenor.storytime.view.fragment.galleryEvent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel

/** Content of GalleryEventFragment's ComposeView: the event list, its loading indicator and error dialogs. */
@Composable
internal fun GalleryEventFragmentOnCreateViewClosure1x1(fragment: GalleryEventFragment) {
    val viewModel: GalleryEventViewModel =
        mavericksViewModel(argsFactory = GalleryEventFragmentOnCreateViewViewModelClosure1x1x1(fragment))
    val pageTitle = viewModel.collectAsState(GalleryEventState::pageTitle).value
    val layouts = viewModel.collectAsState(GalleryEventState::layouts).value
    // Runs again whenever pageTitle changes, copying the title into the fragment and its adapter
    // outside of composition.
    LaunchedEffect(pageTitle) {
        fragment.pageTitle = pageTitle
        fragment.customLayoutAdapter.mPageTitle = pageTitle
    }
    GalleryEventScreen(pageTitle, layouts, fragment.customLayoutAdapter, fragment.itemDecoration,
        GalleryEventFragmentOnCreateViewClosure1x1x1(fragment))
    fragment.SetupLoadingIndicator(viewModel)
    fragment.SetupErrors(viewModel)
}
