/*
 * Contract for a source that keeps observers and broadcasts each finished or failed request,
 * tagged by its service code.
 */
package tw.com.pelnenor.storytime.presenter.provider.listener

import tw.com.pelnenor.storytime.api.ApiException

/**
 * 集中跟資料庫存取資料 or 網路載點資料
 */
interface IBaseDataProviderObserver {

    fun addQueryObserver(observer: ICloudProcessObserver)

    fun notifyOnFinish(serviceCode: Int, result: Any?)

    fun notifyOnFail(serviceCode: Int, apiException: ApiException?)

    fun removeQueryObserver(observer: ICloudProcessObserver): Boolean

}
