package tw.com.pelnenor.storytime.model.local

import java.io.Serializable

/**
 * Dialog settings from remote config: for the version dialog the latest version code and whether an
 * older app must or may update; for the emergency dialog its title and description.
 */
class SimpleDialogVO : Serializable {
    var code: String? = null
    var isForce: Boolean? = null
    var isSuggest: Boolean? = null
    var title: String? = null
    var description: String? = null
}
