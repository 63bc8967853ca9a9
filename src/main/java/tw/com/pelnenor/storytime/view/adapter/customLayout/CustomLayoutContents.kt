/*
 * The row composables CustomLayoutAdapter hosts for its Compose holders; each draws its block
 * through the matching *Bind / *BindContent object.
 */
package tw.com.pelnenor.storytime.view.adapter.customLayout

import androidx.compose.runtime.Composable
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject.CustomLayoutData

/**
 * Each function builds its binder again on every recomposition, since nothing is remembered, and
 * calls it immediately inside the current composition.
 */
@Composable
fun EventCardListContent(viewInfo: CustomLayoutData.EventCardList, adapter: CustomLayoutAdapter) =
    EventCardListBind(viewInfo, adapter)()

@Composable
fun CardListContent(viewInfo: CustomLayoutData.CardList, adapter: CustomLayoutAdapter) =
    CardListBind(viewInfo, adapter)()

/**
 * SpecialPick and BannerList take the base CustomLayoutData rather than a specific subtype, so any
 * variant can be passed and reaches the binder without narrowing.
 */
@Composable
fun SpecialPickContent(data: CustomLayoutData, adapter: CustomLayoutAdapter) =
    SpecialPickBindContent(data, adapter)()

@Composable
fun BannerListContent(data: CustomLayoutData, adapter: CustomLayoutAdapter) =
    BannerListBind(data, adapter)()

/**
 * The remaining list functions take their specific subtype, so callers must narrow the data before
 * calling them.
 */
@Composable
fun CircleCardListContent(viewInfo: CustomLayoutData.CircleCardList, adapter: CustomLayoutAdapter) =
    CircleCardListBind(viewInfo, adapter)()

@Composable
fun BulletCardListContent(viewInfo: CustomLayoutData.BulletCardList, adapter: CustomLayoutAdapter) =
    BulletCardListBind(viewInfo, adapter)()

@Composable
fun VerticalCardListContent(viewInfo: CustomLayoutData.VerticalCardList, adapter: CustomLayoutAdapter) =
    VerticalCardListBindContent(viewInfo, adapter)()

@Composable
fun SpecialEntranceContent(viewInfo: CustomLayoutData.SpecialEntrance, adapter: CustomLayoutAdapter) =
    SpecialEntranceBindContent(viewInfo, adapter)()

@Composable
fun DoubleLabelCardListContent(viewInfo: CustomLayoutData.DoubleLabelCardList, adapter: CustomLayoutAdapter) =
    DoubleLabelCardListBind(viewInfo, adapter)()

// Undefined elements (a layout type this version cannot decode) draw nothing.
@Composable
fun UndefinedContent() {
}
