/*
 * Builds recommendation URLs from a base URL, app id and scenario id, sends them as GET calls
 * through the injected RestApi2, and returns results through callbacks. Each request method takes
 * the same path: reject an empty scenario id, build the path string, check that it parses as a
 * java.net.URL, add query parameters with Uri.Builder, log the final URL, then dispatch. sendEvent
 * passes back the raw JSONObject, or null on any failure. The other methods deserialize the body
 * into TagsResponse or ProductsResponse and report failures as a RecommendationException or as the
 * rest client's Throwable. Every request method except requestTagsToProducts is synchronized on
 * the instance.
 */
package com.minevel.aiqua.recommendation

import android.net.Uri

import com.minevel.aiqua.api.model.ProductsResponse
import com.minevel.aiqua.api.model.TagsResponse
import com.minevel.aiqua.api.request.PopularTagsRequest
import com.minevel.aiqua.api.request.ProductToTagsRequest
import com.minevel.aiqua.api.request.TagToTagsRequest
import com.minevel.aiqua.api.request.TagsToProductsRequest
import com.minevel.aiqua.api.request.UserToTagsRequest
import com.minevel.common.MinevelLogger
import com.minevel.common.json.deserialization.deserialize
import com.minevel.common.rest.RestApi2

import java.io.StringReader
import java.net.MalformedURLException
import java.net.URL

import org.json.JSONException
import org.json.JSONObject

/**
 * Holds a fixed app id and a numeric user id for the whole session. The user id is sent as the
 * "uid" query parameter by sendEvent and requestUserToTags.
 */
