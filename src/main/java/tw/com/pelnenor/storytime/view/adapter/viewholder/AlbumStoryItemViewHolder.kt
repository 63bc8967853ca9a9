/*
 * Binds one story row of an album list: it shows the title, an optional cover, publish state,
 * duration, a playing indicator and a download-state tag. Views are looked up once in findViews
 * from init, and bindViews fills them each time the holder is reused. The flags from isItemSelect
 * and isShowPic are only read inside bindViews, so callers must set them before binding. The
 * download tag comes from checkDownloadStatusTag, which queries DownloadService, and
 * switchDownloadStatusTag turns that state into visibility of three indicator views.
 */
package tw.com.pelnenor.storytime.view.adapter.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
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
 * Row clicks and the more button share the optional listener given here; a null listener leaves
 * both without click handling.
 */
class AlbumStoryItemViewHolder(
    itemView: View,
    private val mOnClickListener: View.OnClickListener?
) : BaseAdapterViewHolder<IncludeStoriesVO>(itemView) {

    private var imgAlbum: ImageView? = null
    private var textTitle: TextView? = null
    private var textTime: TextView? = null
    private var imgAudio: ImageView? = null // 選取顯示
    private var imgMore: ImageView? = null
    private var viewAlbumPic: View? = null // 播放列表：控制顯/隱
    private var viewDurationLinearInfo: View? = null
    private var viewUnpublishedLinearInfo: View? = null

    /**
     * Holds the value from isItemSelect until the next bindViews reads it to show or hide the
     * animated audio icon.
     */
    private var isItemSelect: Boolean = false // 切換音樂播放時會重建顯示數據
    /**
     * Set through isShowPic; false keeps the cover area hidden whatever the network state.
     */
    private var isShowPic: Boolean = false

    private var viewDownload: View? = null
    private var imgDownloadingTag: LottieAnimationView? = null
    private var imgDownloadInQueueTag: ImageView? = null

    init {
        findViews()
    }

    /**
     * Item音樂 播放中：控制顯隱
     * @param isSelect
     */
    fun isItemSelect(isSelect: Boolean) {
        this.isItemSelect = isSelect
    }

    /**
     * Album封面：隱藏顯示
     * @param isShow
     */
    fun isShowPic(isShow: Boolean) {
        this.isShowPic = isShow
    }

    /**
     * Runs once from init; views missing from the layout stay null, which is why every later
     * access uses safe calls.
     */
    override fun findViews() {
        viewDurationLinearInfo = itemView.findViewById(R.id.view_time) // 播放長度
        viewUnpublishedLinearInfo = itemView.findViewById(R.id.view_unpublished) // 未發佈
        // Starts hidden; bindViews sets it per item from the publish state.
        viewUnpublishedLinearInfo?.visibility = View.GONE

        /* 封面、文字 */
        viewAlbumPic = itemView.findViewById(R.id.view_pic_layout)
        textTitle = itemView.findViewById(R.id.text_playlist_title) // 文字應存在
        textTime = itemView.findViewById(R.id.text_time)
        imgAudio = itemView.findViewById(R.id.img_audio) // 選取顯示
        imgMore = itemView.findViewById(R.id.img_playlist_more) // list item 更多
        imgAlbum = itemView.findViewById(R.id.img_pic)

        viewDownload = itemView.findViewById(R.id.layout_download_tag)

        imgDownloadingTag = itemView.findViewById(R.id.view_download_lottie_progress_bar)
        // The Lottie animation is loaded from an asset file by name, and playback is started or
        // paused only in switchDownloadStatusTag.
        imgDownloadingTag?.setAnimation("loadingProgress.json")

        imgDownloadInQueueTag = itemView.findViewById(R.id.img_download_in_queue)


    }

    override fun bindViews(includeStoriesVO: IncludeStoriesVO) {
        val data = includeStoriesVO.attributes
        // 播放列表名稱
        textTitle?.text = data?.name
        //播放列表 封面圖片
        val coverPath = includeStoriesVO.albumImgPath

        // All three conditions must hold to show the cover. Offline, or with isShowPic false, the
        // whole cover layout is GONE rather than showing a placeholder.
        if (imgAlbum != null && isShowPic && NetworkUtil.isNetworkAvailable(context)) {
            // 處理顯示
            viewAlbumPic?.visibility = View.VISIBLE
            // 圖片網址路徑
            if (!TextUtils.isEmpty(coverPath)) {
                // Starts a load only when the path is non-empty; otherwise the layout stays
                // visible with no new image requested.
                ImageLoaderHelper.instance.loadImage(
                    context,
                    coverPath,
                    R.drawable.place_holder_album,
                    imgAlbum!!
                )
            }
        } else {
            // Also covers a null imgAlbum, so a layout without the image view never reserves cover
            // space.
            viewAlbumPic?.visibility = View.GONE
        }

        //播放列表 文字(已發佈／未發布)
        if (includeStoriesVO.isPublished) {
            textTitle?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.black_3B3A3A
                )
            )
            viewDurationLinearInfo?.visibility = View.VISIBLE
            viewUnpublishedLinearInfo?.visibility = View.GONE

            // 播放長度
            val durationVal = data?.duration

            // A null duration clears the text so a reused holder does not keep the previous row's
            // time.
            if (null != durationVal) {
                val secondTime = UiUtil.parseTime(durationVal)
                textTime?.text = secondTime
            } else {
                textTime?.text = ""
            }

            // 選取之音樂
            if (isItemSelect) {
                // The GIF is loaded from a raw resource through Glide on every bind while
                // selected, not cached in the holder.
                if (imgAudio != null) {
                    val requestBuilder =
                        Glide.with(context).asGif().load(R.raw.icon_audio)
                    requestBuilder.into(imgAudio!!)
                }
                imgAudio?.visibility = View.VISIBLE
            } else
                imgAudio?.visibility = View.GONE

            //更新下載狀態UI
            val cacheStoryList = DownloadService.getInstance(context).cacheDownloadStoryList
            // Matches by id against the downloaded cache; the first match ends the search.
            var story: IncludeStoriesVO? = null
            if (cacheStoryList != null && cacheStoryList.isNotEmpty()) {
                for (item in cacheStoryList) {//透過比對得到已下載的故事
                    if (item.id == includeStoriesVO.id) {
                        story = item
                        break
                    }
                }
                if (story != null) {
                    viewDownload?.visibility = View.VISIBLE
                } else {
                    viewDownload?.visibility = View.GONE
                }
            } else {
                viewDownload?.visibility = View.GONE
            }
            // Every branch of switchDownloadStatusTag also sets viewDownload, so the visibility
            // set just above is replaced by the result of this call.
            val downloadState = this.checkDownloadStatusTag(includeStoriesVO)
            this.switchDownloadStatusTag(downloadState)
        } else {
            textTitle?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.gray_B5B6B6
                )
            )
            imgAudio?.visibility = View.GONE
            viewDurationLinearInfo?.visibility = View.GONE
            viewUnpublishedLinearInfo?.visibility = View.VISIBLE
            // State 0 hides all download indicators, so unpublished rows never show a download
            // tag.
            this.switchDownloadStatusTag(0)
        }

        // Tags carry the bound item so the shared listener can read which story was tapped.
        imgMore?.tag = includeStoriesVO
        imgMore?.setOnClickListener(mOnClickListener)
        // Gives the row a fixed id so the listener can tell a row tap from a tap on imgMore, which
        // keeps its own id.
        itemView.id = R.id.view_item // 主要視圖(view_more 外都是)
        itemView.tag = includeStoriesVO
        itemView.setOnClickListener(mOnClickListener)
    }

    /**
     *  Switch download status and tag
     */
    private fun switchDownloadStatusTag(state: Int) {
        // Every branch sets all three indicators, so a recycled holder is never left showing a
        // stale state.
        when (state) {
            // downloading
            2 -> {
                viewDownload?.visibility = View.GONE
                imgDownloadingTag?.visibility = View.VISIBLE
                // Only the downloading state plays the animation; the other branches pause it so
                // hidden rows do not keep animating.
                imgDownloadingTag?.playAnimation()
                imgDownloadInQueueTag?.visibility = View.GONE
            }
            // in queue
            1 -> {

                viewDownload?.visibility = View.GONE
                imgDownloadingTag?.visibility = View.GONE
                imgDownloadingTag?.pauseAnimation()
                imgDownloadInQueueTag?.visibility = View.VISIBLE
            }
            // downloaded
            3 -> {

                viewDownload?.visibility = View.VISIBLE
                imgDownloadingTag?.visibility = View.GONE
                imgDownloadingTag?.pauseAnimation()
                imgDownloadInQueueTag?.visibility = View.GONE
            }
            // not downloaded
            else -> {
                viewDownload?.visibility = View.GONE
                imgDownloadingTag?.visibility = View.GONE
                imgDownloadingTag?.pauseAnimation()
                imgDownloadInQueueTag?.visibility = View.GONE
            }
        }
    }

    /**
     * check story download state
     * @return 3 downloaded, 2 downloading, 1 in queue, 0 not downloaded
     */
    private fun checkDownloadStatusTag(story: IncludeStoriesVO): Int {
        //check if story is downloaded
        var firstStoryNode: IncludeStoriesVO? = null
        // The checks run in priority order: downloaded, then downloading, then queued. For
        // example, a story id found in both the cache list and tempDownloadQueue returns 3,
        // because the later checks are never reached.
        val storyList = DownloadService.getInstance(context).cacheDownloadStoryList
        for (item in storyList) {
            if (item.id == story.id) {
                firstStoryNode = item
                break
            }
        }
        if (firstStoryNode != null) {
            return 3
        }
        //check story is downloading
        firstStoryNode = null
        // Only one story is compared here, so at most one row at a time reports state 2.
        val downloadingStory = DownloadService.getInstance(context).downloadingStory
        if (downloadingStory != null) {
            if (downloadingStory.id == story.id) {
                firstStoryNode = downloadingStory
            }
        }
        if (firstStoryNode != null) {
            return 2
        }
        //check if story is in queue
        firstStoryNode = null
        val tempStoryList = DownloadService.getInstance(context).tempDownloadQueue
        // A null queue is treated as empty and falls through to 0.
        if (tempStoryList != null) {
            for (item in tempStoryList) {
                if (item.id == story.id) {
                    firstStoryNode = item
                    break
                }
            }
        }
        if (firstStoryNode != null) {
            return 1
        }

        return 0
    }


}
