/*
 * Saves the last selected position and category id in private SharedPreferences and returns them
 * later as a pair. Callers should check hasLastSelection before calling loadLastSelection. Loading
 * fails with an exception when the stored category id, or the default 0 if nothing is stored,
 * matches no category.
 */
package com.veldatra.cam.event

import android.content.Context
import com.veldatra.cam.jokes.Category

class SelectionStore {

    companion object {

        private var positionKey = ":app:last:position"
        private var categoryKey = ":app:last:category"

        private val lazyStore = lazy { SelectionStore() }
        val instance: SelectionStore
            get() = lazyStore.value
    }

    fun loadLastSelection(context: Context): Pair<Int, Category> {
        // The preferences file is named after the class's fully qualified name, and all three
        // methods use that same file.
        val prefs = context.getSharedPreferences(instance.javaClass.name, Context.MODE_PRIVATE)
        val position = prefs.getInt(positionKey, 0)
        val categoryId = prefs.getInt(categoryKey, 0)

        val categories = Category.all
        // Throws when no category has the stored id
        val category = categories.firstOrNull { it.id == categoryId }!!
        return position to category
    }

    fun saveLastSelection(context: Context, position: Int, category: Category) {
        val prefs = context.getSharedPreferences(instance.javaClass.name, Context.MODE_PRIVATE)
        prefs.edit()
                .putInt(positionKey, position)
                .putInt(categoryKey, category.id)
                .apply()
    }

    fun hasLastSelection(context: Context): Boolean {
        val prefs = context.getSharedPreferences(instance.javaClass.name, Context.MODE_PRIVATE)
        // -2 marks a missing key, so a stored value of -2 would also be read as absent.
        val prefsCategoryId = prefs.getInt(categoryKey, -2)
        val prefsPosition = prefs.getInt(positionKey, -2)

        if (prefsPosition == -2 || prefsCategoryId == -2) {
            return false
        }

        val categories = Category.all
        // Returns true only when the stored id still matches a category in Category.all. For
        // example, a saved id that was later removed gives false.
        return categories.firstOrNull { it.id == prefsCategoryId } != null
    }
}
