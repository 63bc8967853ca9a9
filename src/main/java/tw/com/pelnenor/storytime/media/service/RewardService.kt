/*
 * Counts how long the current story has been playing and, once it qualifies, logs a
 * listen-complete event and posts a reward request for it. init starts a loop on the main scope
 * that wakes every mDelayTime ms, adds one tick while mIsPlaying is true and asks isReward whether
 * to call sendReward. Callers feed state in through setIsPlaying, setPlayerSpeed and
 * onMediaItemTransition, and a new story id resets the count and the sent flag. destroy clears the
 * state and cancels the loop. Failed posts are appended to AppConfig.rewardErrorList.
 */
package tw.com.pelnenor.storytime.media.service

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import tw.com.pelnenor.storytime.api.API
import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.extensions.isDownloaded
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.model.local.RewardResponse
import tw.com.pelnenor.storytime.model.request.PostRewardRequest
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse
import tw.com.pelnenor.storytime.tracking.LogService

class RewardService {

    /**
     * This is a constant true, so sendReward always goes on past its early return to logging and
     * posting.
     */
    private val isRelease = true
    private var mPlayerSpeed = 1.0f
    /**
     * Milliseconds between ticks of the listen loop, kept at 1000 / speed so that each tick stands
     * for one second of content.
     */
    private var mDelayTime: Long = 1000L

    private var mIsPlaying = false
    private var mCurMediaItem: IncludeStoriesVO? = null
    private var mIsHaveSendReward = false
    private var mCurMediaTotalListenTime = 0
    private var mRecordMediaListenJob: Job? = null

    fun setIsPlaying(isPlaying: Boolean) {
        mIsPlaying = isPlaying
    }

    fun setPlayerSpeed(speed: Float) {
        mPlayerSpeed = speed
        // Example: speed 2.0 gives 500 ms, so 180 ticks pass in 90 real seconds. Speed 0 gives
        // Infinity, which toLong turns into Long.MAX_VALUE.
        mDelayTime = (1000 / speed).toLong()
    }

    /**
     * Runs on the main thread until it is cancelled. mDelayTime is read again on each pass, so a
     * speed change takes effect at the next wait.
     */
    private fun launchRecordMediaListenTime() = MainScope().launch {
        while (true) {
            if (mIsPlaying) {
                mCurMediaTotalListenTime += 1

                if (isReward(mIsHaveSendReward, mCurMediaItem, mCurMediaTotalListenTime)) {
                    sendReward(mCurMediaItem, mCurMediaTotalListenTime)
                }
            }
            delay(mDelayTime)
        }
    }

    private fun sendReward(mediaItem: IncludeStoriesVO?, totalListenTime: Int) {
        Timber.i("sendReward: ${mediaItem?.id.toString()}, $totalListenTime")

        // The flag is set before the isRelease check, so isReward returns false from the next tick
        // on and each item is attempted once.
        mIsHaveSendReward = true

        if (!isRelease) {
            return
        }

        LogService.instance.storyListenComplete(
            mediaItem?.id.toString(), mediaItem?.attributes?.name,
            mediaItem?.albumTitle, mediaItem?.albumAuthor, mediaItem?.groupAge
        )

        val request = PostRewardRequest("stories", mediaItem?.id)
        API.Reward.postReward(request, object : UiCallback.Reward.PostRewardCallback {
            override fun onPostRewardSuccess(rewardResponse: RewardResponse?) {
                mApiCallback.onPostRewardSuccess(rewardResponse)
            }

            override fun onError(errorResponse: BaseErrorResponse.Error?) {
                // apply adds the failed request to the current list, and that same list is then
                // assigned back.
                AppConfig.rewardErrorList = AppConfig.rewardErrorList.apply {
                    add(request)
                }
            }
        })
    }

    fun init() {
        Timber.i("init")

        initData(false, null, false, 0)
        // Cancelling the old job first means only one loop is ticking when init is called again.
        mRecordMediaListenJob?.cancel()
        mRecordMediaListenJob = null
        mRecordMediaListenJob = launchRecordMediaListenTime()
    }

    private fun initData(
        isPlaying: Boolean,
        curMediaItem: IncludeStoriesVO?,
        isHaveSendReward: Boolean,
        mediaTotalListenTime: Int
    ) {
        Timber.i(
            "initData: isPlaying-$isPlaying, curMediaItem-${curMediaItem?.id.toString()}, " +
                    "isHaveSendReward-$isHaveSendReward, mediaTotalListenTime-$mediaTotalListenTime"
        )

        mIsPlaying = isPlaying
        mCurMediaItem = curMediaItem
        mIsHaveSendReward = isHaveSendReward
        mCurMediaTotalListenTime = mediaTotalListenTime
    }

    fun onMediaItemTransition(mediaItem: IncludeStoriesVO?, isPlaying: Boolean = false) {
        Timber.i(
            "onMediaItemTransition: new-${mediaItem?.id}, old-${mCurMediaItem?.id}"
        )

        if (mediaItem == null) {
            initData(isPlaying, null, false, 0)
        } else {
            // A repeated transition to the same id keeps the count and the sent flag, and it
            // leaves mIsPlaying unchanged.
            if (mediaItem.id != mCurMediaItem?.id) {
                initData(isPlaying, mediaItem, false, 0)
            } else {
                Timber.i("onMediaItemTransition: same mediaItem.Id")
            }
        }
    }

    fun destroy() {
        Timber.i("destroy")
        // After this no loop runs until init is called again, so the setters only store values.
        initData(false, null, false, 0)
        mRecordMediaListenJob?.cancel()
        mRecordMediaListenJob = null
    }

    private fun isReward(
        isHaveSendReward: Boolean,
        mediaItem: IncludeStoriesVO?,
        totalListenTime: Int
    ): Boolean {
        // Downloaded items never earn a reward here, and neither does an item whose reward was
        // already sent.
        val localReward = mediaItem?.isDownloaded() ?: false
        val isReward = if (localReward || isHaveSendReward) {
            false
        } else if (totalListenTime <= 180) {
            totalListenTime > (mediaItem?.attributes?.duration ?: Int.MAX_VALUE) / 2
        } else {
            // Past 180 ticks any story qualifies, so a story with duration 600 rewards at tick
            // 181.
            true
        }

        Timber.i(
            "id: ${mediaItem?.id}, isDownloaded: $localReward, " +
                    " duration: ${mediaItem?.attributes?.duration}, isReward: $isReward, " +
                    "totalListenTime: $totalListenTime"
        )
        return isReward
    }

    /**
     * Receives the successes that sendReward forwards and only logs the reward id and type.
     */
    private val mApiCallback = object : UiCallback.Reward.PostRewardCallback {
        override fun onPostRewardSuccess(rewardResponse: RewardResponse?) {
            Timber.i(
                "onPostRewardSuccess: id:${rewardResponse?.data?.rewardId}, " +
                        "type:${rewardResponse?.data?.rewardType}"
            )
        }

        override fun onError(errorResponse: BaseErrorResponse.Error?) {
            AppConfig.rewardErrorList = AppConfig.rewardErrorList.apply {
                add(PostRewardRequest("stories", mCurMediaItem?.id))
            }
        }
    }
}
