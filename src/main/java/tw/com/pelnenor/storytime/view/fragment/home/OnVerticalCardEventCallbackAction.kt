/*
 * Returns the view model's onVerticalCardEventCallback as a four-argument callback that takes a
 * nullable button type, a nullable string, a boolean and a nullable string.
 */
package tw.com.pelnenor.storytime.view.fragment.home

import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject

fun onVerticalCardEventCallbackAction(viewModel: HomeViewModel): Function4<CustomLayoutObject.EventButtonType?, String?, Boolean, String?, Unit> {
    return viewModel::onVerticalCardEventCallback
}
