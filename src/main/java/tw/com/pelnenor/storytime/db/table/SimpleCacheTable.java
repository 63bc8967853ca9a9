/*
 * Holds the name constants for the cache table: key, value, param and update-time columns.
 */
package tw.com.pelnenor.storytime.db.table;

public class SimpleCacheTable {
    public static final String TABLE_NAME = "simple_cache_table";
    public static final String COLUMN_KEY = "cache_key";
    public static final String COLUMN_VALUE = "cache_value";

    public static final String COLUMN_PARAM = "cache_param";
    public static final String COLUMN_UPDATE_TIME = "update_time";
}
