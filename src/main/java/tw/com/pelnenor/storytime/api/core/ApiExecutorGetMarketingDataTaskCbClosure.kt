/*
 * Handles the result of an asynchronous Retrofit call for marketing data. It parses the body into
 * MarketingListResponse, then sorts each element of its included array by its type field into
 * typed album, playlist and story lists, which it stores back on the response object. Unlike the
 * ErrorHandler-based handlers, every failure path here reports the same fixed error_api_failure
 * string.
 */
package tw.com.pelnenor.storytime.api.core

import com.google.gson.Gson
import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.model.local.IncludeAlbumVO
import tw.com.pelnenor.storytime.model.local.IncludePlaylistVO
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.model.response.MarketingListResponse

class ApiExecutorGetMarketingDataTaskCbClosure(private val uiCallback: UiCallback.Marketing.GetMarketingDataCallback?) : Callback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        // The branches are tried in order, so the body checks below only run when isResultSuccess
        // is false.
        when {
            ApiExecutor.isResultSuccess(response) -> {
                try {
                    val obj = Gson().fromJson<MarketingListResponse>(response.body().toString(), MarketingListResponse::class.java)
                    val albums = ArrayList<IncludeAlbumVO>()
                    val stories = ArrayList<IncludeStoriesVO>()
                    val playlists = ArrayList<IncludePlaylistVO>()
                    // When included is null, the three list fields are left as Gson produced them
                    // and are not replaced with empty lists.
                    if (obj.included != null) {
                        for (est in obj.included!!) {
                            val eo = est.asJsonObject
                            // Elements are routed by their type string, and any other type is
                            // skipped. For example, types stories, albums, stories give a
                            // storyList of 2, an albumList of 1 and empty playlists. A missing
                            // type key throws, and the catch turns that into the fixed error.
                            when (eo["type"].asString) {
                                "stories" -> {
                                    val story = Gson().fromJson<IncludeStoriesVO>(eo, IncludeStoriesVO::class.java)
                                    stories.add(story)
                                }
                                "playlists" -> {
                                    val playlistVO = Gson().fromJson<IncludePlaylistVO>(eo, IncludePlaylistVO::class.java)
                                    playlists.add(playlistVO)
                                }
                                "albums" -> {
                                    val album = Gson().fromJson<IncludeAlbumVO>(eo, IncludeAlbumVO::class.java)
                                    albums.add(album)
                                }
                            }
                        }
                        // The lists are assigned only after the loop, so a throw partway through
                        // leaves the response untouched and goes to onError instead.
                        obj.albumList = albums
                        obj.playlists = playlists
                        obj.storyList = stories
                    }
                    uiCallback?.onGetMarketingDataSuccess(obj)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    uiCallback?.onError(ApiExecutor.appContext.getString(R.string.error_api_failure))
                }
            }
            // Any failed response that still has a body gets the same generic message as a parse
            // failure.
            response.body() != null -> uiCallback?.onError(ApiExecutor.appContext.getString(R.string.error_api_failure))
            // If both body and errorBody are null, no branch matches and no callback runs.
            response.errorBody() != null -> uiCallback?.onError(ApiExecutor.appContext.getString(R.string.error_api_failure))
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        uiCallback?.onError(ApiExecutor.appContext.getString(R.string.error_api_failure))
    }
}
