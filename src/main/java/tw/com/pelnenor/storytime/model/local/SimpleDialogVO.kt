package tw.com.pelnenor.storytime.model.local

import java.io.Serializable

/**
 * Version dialog settings from remote config: the latest version code and whether an older app
 * must or may update.
 */
class SimpleDialogVO : Serializable {
    var code: String? = null
    var isForce: Boolean? = null
    var isSuggest: Boolean? = null
}
