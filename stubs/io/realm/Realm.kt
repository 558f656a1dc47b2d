// Stand-in for Realm: Realm's engine is native Android code that cannot load on the JVM, so this
// small class takes its place. It reads its records once from the plain text asset that the
// default configuration's assetFile names. Format: a record starts with a line
// "== key=value key=value ..." and the lines after it, up to the next "== " line, are its "text"
// (trailing blank lines dropped); lines before the first record are comments.
package io.realm

import android.content.Context

class Realm private constructor(private val records: List<Map<String, String>>) {

    fun <E : RealmObject> where(clazz: Class<E>): RealmQuery<E> = RealmQuery(clazz, records)

    fun close() {
    }

    companion object {
        private var context: Context? = null
        private var configuration: RealmConfiguration? = null
        private var cache: List<Map<String, String>>? = null

        @JvmStatic
        fun init(context: Context) {
            this.context = context.applicationContext ?: context
        }

        @JvmStatic
        fun setDefaultConfiguration(configuration: RealmConfiguration) {
            this.configuration = configuration
            cache = null
        }

        @JvmStatic
        fun getDefaultInstance(): Realm {
            val ctx = context ?: throw IllegalStateException("Call Realm.init(Context) first")
            val loaded = cache ?: load(ctx, configuration?.assetFilePath).also { cache = it }
            return Realm(loaded)
        }

        private fun load(context: Context, assetFile: String?): List<Map<String, String>> {
            if (assetFile == null) return emptyList()
            val result = mutableListOf<Map<String, String>>()
            var fields: MutableMap<String, String>? = null
            val text = mutableListOf<String>()
            fun finish() {
                val record = fields ?: return
                while (text.isNotEmpty() && text.last().isBlank()) text.removeAt(text.size - 1)
                record["text"] = text.joinToString("\n")
                result.add(record)
                text.clear()
            }
            context.assets.open(assetFile).bufferedReader(Charsets.UTF_8).useLines { lines ->
                for (line in lines) {
                    if (line.startsWith("== ")) {
                        finish()
                        fields = line.substring(3).trim().split(Regex("\\s+"))
                                .associate { it.substringBefore('=') to it.substringAfter('=') }
                                .toMutableMap()
                    } else if (fields != null) {
                        text.add(line)
                    }
                }
            }
            finish()
            return result
        }
    }
}
