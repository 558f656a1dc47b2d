// Stand-in for Realm: Realm's engine is native Android code that cannot load on the JVM, so this
// small class takes its place. It only keeps what the builder was given; assetFile names the
// plain text asset the stand-in reads its records from.
package io.realm

class RealmConfiguration private constructor(
        val realmFileName: String,
        val assetFilePath: String?,
        val schemaVersion: Long
) {
    class Builder {
        private var name = "default.realm"
        private var assetFile: String? = null
        private var schemaVersion = 0L

        fun name(name: String) = apply { this.name = name }
        fun assetFile(assetFile: String) = apply { this.assetFile = assetFile }
        fun schemaVersion(schemaVersion: Long) = apply { this.schemaVersion = schemaVersion }
        fun build() = RealmConfiguration(name, assetFile, schemaVersion)
    }
}
