/*
 * Keeps a lock-guarded list of cloud process observers and broadcasts finish or fail events to
 * them, tagged with a service code. Subclasses such as the login providers call notifyOnFinish or
 * notifyOnFail once an external operation completes, and listeners register beforehand through
 * addQueryObserver. All list access goes through one lock object, and each broadcast iterates over
 * a snapshot taken under that lock.
 */
package tw.com.pelnenor.storytime.presenter.provider

import tw.com.pelnenor.storytime.api.ApiException
import tw.com.pelnenor.storytime.presenter.provider.listener.IBaseDataProviderObserver
import tw.com.pelnenor.storytime.presenter.provider.listener.ICloudProcessObserver

abstract class BaseDataProvider : IBaseDataProviderObserver {

    private val Semaphore: Any = Any()
    private val mServiceToQueryMap: HashMap<Int, Int> = HashMap()
    private val mProcessObserver: MutableList<ICloudProcessObserver> = ArrayList()

    /**
     * Copies the observers under the lock and calls them outside it, so a listener that adds or
     * removes observers inside onFinish does not disturb the loop or block other threads.
     */
    override fun notifyOnFinish(serviceCode: Int, result: Any?) {
        val observers = ArrayList<ICloudProcessObserver?>()
        synchronized(Semaphore) { observers.addAll(cloudProcessObserverList) }
        for (observer in observers) {
            observer?.onFinish(serviceCode, result)
        }
    }

    override fun notifyOnFail(serviceCode: Int, apiException: ApiException?) {
        val observers = ArrayList<ICloudProcessObserver?>()
        synchronized(Semaphore) { observers.addAll(cloudProcessObserverList) }
        for (observer in observers) {
            observer?.onFail(serviceCode, apiException)
        }
    }

    /**
     * The lookup uses equals, so registering the same observer twice still gives one callback per
     * event.
     */
    override fun addQueryObserver(observer: ICloudProcessObserver) {
        synchronized(Semaphore) {
            val idx = cloudProcessObserverList.indexOf(observer)
            if (idx < 0) {
                // add the observer if and only if its not in the
                // observer list
                cloudProcessObserverList.add(observer)
            }
        }
    }

    /**
     * Returns false when the observer was not registered.
     */
    override fun removeQueryObserver(observer: ICloudProcessObserver): Boolean {
        synchronized(Semaphore) { return cloudProcessObserverList.remove(observer) }
    }

    protected fun mapCloudServiceToQueryCode(cloudService: Int): Int {
        return -1
    }

    protected val serviceToQueryMap: HashMap<*, *>
        get() = mServiceToQueryMap

    private val cloudProcessObserverList: MutableList<ICloudProcessObserver>
        get() {
            synchronized(Semaphore) { return mProcessObserver }
        }

}
