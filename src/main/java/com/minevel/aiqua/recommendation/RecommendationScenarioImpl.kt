/*
 * Binds one scenario id to an optional recommendation service and routes each request by its
 * runtime class to the matching service call, passing the scenario id along. Products accept only
 * TagsToProductsRequest; tags accept the four tag request classes. Any other request, or no
 * service, is reported through onError instead of being thrown, and no request is then sent.
 */
package com.minevel.aiqua.recommendation

import com.minevel.aiqua.api.RecommendationScenario
import com.minevel.aiqua.api.model.ProductsResponse
import com.minevel.aiqua.api.model.TagsResponse
import com.minevel.aiqua.api.request.PopularTagsRequest
import com.minevel.aiqua.api.request.ProductToTagsRequest
import com.minevel.aiqua.api.request.Request
import com.minevel.aiqua.api.request.TagToTagsRequest
import com.minevel.aiqua.api.request.TagsToProductsRequest
import com.minevel.aiqua.api.request.UserToTagsRequest

/** A recommendation scenario: passes each request to the matching call of the recommendation service. */
internal class RecommendationScenarioImpl(
    private val scenarioId: String,
    private val recommender: RecommendationService?,
) : RecommendationScenario {
    override fun getScenarioId(): String = scenarioId

    override fun getProducts(request: Request, onSuccess: (ProductsResponse) -> Unit, onError: (Throwable) -> Unit) {
        // return onError(...) reports and leaves in one step: without a service, onError gets an
        // IllegalStateException.
        val service = recommender ?: return onError(IllegalStateException("Recommendation is not initialized"))
        when (request) {
            is TagsToProductsRequest -> service.requestTagsToProducts(scenarioId, request, onSuccess, onError)
            else -> onError(RecommendationClient.RecommendationException.InvalidRequestError)
        }
    }

    override fun getTags(request: Request, onSuccess: (TagsResponse) -> Unit, onError: (Throwable) -> Unit) {
        val service = recommender ?: return onError(IllegalStateException("Recommendation is not initialized"))
        // Each request class is its own final class, so only one branch can match and their order
        // doesn't change the result.
        when (request) {
            is ProductToTagsRequest -> service.requestProductToTags(scenarioId, request, onSuccess, onError)
            is TagToTagsRequest -> service.requestTagToTags(scenarioId, request, onSuccess, onError)
            is UserToTagsRequest -> service.requestUserToTags(scenarioId, request, onSuccess, onError)
            is PopularTagsRequest -> service.requestPopularTags(scenarioId, request, onSuccess, onError)
            else -> onError(RecommendationClient.RecommendationException.InvalidRequestError)
        }
    }
}
