/*
 * Handles three share actions for an album or an official playlist: copy link to the clipboard,
 * share through a LINE URL, and the system share chooser. A caller first sets the data through
 * setAlbumShareData or setPlaylistShareData, which overwrite the type and all four content fields.
 * findViews then wires the three buttons to one shared listener. On a click, the listener records
 * the share with QuestCampaignService when a type and id exist. It also logs through LogService
 * with a label from getPositionType, performs the action when trialUrl is non-empty, and then
 * calls parentUpdateUi with code 401.
 */
package tw.com.pelnenor.storytime.view.viewholder

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import java.net.URLEncoder
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.media.service.QuestCampaignService
import tw.com.pelnenor.storytime.model.response.GalleryAlbumResponse
import tw.com.pelnenor.storytime.model.response.NewAlbumResponse
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

class ShareViewHolder(
    val context: Context,
    val parentUpdateUi: IUpdateUi,
    private val questCampaignService: QuestCampaignService
) {
    /**
     * This is null until one of the setters runs. It decides both the log label and whether
     * recordQuestCampaignService records anything.
     */
    private var shareType: Constant.ScreenFeature? = null
    private var shareId: Int? = null
    private var shareIcon: String? = null
    private var trialUrl: String? = null
    private var shareTitle: String? = null
    private var viewShareLink: View? = null
    private var viewShareLine: View? = null
    private var viewShareMore: View? = null

    /**
     * A null response still sets the type to album while clearing the id, URL, title and icon.
     */
    fun setAlbumShareData(data: NewAlbumResponse?) {
        shareType = Constant.ScreenFeature.VIEW_ALBUM
        shareId = data?.id
        trialUrl = data?.trialUrl
        shareTitle = data?.title
        shareIcon = data?.imagePath
    }

    fun setPlaylistShareData(data: GalleryAlbumResponse.GalleryAlbum?) {
        shareType = Constant.ScreenFeature.VIEW_OFFICIAL_PLAYLIST
        shareId = data?.id
        trialUrl = data?.trialUrl
        shareTitle = data?.title
        shareIcon = data?.imagePath
    }

    fun findViews(layoutView: View) {
        viewShareLink = layoutView.findViewById(R.id.view_share_link)
        viewShareLine = layoutView.findViewById(R.id.view_share_line)
        viewShareMore = layoutView.findViewById(R.id.view_share_more)

        viewShareLink?.setOnClickListener(onChildClickListener)
        viewShareLine?.setOnClickListener(onChildClickListener)
        viewShareMore?.setOnClickListener(onChildClickListener)
    }

    /**
     * Property initializers run during construction, so this listener already exists when
     * findViews is called later.
     */
    private val onChildClickListener = View.OnClickListener {
        when (it?.id) {
            R.id.view_share_link -> {
                // Copy link checks the URL before recording or logging. An empty URL therefore
                // leaves no record or log entry here.
                if (TextUtils.isEmpty(trialUrl)) return@OnClickListener
                recordQuestCampaignService()

                LogService.getInstance()
                        .shareListClick("複製連結", getPositionType(shareType))
                val clipboard =
                        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip label is the title followed by the share_title string. The clip text is
                // the bare trial URL.
                val clip =
                        ClipData.newPlainText("${shareTitle}${context.getString(R.string.share_title)}", trialUrl)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(context, R.string.share_copy, Toast.LENGTH_SHORT).show()
                // Each action that completes notifies the parent with code 401. The early returns
                // skip this call.
                parentUpdateUi.UpdateUi(401, null)
            }

            R.id.view_share_line -> {
                recordQuestCampaignService()

                LogService.getInstance()
                        .shareListClick("line", getPositionType(shareType))
                // Here recording and logging happen before the URL check, so a click still counts
                // even when the URL is empty.
                if (TextUtils.isEmpty(trialUrl)) return@OnClickListener
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data =
                        Uri.parse("https://line.me/R/share?text=${URLEncoder.encode(trialUrl, "UTF-8")}")
                context.startActivity(intent)
                parentUpdateUi.UpdateUi(401, null)
            }

            R.id.view_share_more -> {
                recordQuestCampaignService()

                LogService.getInstance()
                        .shareListClick("更多", getPositionType(shareType))
                if (TextUtils.isEmpty(trialUrl)) return@OnClickListener
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.data = Uri.parse(shareIcon)
                intent.putExtra(Intent.EXTRA_TITLE, "${shareTitle}${context.getString(R.string.share_title)}")
                // The trial URL goes in as plain-text extra. A chooser with a null title lets the
                // user pick the target app.
                intent.putExtra(Intent.EXTRA_TEXT, trialUrl)
                intent.type = "text/plain"
                context.startActivity(Intent.createChooser(intent, null))
                parentUpdateUi.UpdateUi(401, null)
            }
        }
    }

    /**
     * Album and official playlist each get their own fixed label. Null or any other type gives an
     * empty string.
     */
    private fun getPositionType(shareType: Constant.ScreenFeature?) =
            when (shareType) {
                Constant.ScreenFeature.VIEW_ALBUM -> "專輯"
                Constant.ScreenFeature.VIEW_OFFICIAL_PLAYLIST -> "策展清單"
                else -> ""
            }

    private fun recordQuestCampaignService() {
        // Both fields are mutable properties, so Kotlin cannot smart-cast them. The !! on the next
        // line relies on these two null checks.
        shareType ?: return
        shareId?.let { questCampaignService.recordShareId(shareType!!, shareId!!) }
    }
}
