/*
 * Draws one playlist card from a SimplePlaylistVO and chooses the cover by how many image paths it
 * has. With four or more, the grid view is shown and its four image views load the first four
 * paths. With one to three, only the first path is loaded into the single image view. With none,
 * that single view shows the placeholder drawable. The two cover containers are swapped with
 * INVISIBLE rather than GONE, so the hidden one keeps its layout space. Last, the title is set,
 * the VO is stored as the tag and the shared click listener is attached.
 */
package tw.com.pelnenor.storytime.view.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.local.SimplePlaylistVO
import tw.com.pelnenor.storytime.util.helper.ImageLoaderHelper

class PlaylistItemViewHolder(
    itemView: View,
    private val mOnClickListener: View.OnClickListener?
) : BaseAdapterViewHolder<SimplePlaylistVO>(itemView) {

    private var mName: TextView? = null
    private var mGridView: View? = null
    private var mSingleAlbumView: View? = null
    /**
     * These four views are filled only in the four-or-more branch, one per index from 0 to 3.
     */
    private var gridView1: ImageView? = null
    private var gridView2: ImageView? = null
    private var gridView3: ImageView? = null
    private var gridView4: ImageView? = null
    private var imgPic: ImageView? = null

    init {
        findViews()
    }

    override fun findViews() {
        mName = itemView.findViewById(R.id.text_playlist_name)
        mGridView = itemView.findViewById(R.id.view_grid)
        mSingleAlbumView = itemView.findViewById(R.id.view_single_image)
        gridView1 = itemView.findViewById(R.id.img_grid1)
        gridView2 = itemView.findViewById(R.id.img_grid2)
        gridView3 = itemView.findViewById(R.id.img_grid3)
        gridView4 = itemView.findViewById(R.id.img_grid4)
        imgPic = itemView.findViewById(R.id.img_pic)
    }

    /**
     * Each branch sets the visibility of both containers, so a recycled card never keeps the
     * layout from a previous playlist.
     */
    override fun bindViews(simplePlaylistVO: SimplePlaylistVO) {
        val imageList = simplePlaylistVO.images
        if (!imageList.isNullOrEmpty()) {
            // For example, 6 paths fill the grid from indexes 0 to 3 and ignore the rest; 3 paths
            // go to the else branch and show only index 0.
            if (4 <= imageList.size) {
                //   已超過4以上張
                mSingleAlbumView?.visibility = View.INVISIBLE
                mGridView?.visibility = View.VISIBLE
                // Each view is reached through let, so a view missing from the layout is skipped
                // instead of failing.
                gridView1?.let {
                    ImageLoaderHelper.getInstance().loadImage(
                        context,
                        imageList[0],
                        R.drawable.place_holder_playlist,
                        it
                    )
                }
                gridView2?.let {
                    ImageLoaderHelper.getInstance().loadImage(
                        context,
                        imageList[1],
                        R.drawable.place_holder_playlist,
                        it
                    )
                }
                gridView3?.let {
                    ImageLoaderHelper.getInstance().loadImage(
                        context,
                        imageList[2],
                        R.drawable.place_holder_playlist,
                        it
                    )
                }
                gridView4?.let {
                    ImageLoaderHelper.getInstance().loadImage(
                        context,
                        imageList[3],
                        R.drawable.place_holder_playlist,
                        it
                    )
                }
            } else {
                //   少於4張, 只顯示第一張
                mSingleAlbumView?.visibility = View.VISIBLE
                mGridView?.visibility = View.INVISIBLE

                // Index 0 is safe here because the list was checked as non-empty above.
                imgPic?.let {
                    ImageLoaderHelper.getInstance().loadImage(
                        context,
                        imageList[0],
                        R.drawable.place_holder_playlist, it
                    )
                }
            }
        } else {
            //   尚未有資料
            mSingleAlbumView?.visibility = View.VISIBLE
            mGridView?.visibility = View.INVISIBLE
            // With null or empty images there is no path to load, so the placeholder resource is
            // set directly instead of going through ImageLoaderHelper.
            imgPic?.setImageResource(R.drawable.place_holder_playlist)
        }

        mName?.text = simplePlaylistVO.title
        // The whole VO is the tag, so the click listener can read the tapped playlist from the
        // view.
        itemView.tag = simplePlaylistVO
        itemView.setOnClickListener(mOnClickListener)
    }
}
