package com.veldatra.cam.event

/**
 * Delivers events by id to the listeners registered for that id. The ad-SDK-ready event goes by
 * several names, one for each screen that waits for it; they all share one value, as do the two
 * names of the snapshot event.
 */
class EventBus {

    interface EventListener {
        fun onEvent(id: Int, vararg args: Any?)
    }

    private val listeners = HashMap<Int, MutableList<EventListener>>()

    fun register(listener: EventListener, id: Int) {
        val registered = listeners.getOrPut(id) { mutableListOf() }
        if (listener !in registered) {
            registered += listener
        }
    }

    fun unregister(listener: EventListener, id: Int) {
        listeners[id]?.remove(listener)
    }

    /**
     * A listener may unregister while the event is delivered, so a copy of the list is walked.
     */
    fun post(id: Int, vararg args: Any?) {
        listeners[id]?.toList()?.forEach { it.onEvent(id, *args) }
    }

    companion object {
        const val initialized = 1
        const val EVENT_REFRESH = initialized
        const val REFRESH_ADS = initialized
        const val EVENT_LOAD_AD = initialized
        const val EVENT_LOAD_ADS = initialized
        const val AD_SDK_READY = initialized
        const val AD_EVENT = initialized

        const val snapshotSaved = 2
        const val EVENT_REFRESH_CARTOON = snapshotSaved

        const val EVENT_SAVE = 3
        const val EVENT_SHARE = 4

        private val instance = EventBus()

        fun getInstance(): EventBus = instance
    }
}
