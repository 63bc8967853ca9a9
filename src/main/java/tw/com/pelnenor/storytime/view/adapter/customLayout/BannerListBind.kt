/*
 * Renders a banner-list block and turns a banner tap, reported by index, into an adapter callback
 * carrying that banner's type, target and title. It accepts any layout data, so it must first
 * check that the data is a BannerList.
 */
package tw.com.pelnenor.storytime.view.adapter.customLayout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject.CustomLayoutData
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject.CustomLayoutData.BannerList
import tw.com.pelnenor.storytime.view.compose.widget.uiType.StoryWidgetBannerList

/**
 * Compose：BannerList 區塊；非 BannerList 資料時不繪製，點擊項目交由 adapter 處理。
 */
class BannerListBind(
    private val data: CustomLayoutData,
    private val adapter: CustomLayoutAdapter,
) {
    @Composable
    operator fun invoke() {
        // The local name shadows the field; any other subtype returns before anything is composed,
        // so no widget is drawn.
        val data = (data as? BannerList) ?: return
        // The lambda is kept across recompositions and rebuilt only when data or adapter changes.
        // An index past the end, e.g. 4 on a three-banner list, makes getOrNull return null, so
        // the tap is ignored.
        val onItemClick: (Int) -> Unit = remember(data, adapter) {
            { index: Int ->
                data.items.getOrNull(index)?.let { item ->
                    adapter.onBannerListClick(
                        type = item.type,
                        target = item.target,
                        itemTitle = item.title
                    )
                }
            }
        }
        StoryWidgetBannerList(
            viewInfo = data,
            onItemClick = onItemClick
        )
    }
}
