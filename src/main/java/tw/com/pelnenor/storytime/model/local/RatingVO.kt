/*
 * Serializable holder for a count, a rule string and an optional expiry timestamp.
 */
package tw.com.pelnenor.storytime.model.local

import java.io.Serializable

class RatingVO : Serializable {
    var count: Int = 0
    var rule: String? = null
    var expireTimeStampForRule1: Long? = null
}
