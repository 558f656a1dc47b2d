// Stand-in for Realm: Realm's engine is native Android code that cannot load on the JVM, so this
// small class takes its place. Model classes extend it; the stand-in sets their fields itself.
package io.realm

open class RealmObject
