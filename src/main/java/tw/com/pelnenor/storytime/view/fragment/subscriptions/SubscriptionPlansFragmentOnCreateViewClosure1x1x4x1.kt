/*
 * Hyperlink handler for the terms text: each tapped URL goes to the fragment's UpdateUi with
 * reason 516 and a bundle naming the web-view page, a title from resources and the URL. Because
 * UpdateUi treats only 500 specially, this bundle reaches the base class's onDataUpdate.
 */
package tw.com.pelnenor.storytime.view.fragment.subscriptions

import androidx.core.os.bundleOf

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.constants.Constant

/**
 * Action to navigate to the unsubscribe information.
 */
internal class SubscriptionPlansFragmentOnCreateViewClosure1x1x4x1(private val fragment: SubscriptionPlansFragment) : (String) -> Unit {
  override fun invoke(url: String) {
    fragment.UpdateUi(
      516,
      data = bundleOf(
        "page" to Constant.ScreenFeature.VIEW_WEB_VIEW,
        "title" to fragment.requireActivity()
          .getString(R.string.member_google_play_unsubscribe_info),
        "url" to url
      )
    )
  }
}
