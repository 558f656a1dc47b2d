/*
 * Boots the application through Robolectric and checks what it sets up on start: the static
 * context and main-thread handler, an ad-SDK-ready announcement on the event bus, and a push
 * service that the manifest declares and that survives create and destroy.
 */
package com.veldatra.cam

import android.content.ComponentName
import android.os.Looper
import com.veldatra.cam.event.EventBus
import com.veldatra.cam.serve.FcmMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MomentApplicationTest {

    @Test
    fun startsAsTheManifestDeclaresAndAnnouncesTheAdSdk() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, MomentApplication.appContext)
        assertSame(Looper.getMainLooper(), MomentApplication.appHandler.looper)

        val heard = mutableListOf<Int>()
        val listener = object : EventBus.EventListener {
            override fun onEvent(id: Int, vararg args: Any?) {
                heard += id
            }
        }
        // The bus is process-wide, so the listener is removed again. The check expects exactly one
        // delivery, with id EventBus.initialized, by the time the main looper is idle.
        EventBus.getInstance().register(listener, EventBus.AD_SDK_READY)
        shadowOf(Looper.getMainLooper()).idle()
        EventBus.getInstance().unregister(listener, EventBus.AD_SDK_READY)

        assertEquals(listOf(EventBus.initialized), heard)
    }

    @Test
    fun pushServiceIsDeclaredAndCanBeCreated() {
        val app = RuntimeEnvironment.getApplication()
        assertNotNull(app.packageManager.getServiceInfo(ComponentName(app, FcmMessagingService::class.java), 0))
        Robolectric.buildService(FcmMessagingService::class.java).create().destroy()
    }
}
