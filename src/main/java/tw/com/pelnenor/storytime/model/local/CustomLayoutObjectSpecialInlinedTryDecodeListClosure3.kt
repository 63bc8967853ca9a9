/*
 * A Gson TypeToken for a nullable list of nullable IconTextGridItem entries.
 */
package tw.com.pelnenor.storytime.model.local

import com.google.gson.reflect.TypeToken

class CustomLayoutObjectSpecialInlinedTryDecodeListClosure3 : TypeToken<List<CustomLayoutObject.CustomLayoutData.IconTextGrid.IconTextGridItem?>?>()
