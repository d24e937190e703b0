/* Stand-in for the chat lists' data callback: the data side's adds, removes, updates, full refreshes and clears. */
package us.zoom.proguard

interface DataCallback<Key, Raw> {
    fun add(data: Raw)
    fun remove(data: Raw)
    fun onClear()
    fun refresh(data: List<Raw>)
    fun update(data: Raw, dirty: Boolean)
}
