package tw.com.pelnenor.storytime.model.repository

object SourceRepository {
    var parentType: String? = null
    var parentId: String? = null
}
