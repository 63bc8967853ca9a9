/*
 * Adds listening time and story, interactive-story and share events to the stored progress of
 * every quest campaign. Progress lives in QuestCampaignProgressProvider as a map keyed by quest
 * id. Each record method reads the whole map, adds the value to every entry, and writes the whole
 * map back with insertList. Listening time is counted by a once-a-second coroutine that runs after
 * setIsPlaying(true). That coroutine writes in chunks of about a minute, and setIsPlaying(false)
 * writes the remainder and stops it. recordActiveQuest trims and fills the map so it holds exactly
 * the given active quest ids.
 */
package tw.com.pelnenor.storytime.media.service

import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.db.provider.QuestCampaignProgressProvider
import tw.com.pelnenor.storytime.model.local.QuestCampaignProgress

class QuestCampaignService @Inject constructor(
    private var questCampaignProgressProvider: QuestCampaignProgressProvider
) {
    private val TAG = "QuestCampaignService"

    /**
     * At most one counting job runs, since init cancels the previous one before starting another.
     */
    private var mRecordTimePositionJob: Job? = null

    // listened time is kept in milliseconds
    private var mRecordTimeMilliSecond: Long = 0

    private var _isPlaying: Boolean? = false
    fun setIsPlaying(value: Boolean) {
        _isPlaying = value

        Timber.d("$TAG setIsPlaying: $value")
        // true twice restarts the job but keeps the counter; false writes whatever was counted,
        // even 0, then stops counting.
        if (value) {
            init()
        } else {
            // Writing happens before cancelling, so a partial amount under a minute is still
            // stored; recordListenMilliSeconds then resets the counter to 0.
            recordListenMilliSeconds(mRecordTimeMilliSecond)
            destroy()
        }
    }

    private fun init() {
        mRecordTimePositionJob?.cancel()
        mRecordTimePositionJob = null
        mRecordTimePositionJob = initRecordTimeJob()
    }

    private fun initRecordTimeJob(): Job {
        return MainScope().launch {
            while (true) {
                // The check comes before the increment. After 60 ticks the counter is 60000, so
                // the 61st tick writes 60000, resets to 0 and adds 1000.
                if (mRecordTimeMilliSecond >= 60000) {
                    recordListenMilliSeconds(mRecordTimeMilliSecond)
                }

                // Each tick adds a full second before delaying, so the first second is counted as
                // soon as the job starts.
                mRecordTimeMilliSecond += 1000

                delay(1000L)
            }
        }
    }

    /**
     * The same amount is added to every stored campaign; with an empty map nothing is written, but
     * the counter is still reset to 0.
     */
    private fun recordListenMilliSeconds(listenMilliSeconds: Long) {
        Timber.d("$TAG recordListenMilliSeconds: $listenMilliSeconds")
        val progressList = questCampaignProgressProvider.findAll()
        progressList.entries.forEach {
            it.value.listenedMilliSeconds += listenMilliSeconds
        }
        questCampaignProgressProvider.insertList(progressList)

        mRecordTimeMilliSecond = 0
    }

    fun destroy() {
        mRecordTimePositionJob?.cancel()
        mRecordTimePositionJob = null
    }

    fun findQuestProgress(questId: Int): QuestCampaignProgress? =
        questCampaignProgressProvider.findById(questId)

    /**
     * Example: stored ids {1, 2} and active [2, 3] remove 1, keep 2 with its progress, and add 3
     * as fresh progress.
     */
    fun recordActiveQuest(activeQuestIds: List<Int>) {
        //update all active quest
        val progressList = questCampaignProgressProvider.findAll()

        //remove inactive quest in progress list
        progressList.keys.removeIf { !activeQuestIds.contains(it) }

        //insert active quest into progress list
        activeQuestIds.forEach {
            // putIfAbsent leaves existing progress untouched for ids already in the map.
            progressList.putIfAbsent(it, QuestCampaignProgress(it))
        }
        questCampaignProgressProvider.insertList(progressList)
    }

    /**
     * Overwrites the quest's progress with a fresh QuestCampaignProgress, whether or not the quest
     * had progress before.
     */
    fun resetQuestProgressById(questId: Int) {

        questCampaignProgressProvider.insertById(questId, QuestCampaignProgress(questId))
    }


    /**
     * Every stored campaign receives the story id, not only the ones that may use it.
     */
    fun recordListenStoryId(storyId: Int) {
        val progressList = questCampaignProgressProvider.findAll()
        progressList.entries.forEach {
            it.value.listenedStories.add(storyId)
        }
        questCampaignProgressProvider.insertList(progressList)
    }

    fun recordInteractiveStoryId(interactiveStoryId: Int) {
        val progressList = questCampaignProgressProvider.findAll()
        progressList.entries.forEach {
            it.value.listenedInteractiveStories.add(interactiveStoryId)
        }
        questCampaignProgressProvider.insertList(progressList)
    }

    /**
     * Only album and official-playlist shares are recorded; any other feature is logged as an
     * error and ignored.
     */
    fun recordShareId(type: Constant.ScreenFeature, shareId: Int) {
        when (type) {
            Constant.ScreenFeature.VIEW_ALBUM -> recordShareAlbumId(shareId)
            Constant.ScreenFeature.VIEW_OFFICIAL_PLAYLIST -> recordSharePlaylistId(shareId)
            else -> {
                Timber.e("$TAG unknown recordShareId: $type, $shareId")
            }
        }
    }

    private fun recordShareAlbumId(albumId: Int) {
        val progressList = questCampaignProgressProvider.findAll()
        progressList.entries.forEach {
            it.value.sharedAlbums.add(albumId)
        }
        questCampaignProgressProvider.insertList(progressList)
    }

    private fun recordSharePlaylistId(playlistId: Int) {
        val progressList = questCampaignProgressProvider.findAll()
        progressList.entries.forEach {
            it.value.sharedPlaylists.add(playlistId)
        }
        questCampaignProgressProvider.insertList(progressList)
    }
}
