/*
 * Gson request entry pairing an app with its install state, which defaults to not installed.
 */
package tw.com.pelnenor.storytime.model.request

import com.google.gson.annotations.SerializedName

data class InstalledApp(
    @SerializedName("app")
    val app: String? = null,
    @SerializedName("status")
    val status: InstallState = InstallState.NOT_INSTALLED
) {
    /**
     * Gson writes each constant as its annotated lowercase text.
     */
    enum class InstallState {
        @SerializedName("installed")
        INSTALLED,

        @SerializedName("not_installed")
        NOT_INSTALLED,
    }
}
