/*
 * Keeps one process-wide parent type and parent id; both start null and any caller may overwrite
 * them.
 */
package tw.com.pelnenor.storytime.model.repository

object SourceRepository {
    var parentType: String? = null
    var parentId: String? = null
    /**
     * Without these JvmName renames, these functions would clash with the JVM accessors that the
     * properties already generate.
     */
    @JvmName("parentTypeOf") fun getParentType() = parentType
    @JvmName("parentIdOf") fun getParentId() = parentId
    @JvmName("putParentType") fun setParentType(type: String?) { parentType = type }
    @JvmName("putParentId") fun setParentId(id: String?) { parentId = id }
}
