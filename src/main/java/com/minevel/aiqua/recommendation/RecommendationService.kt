/*
 * Declares the calls made to the recommendation server: one per request class, each taking the
 * scenario id and answering through optional success and error callbacks, plus a raw event call.
 */
package com.minevel.aiqua.recommendation

import com.minevel.aiqua.api.model.ProductsResponse
import com.minevel.aiqua.api.model.TagsResponse
import com.minevel.aiqua.api.request.PopularTagsRequest
import com.minevel.aiqua.api.request.ProductToTagsRequest
import com.minevel.aiqua.api.request.TagToTagsRequest
import com.minevel.aiqua.api.request.TagsToProductsRequest
import com.minevel.aiqua.api.request.UserToTagsRequest
import org.json.JSONObject

/** Requests to the recommendation server. */
interface RecommendationService {
    /**
     * All its inputs may be null, and the reply handed to response is a JSONObject that may be
     * null too.
     */
    fun sendEvent(scenarioId: String?, productId: String?, queryParameters: JSONObject?, response: (JSONObject?) -> Unit)

    fun requestProductToTags(scenarioId: String, request: ProductToTagsRequest, onSuccess: ((TagsResponse) -> Unit)?, onError: ((Throwable) -> Unit)?)

    fun requestTagToTags(scenarioId: String, request: TagToTagsRequest, onSuccess: ((TagsResponse) -> Unit)?, onError: ((Throwable) -> Unit)?)

    /**
     * The only call that answers with ProductsResponse; the tag calls answer with TagsResponse.
     */
    fun requestTagsToProducts(scenarioId: String, request: TagsToProductsRequest, onSuccess: ((ProductsResponse) -> Unit)?, onError: ((Throwable) -> Unit)?)

    fun requestUserToTags(scenarioId: String, request: UserToTagsRequest, onSuccess: ((TagsResponse) -> Unit)?, onError: ((Throwable) -> Unit)?)

    fun requestPopularTags(scenarioId: String, request: PopularTagsRequest, onSuccess: ((TagsResponse) -> Unit)?, onError: ((Throwable) -> Unit)?)
}