internal class RecommendationClient(
    private val baseUrl: String,
    private val appId: String,
    private val userId: Long,
    private val restClient: RestApi2,
) : RecommendationService {
    /**
     * Both cases are singleton objects with no message or cause, so callers tell them apart only
     * by type.
     */
    sealed class RecommendationException : Exception() {
        object InvalidRequestError : RecommendationException()
        object DecodeError : RecommendationException()
    }

    /**
     * For ["a","b","c"] this returns "a,b,c", for ["a"] it returns "a", and for an empty list it
     * returns "". Commas inside items are not escaped.
     */
    private fun joinWithCommas(list: ArrayList<String>): String {
        val stringBuilder = StringBuilder()

        list.forEachIndexed { index, item ->
            stringBuilder.append(item)

            // A comma follows every item except the one at lastIndex, so the result never ends
            // with a separator.
            if (index != list.lastIndex) {
                stringBuilder.append(",")
            }
        }

        return stringBuilder.toString()
    }

    /**
     * Copies each top-level key into a query parameter using value.toString(), so nested objects
     * or arrays are sent as their JSON text. Returns the same builder it received, and returns it
     * unchanged when queryParameters is null.
     */
    fun appendParameters(queryParameters: JSONObject?, uriBuilder: Uri.Builder): Uri.Builder {
        if (queryParameters == null) return uriBuilder

        for (key in queryParameters.keys()) {
            try {
                val value = queryParameters.get(key)
                // Keys whose value is JSONObject.NULL are skipped, not sent as the text "null".
                if (value != JSONObject.NULL) {
                    uriBuilder.appendQueryParameter(key, value.toString())
                }
            } catch (e: Exception) {
                MinevelLogger.e(e, "Error constructing query parameter for $key")
            }
        }

        return uriBuilder
    }

    /**
     * Calls response(null) for a null or empty scenario id, for a malformed URL, and for a REST
     * error, so the caller cannot tell these cases apart. It also changes the caller's
     * queryParameters object in place by renaming the num key.
     */
    @Synchronized
    @Throws(JSONException::class)
    override fun sendEvent(
        scenarioId: String?,
        productId: String?,
        queryParameters: JSONObject?,
        response: (JSONObject?) -> Unit,
    ) {
        if (scenarioId.isNullOrEmpty()) {
            MinevelLogger.e("invalid scenarioId")
            response(null)
            return
        }

        val urlString = baseUrl + "/api/v1.0/app/" + appId + "/scenarios/" + scenarioId + "/recommendation"

        // The URL constructor is used only as a check, for example against a base URL with no
        // protocol. Its result is discarded, and the request is built from Uri.parse.
        try {
            URL(urlString)
        } catch (ex: MalformedURLException) {
            MinevelLogger.e(ex, "Error fetching recommendation")
            response(null)
            return
        }

        // uid is always added before product_id and the caller's parameters, so it appears first
        // in the query string.
        val uriBuilder = Uri.parse(urlString)
            .buildUpon()
            .appendQueryParameter("uid", userId.toString())

        if (productId != null) {
            uriBuilder.appendQueryParameter("product_id", productId)
        }

        // Rename key from "num" to "num_items"
        if (queryParameters?.has("num") == true) {
            // put runs before remove, so the value is read while "num" still exists. For {"num":5}
            // this gives {"num_items":5}. A value that is not numeric becomes 0 through optInt.
            queryParameters.put("num_items", queryParameters.optInt("num", 0))
            queryParameters.remove("num")
        }

        appendParameters(queryParameters, uriBuilder)

        val url = uriBuilder.toString()
        MinevelLogger.d("Recommendation URL: $url")

        // On error only null reaches the caller, and the Throwable from the rest client is
        // dropped.
        restClient.get(
            url = url,
            headers = null,
            onSuccess = {
                response(it)
            },
            onError = {
                response(null)
                MinevelLogger.e("Recommendation: Invalid scenarioId or query params")
            },
        )
    }

    @Synchronized
    override fun requestProductToTags(
        scenarioId: String,
        request: ProductToTagsRequest,
        onSuccess: ((TagsResponse) -> Unit)?,
        onError: ((Throwable) -> Unit)?,
    ) {
        if (scenarioId.isEmpty()) {
            MinevelLogger.e("ScenarioId is empty")
            onError?.invoke(RecommendationException.InvalidRequestError)
            return
        }
        // An empty product id is rejected before any URL is built.
        if (request.productId.isEmpty()) {
            MinevelLogger.e("ProductId is empty")
            onError?.invoke(RecommendationException.InvalidRequestError)
            return
        }

        // Uri.encode percent-encodes the product id, so a slash or space in it stays within one
        // path segment. appId and scenarioId are inserted as they are.
        val urlString = "$baseUrl/api/v1.0/$appId/scenarios/$scenarioId/p/${Uri.encode(request.productId)}/tags"

        try {
            URL(urlString)
        } catch (ex: MalformedURLException) {
            MinevelLogger.e(ex, "URL: $urlString is invalid")
            onError?.invoke(RecommendationException.InvalidRequestError)
            return
        }

        // num_items is the only query parameter, taken from request.numOfReturn.
        val uriBuilder = Uri.parse(urlString)
            .buildUpon()
            .appendQueryParameter("num_items", request.numOfReturn.toString())

        val url = uriBuilder.toString()
        MinevelLogger.d("Product to tags recommendation URL: $url")

        restClient.get(
            url = url,
            headers = null,
            onSuccess = {
                try {
                    // The JSONObject is turned back into text and parsed into TagsResponse.
                    // Because onSuccess is invoked inside the same try, an exception thrown by the
                    // caller's callback is also reported as DecodeError.
                    val tagsResponse = deserialize(StringReader(it.toString()), TagsResponse::class)
                    onSuccess?.invoke(tagsResponse)
                } catch (e: Exception) {
                    onError?.invoke(RecommendationException.DecodeError)
                    MinevelLogger.e("Recommendation response decoding error: ${e.message}")
                }
            },
            onError = {
                onError?.invoke(it)
                MinevelLogger.e("Recommendation request error: ${it.message}")
            },
        )
    }

    /**
     * Same flow as requestProductToTags, but keyed on a tag name under the "t" path segment.
     */
    @Synchronized
    override fun requestTagToTags(
        scenarioId: String,
        request: TagToTagsRequest,
        onSuccess: ((TagsResponse) -> Unit)?,
        onError: ((Throwable) -> Unit)?,
    ) {
        if (scenarioId.isEmpty()) {
            MinevelLogger.e("ScenarioId is empty")
            onError?.invoke(RecommendationException.InvalidRequestError)
            return
        }

        // tagName is percent-encoded into a single path segment. Unlike productId, it is not
        // checked for emptiness first.
        val urlString = "$baseUrl/api/v1.0/$appId/scenarios/$scenarioId/t/${Uri.encode(request.tagName)}/tags"

        try {
            URL(urlString)
        } catch (ex: MalformedURLException) {
            MinevelLogger.e(ex, "URL: $urlString is invalid")
            onError?.invoke(RecommendationException.InvalidRequestError)
            return
        }

        val uriBuilder = Uri.parse(urlString)
            .buildUpon()
            .appendQueryParameter("num_items", request.numOfReturn.toString())

        val url = uriBuilder.toString()
        MinevelLogger.d("Tag to tags recommendation URL: $url")

        restClient.get(
            url = url,
            headers = null,
            onSuccess = {
                try {
                    val tagsResponse = deserialize(StringReader(it.toString()), TagsResponse::class)
                    onSuccess?.invoke(tagsResponse)
                } catch (e: Exception) {
                    onError?.invoke(RecommendationException.DecodeError)
                    MinevelLogger.e("Recommendation response decoding error: ${e.message}")
                }
            },
            onError = {
                onError?.invoke(it)
                MinevelLogger.e("Recommendation request error: ${it.message}")
            },
        )
    }

    /**
     * Unlike the other request methods, this one is not synchronized.
     */
    override fun requestTagsToProducts(
        scenarioId: String,
        request: TagsToProductsRequest,
        onSuccess: ((ProductsResponse) -> Unit)?,
        onError: ((Throwable) -> Unit)?,
    ) {
        if (scenarioId.isEmpty()) {
            MinevelLogger.e("ScenarioId is empty")
            onError?.invoke(RecommendationException.InvalidRequestError)
            return
        }

        val urlString = "$baseUrl/api/v1.0/$appId/scenarios/$scenarioId/products"

        try {
            URL(urlString)
        } catch (ex: MalformedURLException) {
            MinevelLogger.e(ex, "URL: $urlString is invalid")
            onError?.invoke(RecommendationException.InvalidRequestError)
            return
        }

        // Tags go as one comma-joined value; for example, tags ["x","y"] produce tags=x,y, which
        // Uri.Builder then encodes.
        val uriBuilder = Uri.parse(urlString)
            .buildUpon()
            .appendQueryParameter("num_items", request.numOfReturn.toString())
            .appendQueryParameter("tags", joinWithCommas(request.tags))
            .appendQueryParameter("page_num", request.requestedPage.toString())

        // A negative seed, such as -1, leaves the parameter out entirely. Zero and above are sent.
        if (request.seed >= 0) {
            uriBuilder.appendQueryParameter("seed", request.seed.toString())
        }

        val url = uriBuilder.toString()
        MinevelLogger.d("Tag to products recommendation URL: $url")

        restClient.get(
            url = url,
            headers = null,
            onSuccess = {
                try {
                    val tagsResponse = deserialize(StringReader(it.toString()), ProductsResponse::class)
                    // hasNextPage is computed on the client from the zero-based page number. Page
                    // 0 with 20 items and totalItem 45 gives 20 < 45, which is true. Page 2 gives
                    // 60 < 45, which is false.
                    tagsResponse.hasNextPage = (request.requestedPage + 1) * request.numOfReturn < tagsResponse.totalItem
                    onSuccess?.invoke(tagsResponse)
                } catch (e: Exception) {
                    onError?.invoke(RecommendationException.DecodeError)
                    MinevelLogger.e("Recommendation response decoding error: ${e.message}")
                }
            },
            onError = {
                onError?.invoke(it)
                MinevelLogger.e("Recommendation request error: ${it.message}")
            },
        )
    }

    /**
     * Sends two identifiers, user_id from the request and uid from this client, which may differ.
     */
    @Synchronized
    override fun requestUserToTags(
        scenarioId: String,
        request: UserToTagsRequest,
        onSuccess: ((TagsResponse) -> Unit)?,
        onError: ((Throwable) -> Unit)?,
    ) {
        if (scenarioId.isEmpty()) {
            MinevelLogger.e("ScenarioId is empty")
            onError?.invoke(RecommendationException.InvalidRequestError)
            return
        }

        val urlString = "$baseUrl/api/v1.0/$appId/scenarios/$scenarioId/user/tags"

        try {
            URL(urlString)
        } catch (ex: MalformedURLException) {
            MinevelLogger.e(ex, "URL: $urlString is invalid")
            onError?.invoke(RecommendationException.InvalidRequestError)
            return
        }

        // request.userId is appended as a string without any emptiness check.
        val uriBuilder = Uri.parse(urlString)
            .buildUpon()
            .appendQueryParameter("user_id", request.userId)
            .appendQueryParameter("uid", userId.toString())
            .appendQueryParameter("num_items", request.numOfReturn.toString())

        val url = uriBuilder.toString()
        MinevelLogger.d("User to tags recommendation URL: $url")

        restClient.get(
            url = url,
            headers = null,
            onSuccess = {
                try {
                    val tagsResponse = deserialize(StringReader(it.toString()), TagsResponse::class)
                    onSuccess?.invoke(tagsResponse)
                } catch (e: Exception) {
                    onError?.invoke(RecommendationException.DecodeError)
                    MinevelLogger.e("Recommendation response decoding error: ${e.message}")
                }
            },
            onError = {
                onError?.invoke(it)
                MinevelLogger.e("Recommendation request error: ${it.message}")
            },
        )
    }

    /**
     * The simplest request: no path id beyond the scenario, and num_items as the only query
     * parameter.
     */
    @Synchronized
    override fun requestPopularTags(
        scenarioId: String,
        request: PopularTagsRequest,
        onSuccess: ((TagsResponse) -> Unit)?,
        onError: ((Throwable) -> Unit)?,
    ) {
        if (scenarioId.isEmpty()) {
            MinevelLogger.e("ScenarioId is empty")
            onError?.invoke(RecommendationException.InvalidRequestError)
            return
        }

        val urlString = "$baseUrl/api/v1.0/$appId/scenarios/$scenarioId/tags"

        try {
            URL(urlString)
        } catch (ex: MalformedURLException) {
            MinevelLogger.e(ex, "URL: $urlString is invalid")
            onError?.invoke(RecommendationException.InvalidRequestError)
            return
        }

        val uriBuilder = Uri.parse(urlString)
            .buildUpon()
            .appendQueryParameter("num_items", request.numOfReturn.toString())

        val url = uriBuilder.toString()
        MinevelLogger.d("Popular tags recommendation URL: $url")

        restClient.get(
            url = url,
            headers = null,
            onSuccess = {
                try {
                    // Deserializes into TagsResponse the same way as the other tag requests, with
                    // the same DecodeError handling.
                    val tagsResponse = deserialize(StringReader(it.toString()), TagsResponse::class)
                    onSuccess?.invoke(tagsResponse)
                } catch (e: Exception) {
                    onError?.invoke(RecommendationException.DecodeError)
                    MinevelLogger.e("Recommendation response decoding error: ${e.message}")
                }
            },
            onError = {
                onError?.invoke(it)
                MinevelLogger.e("Recommendation request error: ${it.message}")
            },
        )
    }
}
