/*
 * Pages a fixed set of fragments in a ViewPager, each with a title added alongside it, and only
 * the current page is resumed. Fragments the pager has built and not yet destroyed are tracked in
 * a second list. notifyFragment uses that list to pass data updates to every live AppBaseFragment
 * page. getItemPosition answers POSITION_NONE, so each notifyDataSetChanged rebuilds the pages
 * from the current list.
 */
package tw.com.pelnenor.storytime.view.adapter

import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import tw.com.pelnenor.storytime.view.fragment.AppBaseFragment

/**
 * A null manager throws at construction.
 */
class SimpleViewPagerAdapter(manager: FragmentManager?) :
    FragmentStatePagerAdapter(manager!!,
        BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {
    private var mFragmentList: MutableList<Fragment>? = null
    /**
     * This list holds only the fragments currently attached by the pager, which is a different set
     * from the full page list.
     */
    private val mCurrentFragmentList: MutableList<Fragment>?
    private val mFragmentTitleList: MutableList<String> = ArrayList()

    /**
     * All three lists are emptied, but nothing notifies the pager; the caller must call
     * notifyDataSetChanged afterwards.
     */
    fun clearFragment() {
        if (mFragmentList != null) {
            mFragmentList!!.clear()
        }
        mFragmentTitleList.clear()
        mCurrentFragmentList?.clear()
    }

    /**
     * The fragment and its title are appended at the same index. getPageTitle relies on this, so
     * the two lists must always grow together.
     */
    fun addFragment(fragment: Fragment, title: String) {
        if (mFragmentList != null) {
            mFragmentList!!.add(fragment)
        }
        mFragmentTitleList.add(title)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        if (mCurrentFragmentList != null) {
            // The second super call below finds the fragment this call placed at that position and
            // returns it, so the tracked entry and the returned page are the same object.
            val fragment = super.instantiateItem(container, position) as Fragment
            if (!mCurrentFragmentList.contains(fragment)) {
                mCurrentFragmentList.add(fragment)
            }
        }
        return super.instantiateItem(container, position)
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Removing the page on destroy keeps notifyFragment from reaching fragments the pager has
        // let go.
        mCurrentFragmentList?.remove(`object`)
        super.destroyItem(container, position, `object`)
    }

    override fun saveState(): Parcelable? {
        // The "states" entry that super wrote is replaced with null, so the saved Fragment state
        // of each page is not kept in the returned Bundle.
        val bundle = super.saveState() as Bundle?
        bundle?.putParcelableArray("states", null)
        return bundle
    }

    fun notifyFragment(updateUiReason: Int, requestId: Int, data: Any?, extra: String?) {
        if (mCurrentFragmentList != null && !mCurrentFragmentList.isEmpty()) {
            // The size is read once before the loop. Pages that are not AppBaseFragment are
            // skipped.
            val size = mCurrentFragmentList.size
            for (i in 0 until size) {
                val fragment = mCurrentFragmentList[i]
                if (fragment is AppBaseFragment<*>) {
                    val baseFragment = fragment
                    baseFragment.onDataUpdate(updateUiReason, requestId, data, extra)
                }
            }
        }
    }

    override fun getItem(position: Int): Fragment {
        // A blank Fragment is created on every call, but it is returned only when no pages have
        // been added.
        val fragment: Fragment = Fragment()
        return if (mFragmentList != null && !mFragmentList!!.isEmpty()) {
            mFragmentList!![position]
        } else fragment
    }
    override fun getCount(): Int {
        // Because init assigns the list, this is always the number of pages added since the last
        // clear.
        return mFragmentList?.size ?: 0
    }
    override fun getPageTitle(position: Int): CharSequence {
        return mFragmentTitleList[position]
    }
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    /**
     * Kotlin runs this after the title list's initializer, so all three lists exist before any
     * method is called.
     */
    init {
        mFragmentList = ArrayList()
        mCurrentFragmentList = ArrayList()
    }
}
