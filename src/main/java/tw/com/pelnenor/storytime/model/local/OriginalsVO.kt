/*
 * Serializable class with no fields, so its instances carry no data.
 */
package tw.com.pelnenor.storytime.model.local

import java.io.Serializable

class OriginalsVO : Serializable
