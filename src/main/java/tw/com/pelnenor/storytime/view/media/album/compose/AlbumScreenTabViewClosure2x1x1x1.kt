/*
 * Binds one tab index to a click callback, so each tab forwards its own position when invoked.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

/**
 * 點擊Tab(分頁)時以其索引呼叫onClickTab
 */
internal class AlbumScreenTabViewClosure2x1x1x1(
    private val onClickTab: (Int) -> Unit,
    private val index: Int
) :
    () -> Unit {
    override fun invoke() {
        onClickTab(index)
    }
}
