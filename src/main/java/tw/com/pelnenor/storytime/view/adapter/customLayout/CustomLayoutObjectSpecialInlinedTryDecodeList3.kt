/*
 * A Gson type token that keeps List<IconTextGridItem?>? available at runtime, so Gson can decode
 * each element as an IconTextGridItem.
 */
package tw.com.pelnenor.storytime.view.adapter.customLayout

import com.google.gson.reflect.TypeToken
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject.CustomLayoutData.IconTextGrid.IconTextGridItem

class CustomLayoutObjectSpecialInlinedTryDecodeList3 : TypeToken<List<IconTextGridItem?>?>()
