// Stand-in for Realm: Realm's engine is native Android code that cannot load on the JVM, so this
// small class takes its place. It only keeps assetFile, which names the plain text asset the
// stand-in reads its records from; the file name and schema version are not kept.
package io.realm

class RealmConfiguration private constructor(val assetFilePath: String?) {
    class Builder {
        private var assetFile: String? = null

        fun name(name: String) = this
        fun assetFile(assetFile: String) = apply { this.assetFile = assetFile }
        fun schemaVersion(schemaVersion: Long) = this
        fun build() = RealmConfiguration(assetFile)
    }
}
