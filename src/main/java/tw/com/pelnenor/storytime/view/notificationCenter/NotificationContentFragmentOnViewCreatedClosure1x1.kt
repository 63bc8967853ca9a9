/*
 * Launches two coroutines in the given scope. The first collects the view model's data, and on
 * notification content it stores the id, title and type on the fragment and fills the views.
 * Content with layouts shows the second child of the view switcher and hands the layouts to the
 * custom adapter. Otherwise it shows the text, albums, call-to-action and creation date. The
 * second collector closes the page on FinishView.
 */
package tw.com.pelnenor.storytime.view.notificationCenter

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.view.adapter.NotificationAlbumItemAdapter
import tw.com.pelnenor.storytime.view.adapter.SpacingItemDecoration
import tw.com.pelnenor.storytime.viewModel.NotificationAction
import tw.com.pelnenor.storytime.viewModel.NotificationData

/**
 * Starts collecting the view model's content data and actions for the notification page.
 */
internal class NotificationContentFragmentOnViewCreatedClosure1x1(
    private val fragment: NotificationContentFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each collector gets its own launch, so both run at once; collecting inline would suspend
        // invoke until the first flow completes.
        scope.launch {
            fragment.viewModel.data.collect {
                // Data of any other type is ignored.
                if (it is NotificationData.GetNotificationContent) {
                    fragment.notificationName = it.newData.notificationId
                    fragment.pageTitle = it.newData.title
                    fragment.typeId = it.newData.type
                    it.newData.let { data ->
                        val titleTxt = data.typeTitle
                        fragment.binding.textTitle.text = titleTxt

                        // Null or empty layouts fall through to the plain-content branch.
                        if (!data.layouts.isNullOrEmpty()) {
                            fragment.binding.viewSwitcher.displayedChild = 1
                            // The spacing is the dimens15 resource in pixels, truncated by toInt.
                            fragment.binding.customLayoutList.addItemDecoration(
                                SpacingItemDecoration(
                                    fragment.resources.getDimension(R.dimen.dimens15).toInt(),
                                    false
                                )
                            )
                            fragment.binding.customLayoutList.adapter = fragment.customAdapter
                            // The safe call only satisfies the nullable type, since the list was
                            // already checked as non-empty.
                            data.layouts?.let { fragment.customAdapter.refreshList(it) }


                        } else {
                            fragment.binding.textContent.text = data.content
                            fragment.binding.textContentTitle.text = data.title

                            // Albums are refreshed only when the attached adapter is a
                            // NotificationAlbumItemAdapter; otherwise they are skipped.
                            if ((!data.albums.isNullOrEmpty())) {
                                (fragment.binding.recyclerView.adapter as? NotificationAlbumItemAdapter)?.let { album ->
                                    album.refreshDataList(data.albums)
                                }

                            }

                            val redirection = data.redirection
                            if (redirection != null) {
                                // The call-to-action is shown only when both the redirection and
                                // its target are non-null.
                                if (redirection.target != null) {
                                    fragment.binding.viewCta.visibility = View.VISIBLE
                                    // The tag carries the redirection, so the fragment's click
                                    // handler can read it from the view.
                                    fragment.binding.viewCta.tag = redirection
                                    fragment.binding.viewCta.setOnClickListener(fragment)
                                    fragment.binding.textCta.text = data.redirection?.title
                                } else {
                                    fragment.binding.viewCta.visibility = View.GONE
                                }

                            } else {
                                fragment.binding.viewCta.visibility = View.GONE
                            }

                            // The date is parsed with dateFormat1 and reformatted with
                            // dateFormat3; when createdAt is null, the text is left as it was.
                            if (data.createdAt != null) {
                                val date = UiUtil.dateToString(
                                    UiUtil.StringToDate(data.createdAt, UiUtil.dateFormat1),
                                    UiUtil.dateFormat3
                                )
                                fragment.binding.textCreateDate.text = date
                            }

                        }

                    }
                }
            }
        }

        scope.launch {
            fragment.viewModel.action.collect {
                when (it) {
                    // FinishView closes the page; the progress actions do nothing here.
                    NotificationAction.FinishView -> fragment.onBackPressed()

                    NotificationAction.HideProgress -> {
                    }

                    NotificationAction.ShowProgress -> {
                    }

                    else -> {}
                }
            }
        }
    }
}
