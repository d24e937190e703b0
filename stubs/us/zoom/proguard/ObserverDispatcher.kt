/* Stand-in for us.zoom.proguard.ObserverDispatcher: keeps the registered observers (each once, in order) and hands an event to each. */
package us.zoom.proguard

import java.util.concurrent.CopyOnWriteArrayList

class ObserverDispatcher<T>(private val name: String) : Observable<T> {
    private val observers = CopyOnWriteArrayList<T>()

    override fun observe(observer: T) {
        observers.addIfAbsent(observer)
    }

    override fun unobserve(observer: T) {
        observers.remove(observer)
    }

    override fun dispatchToObservers(block: (T) -> Unit) {
        for (observer in observers) {
            try {
                block(observer)
            } catch (e: Exception) {
                ZmLog.e(name, e, "observer failed")
            }
        }
    }
}
