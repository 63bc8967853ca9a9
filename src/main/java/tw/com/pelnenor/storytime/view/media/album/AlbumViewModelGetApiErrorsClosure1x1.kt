/*
 * Predicate that matches error message requests equal to the captured one, with equals deciding
 * the match.
 */
package tw.com.pelnenor.storytime.view.media.album

internal class AlbumViewModelGetApiErrorsClosure1x1(
    private val request: ErrorMessageRequest
) : Function1<ErrorMessageRequest, Boolean> {

    override fun invoke(it: ErrorMessageRequest): Boolean {
        return it == request
    }

}
