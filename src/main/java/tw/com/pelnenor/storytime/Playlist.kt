/*
 * One playlist row as selectAll returns it; only id is non-null.
 */
package tw.com.pelnenor.storytime

data class Playlist(
    val id: Long,
    val json_data: String?,
    val created_time: Long?,
    val updated_time: Long?,
    val last_play_time: Long?
)
