/*
 * Binds one "quests" card on the home list from a Bundle that carries a serialized HomeVO under
 * the key "data". bindViews pulls that HomeVO out and puts its cover on the card as a tag. It
 * wires the card's click both to the optional listener and to a click log event, then loads two
 * cover images. It sizes the card for the screen width and logs a view event.
 */
package tw.com.pelnenor.storytime.view.adapter.viewholder

import android.os.Build
import android.os.Bundle
import android.view.View
import tw.com.pelnenor.storytime.databinding.LayerHomeQuestsBinding
import tw.com.pelnenor.storytime.extensions.screenWidthType
import tw.com.pelnenor.storytime.extensions.toDp
import tw.com.pelnenor.storytime.model.local.HomeVO
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.tracking.helper.HomeListTrackingHelper
import tw.com.pelnenor.storytime.util.helper.ImageLoaderHelper
import tw.com.pelnenor.storytime.view.base.ScreenWidthType

class HomeListQuestsViewHolder(private val mBinding: LayerHomeQuestsBinding,
                               private var mOnClickListener: View.OnClickListener? = null)
    : BaseAdapterViewHolder<Bundle>(mBinding.root) {

    private fun getImageNarrowHeight(): Int {
        return 76.toDp()
    }

    private fun getImageWideHeight(): Int {
        return 96.toDp()
    }

    override fun release() {
    }

    override fun findViews() {
    }

    override fun bindViews(data: Bundle) {
        val context = mBinding.root.context ?: return
        // From API 33 the typed getSerializable overload is used; older releases use the untyped
        // call with a safe cast, so a value of another type yields a null vo rather than an
        // exception.
        val vo = data?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable("data", HomeVO::class.java)
            } else {
                getSerializable("data") as? HomeVO
            }
        }

        // The listener receives cvQuests itself, so it can read the cover back from this tag.
        mBinding.cvQuests.tag = vo?.cover
        mBinding.cvQuests.setOnClickListener {
            mOnClickListener?.onClick(mBinding.cvQuests)
            LogService.getInstance().clickHome("首頁",
                    parentViewPosition.toString(),
                    HomeListTrackingHelper.instance()?.convertToTrackingPositionType(HomeVO.HomeViewType.QUESTS),
                    vo?.title, null, null, null)
        }

        // Both loads use the same flag and no placeholder; a null cover path is passed straight to
        // the helper.
        ImageLoaderHelper.getInstance().loadImageWithoutPlaceHolder(context
                , vo?.cover?.backgroundImage, mBinding.ivQuests, true)

        ImageLoaderHelper.getInstance().loadImageWithoutPlaceHolder(context
                , vo?.cover?.imagePath, mBinding.ivBackground, true)

        // NARROW gives 76 dp and WIDE gives 96 dp, converted through toDp; any other width type
        // keeps the height from the layout.
        when (context.screenWidthType) {
            ScreenWidthType.NARROW -> mBinding.cvQuests.layoutParams.height = getImageNarrowHeight()
            ScreenWidthType.WIDE -> mBinding.cvQuests.layoutParams.height = getImageWideHeight()
            else -> {}
        }

        //Tracking
        HomeListTrackingHelper.instance()?.run {
            // The view event is logged only when a HomeListTrackingHelper instance exists.
            LogService.getInstance().viewHome("首頁",
                    parentViewPosition.toString(),
                    "quests", vo?.title, null, null, null)
        }
    }
}
