/*
 * Realm-stored joke whose text, numeric category id and language code JokeRepository queries match
 * against.
 */
package com.veldatra.cam.jokes

import io.realm.RealmObject

open class Joke : RealmObject{
    var text: String = ""
    protected set(text){
        field = text
    }
    open var category: Int = 0
    protected set
    open var language: String = ""
    protected set

    constructor(){
        text = ""
        language = "en"
    }

}
