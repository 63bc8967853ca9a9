/*
 * Runtime-retained annotation whose companion defines two view type constants: StoryList as 0 and
 * StoryIntro as 1.
 */
package tw.com.pelnenor.storytime.view.media.album

@Retention(AnnotationRetention.RUNTIME)
annotation class ViewType {
    companion object {
        const val StoryIntro = 1
        const val StoryList = 0
    }
}
