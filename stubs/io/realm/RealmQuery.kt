// Stand-in for Realm: Realm's engine is native Android code that cannot load on the JVM, so this
// small class takes its place. It filters the records read from the asset by field value and
// turns the ones left into instances of the queried class.
package io.realm

class RealmQuery<E : RealmObject> internal constructor(
        private val clazz: Class<E>,
        private var records: List<Map<String, String>>
) {
    fun equalTo(fieldName: String, value: String?): RealmQuery<E> {
        records = records.filter { it[fieldName] == value }
        return this
    }

    fun equalTo(fieldName: String, value: Int?): RealmQuery<E> = equalTo(fieldName, value?.toString())

    fun findAll(): List<E> = records.map { record ->
        val constructor = clazz.getDeclaredConstructor()
        constructor.isAccessible = true
        val item = constructor.newInstance()
        for ((name, value) in record) {
            val field = findField(name) ?: continue
            field.isAccessible = true
            field.set(item, if (field.type == Int::class.javaPrimitiveType) value.toInt() else value)
        }
        item
    }

    private fun findField(name: String): java.lang.reflect.Field? {
        var type: Class<*>? = clazz
        while (type != null) {
            type.declaredFields.firstOrNull { it.name == name }?.let { return it }
            type = type.superclass
        }
        return null
    }
}
