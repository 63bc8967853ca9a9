/*
 * A Gson type token that keeps List<IconTextListItem?>? available at runtime, so Gson can decode
 * each element as an IconTextListItem.
 */
package tw.com.pelnenor.storytime.view.adapter.customLayout

import com.google.gson.reflect.TypeToken
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject.CustomLayoutData.IconTextList.IconTextListItem

class CustomLayoutObjectSpecialInlinedTryDecodeList2 : TypeToken<List<IconTextListItem?>?>()
