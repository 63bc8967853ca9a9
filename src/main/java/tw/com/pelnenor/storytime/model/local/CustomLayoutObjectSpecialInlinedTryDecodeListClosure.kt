/*
 * A Gson TypeToken for List<String?>?, whose Kotlin nullability marks vanish at runtime.
 */
package tw.com.pelnenor.storytime.model.local

import com.google.gson.reflect.TypeToken

class CustomLayoutObjectSpecialInlinedTryDecodeListClosure : TypeToken<List<String?>?>()
