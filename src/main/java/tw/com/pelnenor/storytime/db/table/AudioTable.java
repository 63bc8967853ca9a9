/*
 * Holds the table and column name constants for the audio table, so queries use one spelling.
 */
package tw.com.pelnenor.storytime.db.table;

public class AudioTable {
    public static final String TABLE_NAME = "audio";
    public static final String ALBUM_ID = "album_id";
    public static final String STORY_ID = "story_id";
    public static final String ALBUM_DETAIL = "album_detail";
    public static final String STORY_DETAIL = "story_detail";
    public static final String FILE_NAME = "file_name";
}
