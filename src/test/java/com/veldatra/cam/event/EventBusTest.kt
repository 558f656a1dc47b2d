/*
 * Drives the shared EventBus with the private ids 901 and 902 and records each delivery as name,
 * id and arguments.
 */
package com.veldatra.cam.event

import org.junit.Assert.assertEquals
import org.junit.Test

class EventBusTest {

    private val heard = mutableListOf<String>()

    private fun listener(name: String, then: (EventBus.EventListener) -> Unit = {}) = object : EventBus.EventListener {
        override fun onEvent(id: Int, vararg args: Any?) {
            heard += "$name:$id:${args.toList()}"
            then(this)
        }
    }

    @Test
    fun deliversOnlyToListenersOfThatIdAndNotAfterUnregister() {
        // Ids of its own: the bus is one instance for the whole process.
        val bus = EventBus.getInstance()
        val a = listener("a")
        val b = listener("b")
        val once = listener("once") { bus.unregister(it, 901) }
        bus.register(a, 901)
        bus.register(a, 901)
        bus.register(once, 901)
        bus.register(b, 902)

        bus.post(901, "x", 2)
        bus.unregister(a, 901)
        bus.post(901)
        bus.post(902)
        bus.unregister(b, 902)
        bus.post(902)

        // Registering a twice still delivers once, and listeners are served in registration order.
        // The listener once removes itself during delivery, and after unregistering, later posts
        // reach nobody.
        assertEquals(listOf("a:901:[x, 2]", "once:901:[x, 2]", "b:902:[]"), heard)
    }
}
