/*
 * Base type that hands a DAO its SQLDelight database and Gson instance.
 */
package tw.com.pelnenor.storytime.db.table

import com.google.gson.Gson
import tw.com.pelnenor.storytime.Database

abstract class BaseSqlDelightDao(val database: Database,
                                 val objectMapper: Gson
)
