/*
 * A Gson TypeToken for a nullable list of nullable IconTextListItem entries.
 */
package tw.com.pelnenor.storytime.model.local

import com.google.gson.reflect.TypeToken

class CustomLayoutObjectSpecialInlinedTryDecodeListClosure2 : TypeToken<List<CustomLayoutObject.CustomLayoutData.IconTextList.IconTextListItem?>?>()
