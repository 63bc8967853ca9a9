/*
 * A Gson type token that keeps the full nullable List<String?>? type available at runtime.
 */
package tw.com.pelnenor.storytime.view.adapter.customLayout

import com.google.gson.reflect.TypeToken

class CustomLayoutObjectSpecialInlinedTryDecodeList1 : TypeToken<List<String?>?>()
