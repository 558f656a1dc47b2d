/*
 * Implementers expose the view that holds their content, and this view may be null.
 */
package ui.container

import android.view.View

interface ContainerHolder {
    val containerView: View?
}
