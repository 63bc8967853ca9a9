/*
 * Suspending wrapper that asks the view model to fetch home data.
 */
package tw.com.pelnenor.storytime.view.fragment.home

suspend fun fetchHomeDataOnSetup(viewModel: HomeViewModel) {
    viewModel.fetchHomeData()
}
