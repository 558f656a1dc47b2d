/*
 * Converts dp to pixels by display density (8dp at density 2.0 gives 16) and posts delayed work to
 * the application handler.
 */
package com.veldatra.cam.util

import android.content.Context
import com.veldatra.cam.MomentApplication

public fun Context.dpToPx(dp: Float): Float {
    return dp * resources.displayMetrics.density
}

public fun postDelayed(runnable: () -> Unit, timeoutMillis: Long){
    MomentApplication.appHandler.postDelayed(runnable,timeoutMillis)
}
