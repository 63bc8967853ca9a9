/*
 * Binds one album story row and shows its title, an optional album picture, and either the story
 * length, a listening progress bar or an unpublished block. Which of these appears depends on
 * whether the story is published and whether it is the selected item. Download state is read from
 * the DownloadService singleton in priority order (downloaded, downloading, queued) and mapped to
 * a status code that toggles two parallel sets of download indicators. The adapter must call
 * isItemSelect and isShowPic before bindViews, because bindViews reads both flags and the holder
 * is reused across rows. The row and the more icon share one click listener, and each view's tag
 * carries the story.
 */
package tw.com.pelnenor.storytime.view.adapter.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.util.NetworkUtil
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.util.helper.DownloadService
import tw.com.pelnenor.storytime.util.helper.ImageLoaderHelper

/**
 * @Description: 包含進度的專輯故事 viewholder
 */
class AlbumStoryItemWithProgressViewHolder(itemView: View,
                                           private val mOnClickListener: View.OnClickListener?) : BaseAdapterViewHolder<IncludeStoriesVO>(itemView) {
    private var imgMore: ImageView? = null
    private var viewAlbumPic: View? = null
    private var imgAlbum: ImageView? = null
    private var imgAudio: ImageView? = null
    private var viewDurationLinearInfo: View? = null     // 顯示故事時間的區塊
    private var viewProgressLinearInfo: View? = null         // 顯示進度條的區塊
    private var viewUnpublishedLinearInfo: View? = null  // 顯示未上架的區塊
    private var progressBar: ProgressBar? = null
    private var textTitle: TextView? = null
    private var textTime: TextView? = null
    /**
     * These flags persist between binds, so a recycled holder keeps the previous row's value
     * unless the setter is called again before binding.
     */
    private var isItemSelect = false
    private var isShowPic = false
    private var imgDownloadingTag: LottieAnimationView? = null
    private var viewDownloadTag: View? = null
    private var imgDownloadingInProgressViewTag: LottieAnimationView? = null
    private var imgDownloadIcon: ImageView? = null
    private var imgDownloadInQueueTag: ImageView? = null
    private var imgDownloadInQueueInProgressViewTag: ImageView? = null

    /**
     * This init follows the field declarations, so their null initializers run first and do not
     * overwrite the views that findViews assigns.
     */
    init {
        findViews()
    }

    fun isItemSelect(isSelect: Boolean) {
        isItemSelect = isSelect
    }

    fun isShowPic(isShow: Boolean) {
        isShowPic = isShow
    }

    override fun findViews() {
        viewAlbumPic = itemView.findViewById<View>(R.id.view_pic_layout)
        viewDurationLinearInfo = itemView.findViewById(R.id.view_time)
        viewProgressLinearInfo = itemView.findViewById(R.id.view_progress)
        viewUnpublishedLinearInfo = itemView.findViewById(R.id.view_unpublished)
        // Hidden by default, though bindViews also sets this block's visibility on both the
        // published and unpublished paths.
        viewUnpublishedLinearInfo?.visibility = View.GONE
        progressBar = itemView.findViewById(R.id.progress) as ProgressBar?
        textTitle = itemView.findViewById(R.id.text_playlist_title) as TextView?
        textTime = itemView.findViewById(R.id.text_time) as TextView?
        imgAudio = itemView.findViewById(R.id.img_audio) as ImageView?
        imgMore = itemView.findViewById(R.id.img_playlist_more) as ImageView?
        imgAlbum = itemView.findViewById<View>(R.id.img_pic) as ImageView?
        imgDownloadIcon = itemView.findViewById(R.id.img_download_tag_in_progress_view) as ImageView?
        imgDownloadingTag = itemView.findViewById(R.id.view_download_lottie_progress_bar) as LottieAnimationView?
        imgDownloadingTag?.setAnimation("loadingProgress.json")

        // Both Lottie views load the same animation asset, and switchDownloadStatusTag plays them
        // only for status 2.
        imgDownloadingInProgressViewTag = itemView.findViewById(R.id.view_download_lottie_progress_bar_in_progress_view) as LottieAnimationView?
        imgDownloadingInProgressViewTag?.setAnimation("loadingProgress.json")
        imgDownloadInQueueTag = itemView.findViewById(R.id.img_download_in_queue) as ImageView?
        imgDownloadInQueueInProgressViewTag = itemView.findViewById(R.id.img_download_in_queue_in_progress_view) as ImageView?

        viewDownloadTag = itemView.findViewById(R.id.layout_download_tag)
    }

    override fun bindViews(includeStoriesVO: IncludeStoriesVO) {
        val attributes = includeStoriesVO.attributes

        textTitle?.text = attributes?.name
        val albumImagePath = includeStoriesVO.albumImgPath
        // The picture block appears only when the path is non-empty, the image view exists and
        // isShowPic was set. Otherwise the whole block is hidden.
        if (!TextUtils.isEmpty(albumImagePath) && imgAlbum != null && isShowPic) {
            // When offline, the block is hidden instead of showing the placeholder drawable.
            if (NetworkUtil.isNetworkAvailable(context)) {
                viewAlbumPic?.visibility = View.VISIBLE
                ImageLoaderHelper.getInstance().loadImage(context, albumImagePath, R.drawable.place_holder_album, imgAlbum!!)
            } else {
                viewAlbumPic?.setVisibility(View.GONE)
            }
        } else {
            viewAlbumPic?.visibility = View.GONE
        }

        // 專輯故事是否已經上架
        if (includeStoriesVO.isPublished) {
            textTitle?.setTextColor(ContextCompat.getColor(context, R.color.black_3B3A3A))
            viewUnpublishedLinearInfo?.visibility = View.GONE

            // 時間長度
            val duration = attributes?.duration
            // A missing duration clears the text, so a recycled row never shows another story's
            // time.
            if (duration != null) {
                textTime?.text = UiUtil.parseTime(duration)
            } else {
                textTime?.text = ""
            }

            // Download StatusTag
            val status = checkDownloadStatusTag(includeStoriesVO)
            // The status is applied before the selection branch, so the playing row's download
            // indicators are also updated.
            switchDownloadStatusTag(status)

            // 透過 isItemSelect 決定是否顯示正在撥放中，或顯示剩餘時間
            if (isItemSelect) {     // 正在撥放中，需顯示出聲音的播放圖示
                // The animated audio icon is loaded again through Glide each time the selected row
                // is bound.
                if (imgAudio != null) {
                    Glide.with(context)
                            .asGif()
                            .load(R.raw.icon_audio)
                            .into(imgAudio!!)
                }
                imgAudio?.visibility = View.VISIBLE
                viewDurationLinearInfo?.visibility = View.VISIBLE
                viewProgressLinearInfo?.visibility = View.GONE

            } else {                            // 沒有正在播放的專輯故事，分別更新進度或總時間的顯示
                imgAudio?.visibility = View.GONE

                // 聽過，顯示進度條
                val historyDuration = attributes?.currentDuration
                // A null or zero currentDuration counts as never listened, so the total time is
                // shown instead of the bar.
                if (historyDuration != null && historyDuration != 0L) {
                    // Example: a history of 90000 and a duration of 180 give 90000 / (180 ×
                    // 1000.0) × 100 = 50. A null duration yields 0.
                    progressBar?.progress = getProgressPercentage(historyDuration, duration)
                    viewDurationLinearInfo?.visibility = View.GONE
                    viewProgressLinearInfo?.visibility = View.VISIBLE

                } else {    // 尚未聽過此故事，顯示總時間
                    viewDurationLinearInfo?.visibility = View.VISIBLE
                    viewProgressLinearInfo?.visibility = View.GONE
                }
            }

        } else {
            // Unpublished stories get a grey title and hide the audio icon, time and progress. The
            // download status is not updated on this path.
            textTitle?.setTextColor(ContextCompat.getColor(context, R.color.gray_B5B6B6))
            imgAudio?.visibility = View.GONE
            viewDurationLinearInfo?.visibility = View.GONE
            viewProgressLinearInfo?.visibility = View.GONE

            viewUnpublishedLinearInfo?.visibility = View.VISIBLE
        }


        // 更多icon的事件
        imgMore?.tag = includeStoriesVO
        // The tag carries the story, so the shared listener knows which item's more icon was
        // tapped.
        imgMore?.setOnClickListener(mOnClickListener)

        // item view 事件
        itemView.id = R.id.view_item
        // The fixed id lets the shared listener tell a row tap apart from a more-icon tap. The tag
        // supplies the story.
        itemView.tag = includeStoriesVO
        itemView.setOnClickListener(mOnClickListener)
    }

    /**
     * The formula treats history as milliseconds and total as seconds. If either value is null,
     * the result is 0.
     */
    private fun getProgressPercentage(history: Long?, total: Int?): Int {
        return if (history == null || total == null) {
            0
        } else {
            (history / (total * 1000.0) * 100).toInt()
        }
    }


    /**
     * Every branch sets all eight indicators, so a reused row never keeps indicators from an
     * earlier status. Hidden Lottie views are paused.
     */
    private fun switchDownloadStatusTag(status: Int) {

        when (status) {
            // waiting in the download queue
            1 -> {
                viewDownloadTag?.visibility = View.GONE
                imgDownloadIcon?.visibility = View.GONE
                imgDownloadingTag?.visibility = View.GONE
                imgDownloadingTag?.pauseAnimation()
                imgDownloadingInProgressViewTag?.visibility = View.GONE
                imgDownloadingInProgressViewTag?.pauseAnimation()
                imgDownloadInQueueTag?.visibility = View.VISIBLE
                imgDownloadInQueueInProgressViewTag?.visibility = View.VISIBLE
            }

            // downloading
            2 -> {
                viewDownloadTag?.visibility = View.GONE
                imgDownloadIcon?.visibility = View.GONE
                imgDownloadingTag?.visibility = View.VISIBLE
                imgDownloadingTag?.playAnimation()
                imgDownloadingInProgressViewTag?.visibility = View.VISIBLE
                imgDownloadingInProgressViewTag?.playAnimation()
                imgDownloadInQueueTag?.visibility = View.GONE
                imgDownloadInQueueInProgressViewTag?.visibility = View.GONE
            }

            // already downloaded
            3 -> {
                viewDownloadTag?.visibility = View.VISIBLE
                imgDownloadIcon?.visibility = View.VISIBLE
                imgDownloadingTag?.visibility = View.GONE
                imgDownloadingTag?.pauseAnimation()
                imgDownloadingInProgressViewTag?.visibility = View.GONE
                imgDownloadingInProgressViewTag?.pauseAnimation()
                imgDownloadInQueueTag?.visibility = View.GONE
                imgDownloadInQueueInProgressViewTag?.visibility = View.GONE
            }

            else -> {
                viewDownloadTag?.visibility = View.GONE
                imgDownloadIcon?.visibility = View.GONE
                imgDownloadingTag?.visibility = View.GONE
                imgDownloadingTag?.pauseAnimation()
                imgDownloadingInProgressViewTag?.visibility = View.GONE
                imgDownloadingInProgressViewTag?.pauseAnimation()
                imgDownloadInQueueTag?.visibility = View.GONE
                imgDownloadInQueueInProgressViewTag?.visibility = View.GONE
            }
        }

    }

    /**
     * Check the download status of this story.
     * @param story The story we need check for download status
     * @return 0 not downloaded, 1 waiting in the download queue, 2 downloading, 3 already downloaded
     */
    private fun checkDownloadStatusTag(story: IncludeStoriesVO): Int {

        // The first match returns immediately, so a story found in the downloaded list reports 3
        // even if it also appears in the current download or the queue.
        DownloadService.getInstance(context).cacheDownloadStoryList.forEach {
            if (it.id == story.id)
                return 3
        }

        val downloadingStory = DownloadService.getInstance(context).downloadingStory
        if (downloadingStory != null && downloadingStory.id == story.id) {
            return 2
        }

        val tempDownloadQueue = DownloadService.getInstance(context).tempDownloadQueue
        // A null queue is treated the same as an empty one, meaning the story is not queued.
        if (tempDownloadQueue != null) {
            tempDownloadQueue.forEach { downloadItem ->
                if (downloadItem.id == story.id)
                    return 1
            }
        }

        // Status 0 falls to the else branch of switchDownloadStatusTag, which hides every download
        // indicator.
        return 0
    }

}
