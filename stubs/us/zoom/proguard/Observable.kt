/* Stand-in for us.zoom.proguard.Observable: a source that observers register with and that hands each event to them. */
package us.zoom.proguard

interface Observable<T> {
    fun observe(observer: T)
    fun unobserve(observer: T)
    fun dispatchToObservers(block: (T) -> Unit)
}
