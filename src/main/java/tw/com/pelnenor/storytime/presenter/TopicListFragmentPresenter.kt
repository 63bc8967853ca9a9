/*
 * Loads and shows the topic list. onViewCreate registers ActivityReceiver for the
 * "com.storytime.allActivityReceiver" action. It then either fetches all topics through
 * API.TopicV2 or reports offline with 1998. The callback sends 509 with a non-empty list, or 1997
 * with the error message. The retry button and network changes go through onNetworkChange. Item
 * clicks add type and page keys to the item's tag Bundle and request navigation with 516.
 * onViewDestroy unregisters the receiver, so create and destroy must come in pairs.
 */
package tw.com.pelnenor.storytime.presenter

import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.api.API
import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse
import tw.com.pelnenor.storytime.model.response.TopicListResponse
import tw.com.pelnenor.storytime.util.NetworkUtil
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

class TopicListFragmentPresenter(context: Context, updateUi: IUpdateUi) : BasePresenter(context, updateUi) {

    /**
     * Created once with the presenter. Each onViewCreate must be matched by one onViewDestroy,
     * because unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered.
     */
    private var activityReceiver: ActivityReceiver = ActivityReceiver()

    override fun onViewCreate() {
        super.onViewCreate()
        //註冊廣播
        ContextCompat.registerReceiver(context, activityReceiver,
                IntentFilter("com.storytime.allActivityReceiver"),
                ContextCompat.RECEIVER_EXPORTED)

        //連線判斷
        if (NetworkUtil.isNetworkAvailable(context)) {
            // Online at creation time: the fetch result arrives in getAllTopicV2Callback.
            API.TopicV2.getAllTopicsV2(getAllTopicV2Callback)
        } else {
            // Offline: 1998 shows the no-network state, and nothing is fetched until
            // text_try_again or onNetworkChange(true).
            updateUi(1998)
        }
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        //反註冊廣播
        context.unregisterReceiver(activityReceiver)
    }

    /**
     * Although declared after onViewCreate, this initializer runs during construction, so the
     * field is set before any lifecycle call uses it.
     */
    private val getAllTopicV2Callback = object : UiCallback.TopicV2.GetAllTopicsV2Callback {
        override fun onGetAllTopicsV2Success(topicListResponse: TopicListResponse?) {

            val list = topicListResponse?.data
            // A null response, null data or an empty list sends no update at all, so the view
            // keeps what it already shows.
            if (list == null || list.isEmpty()) {
                // no topics, nothing to update
                return
            }

            updateUi(509, list)
        }

        override fun onError(errorResponse: BaseErrorResponse.Error?) {
            // The message is null when errorResponse is null; the view receives that null as it
            // is.
            updateUi(1997, errorResponse?.message)
        }

    }

    override fun onClick(view: View) {
        when (view.id) {

            R.id.text_try_again -> {
                // Retry checks connectivity now and reuses the network-change path: it fetches
                // when online and sends 1998 when offline.
                onNetworkChange(isNetworkAvailable())
            }

            R.id.view_item -> {
                // Only items tagged with a Bundle navigate; the keys are written into that same
                // tag Bundle, so they stay on it for later clicks.
                if (view.tag is Bundle) {
                    //設定點擊的類別為主題MoreListWithPaginationFragment:
                    (view.tag as Bundle).putSerializable("type", MoreListWithPaginationFragmentPresenter.MoreType.TOPIC)
                    //導向page為:主題MoreListWithPaginationFragment:
                    (view.tag as Bundle).putSerializable("page", Constant.ScreenFeature.VIEW_MORE_LIST)
                    updateUi(516, view.tag as Bundle)
                }
            }

        }
    }

    /**
     * Each true call issues a new full fetch; repeated true calls mean repeated requests.
     */
    override fun onNetworkChange(isAvailable: Boolean) {
        when (isAvailable) {
            true -> {
                //重新取得topic
                API.TopicV2.getAllTopicsV2(getAllTopicV2Callback)
            }
            else -> {
                updateUi(1998)
            }
        }
    }

    /**
     * Gives the same result as NetworkUtil.isNetworkAvailable(context).
     */
    private fun isNetworkAvailable(): Boolean {
        return when (NetworkUtil.isNetworkAvailable(context)) {
            true -> {
                true
            }
            else -> {
                false
            }
        }
    }

}
