package tw.com.pelnenor.storytime.model.type

import com.google.gson.annotations.SerializedName

data class LocalValue<T>(
    @SerializedName("value")
    val value: T
)
