/*
 * Both callbacks have empty default bodies, so an implementer overrides only the outcome it needs.
 */
package tw.com.pelnenor.storytime.presenter.provider.listener

import tw.com.pelnenor.storytime.api.ApiException

/**
 * 在沒有辦法 Relay Event的情況下
 * 可以Implement 這支Interface
 *
 * 幾個針對XXService做個別的Implement即可
 */
interface ICloudProcessObserver {

    fun onFinish(serviceCode: Int, result: Any?) {

    }


    fun onFail(serviceCode: Int, apiException: ApiException?) {

    }


}
