/*
 * Reads jokes from the default Realm, filtered by the current AppSettings.language and, unless ALL
 * is passed, by the category's id. count and getJoke build the same query, so any index below
 * count(category) selects a joke in getJoke. Each call opens and closes its own Realm instance.
 */
package com.veldatra.cam.jokes

import com.veldatra.cam.event.AppSettings
import io.realm.Realm

object JokeRepository {
    fun count(category: Category) = try {
        val database = Realm.getDefaultInstance()
        val jokeCount = if (category != Category.ALL) {
            database.where(Joke::class.java).equalTo("language", AppSettings.language).equalTo("category", category.id).
                    findAll()
        } else {
            database.where(Joke::class.java).equalTo("language", AppSettings.language).findAll()
        }.size
        database.close()
        jokeCount
    }
    catch (e: Exception){
        0
    }

    fun getJoke(category: Category, index: Int): String {
        val database = Realm.getDefaultInstance()
        val allJokes = if (category != Category.ALL) {
            database.where(Joke::class.java).equalTo("language", AppSettings.language).equalTo("category", category.id).
                    findAll()
        } else {
            database.where(Joke::class.java).equalTo("language", AppSettings.language).findAll()
        }
        // An index outside 0 until size gives "", and a null element gives a single space; the
        // text is read before close.
        val joke = if(index>=allJokes.size || index<0) ""
        else allJokes[index]?.text ?: " "
        database.close()
        return joke
    }

}
