/*
 * Wraps an optional parents_record number and a data list of KidVO entries for Gson.
 */
package tw.com.pelnenor.storytime.model.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

import tw.com.pelnenor.storytime.model.local.KidVO

class KidsRequest : Serializable {
  @SerializedName("parents_record")
  var parentsRecord: Int? = null

  /**
   * Starts as an empty list rather than null, so callers can add entries right away.
   */
  @SerializedName("data")
  var data: ArrayList<KidVO> = arrayListOf()

}
