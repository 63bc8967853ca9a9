/*
 * A generic Gson type token subclass whose captured type is its own parameter T.
 */
package tw.com.pelnenor.storytime.view.adapter.customLayout

import com.google.gson.reflect.TypeToken

class CustomLayoutObjectTryDecodeListListItemType1<T> : TypeToken<T>()
