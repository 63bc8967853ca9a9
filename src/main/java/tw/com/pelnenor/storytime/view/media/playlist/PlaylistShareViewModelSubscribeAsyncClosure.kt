/*
 * Exposes PlaylistShareState.changeShareEnableRequest as a Kotlin property reference, so code that
 * takes a KProperty1 can select that Async field.
 */
package tw.com.pelnenor.storytime.view.media.playlist

import kotlin.jvm.internal.PropertyReference1Impl

internal object PlaylistShareViewModelSubscribeAsyncClosure : PropertyReference1Impl(
    PlaylistShareState::class.java,
    "changeShareEnableRequest",
    "getChangeShareEnableRequest()Lcom/airbnb/mvrx/Async;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as PlaylistShareState).changeShareEnableRequest
}
