/*
 * Gson remote-config values for a dialog: banner image path and two button titles, each possibly
 * null.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName

data class UpgradeVipDialogRemoteConfig(
  @SerializedName("banner_image_path")
  val imageUrl: String?,
  @SerializedName("action_button_title")
  val positiveButtonText: String?,
  @SerializedName("dismiss_button_title")
  val neutralButtonText: String?
)
