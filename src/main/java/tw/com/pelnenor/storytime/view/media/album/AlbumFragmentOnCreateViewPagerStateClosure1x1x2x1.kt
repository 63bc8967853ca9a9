package tw.com.pelnenor.storytime.view.media.album

/** Page count provider for the album pager. */
internal object AlbumFragmentOnCreateViewPagerStateClosure1x1x2x1 : () -> Int {
    override fun invoke(): Int = 2
}
