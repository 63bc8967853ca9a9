/*
 * Holds feature switches copied from the app configuration response; all start off until
 * fromAppConfig runs.
 */
package tw.com.pelnenor.storytime.constants

import tw.com.pelnenor.storytime.model.response.AppConfigsResponse

class FeatureConfig {

    var featurePlaylistShareEnable: Boolean = false
    var featureShareEnable: Boolean = false
    var mediaCacheEnable: Boolean = false

    /**
     * A null response sets every switch to false, overwriting earlier values.
     */
    fun fromAppConfig(appConfig: AppConfigsResponse?) {
        featurePlaylistShareEnable = appConfig?.featureSharePlaylistEnable ?: false
        featureShareEnable = appConfig?.featureShareEnable ?: false
        mediaCacheEnable = appConfig?.featureMediaCacheEnable ?: false
    }
}
