package ru.jaltatec.app.core.networking

import com.google.gson.Gson
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.internal.Streams
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Reads and writes values declared as baseType by their subtype, which a label in the
 * typeFieldName field of each JSON object names. An object whose label is missing or registered
 * for no subtype is read as the unknown-item class when one is set, and fails otherwise.
 *
 * The label field stays in the object handed to the subtype's adapter, so a subtype property of
 * that name is read from it too.
 */
class RuntimeTypeAdapterFactory<T : Any> private constructor(
    private val baseType: Class<T>,
    private val typeFieldName: String
) : TypeAdapterFactory {

    private val labelToSubtype = LinkedHashMap<String, Class<out T>>()
    private val subtypeToLabel = LinkedHashMap<Class<out T>, String>()
    private var unknownItem: Class<out T>? = null

    /**
     * Registers subtype under label. Each label and each subtype may be registered once.
     */
    fun registerSubtype(subtype: Class<out T>, label: String): RuntimeTypeAdapterFactory<T> {
        require(!subtypeToLabel.containsKey(subtype) && !labelToSubtype.containsKey(label)) {
            "types and labels must be unique"
        }
        labelToSubtype[label] = subtype
        subtypeToLabel[subtype] = label
        return this
    }

    /**
     * Objects with a missing or unregistered label are read as this class.
     */
    fun setUnknownItem(subtype: Class<out T>): RuntimeTypeAdapterFactory<T> {
        unknownItem = subtype
        return this
    }

    override fun <R : Any?> create(gson: Gson, type: TypeToken<R>): TypeAdapter<R>? {
        if (type.rawType != baseType) {
            return null
        }

        val labelToDelegate = LinkedHashMap<String, TypeAdapter<out T>>()
        val subtypeToDelegate = LinkedHashMap<Class<*>, TypeAdapter<out T>>()
        for ((label, subtype) in labelToSubtype) {
            val delegate = gson.getDelegateAdapter(this, TypeToken.get(subtype))
            labelToDelegate[label] = delegate
            subtypeToDelegate[subtype] = delegate
        }
        val unknownDelegate = unknownItem?.let { unknown ->
            subtypeToDelegate[unknown] ?: gson.getDelegateAdapter(this, TypeToken.get(unknown)).also {
                subtypeToDelegate[unknown] = it
            }
        }

        val adapter = object : TypeAdapter<T>() {

            override fun read(reader: JsonReader): T? {
                val jsonElement = Streams.parse(reader)
                if (jsonElement.isJsonNull) {
                    return null
                }
                if (!jsonElement.isJsonObject) {
                    throw JsonParseException("cannot deserialize $baseType from $jsonElement: not an object")
                }
                val labelElement = jsonElement.asJsonObject.get(typeFieldName)
                val label = (labelElement as? JsonPrimitive)?.takeIf { it.isString }?.asString
                val delegate = label?.let { labelToDelegate[it] }
                    ?: unknownDelegate
                    ?: throw JsonParseException(
                        "cannot deserialize $baseType subtype named $label; did you forget to register a subtype?"
                    )
                return delegate.fromJsonTree(jsonElement)
            }

            override fun write(out: JsonWriter, value: T?) {
                if (value == null) {
                    Streams.write(JsonNull.INSTANCE, out)
                    return
                }
                val srcType = value.javaClass
                @Suppress("UNCHECKED_CAST")
                val delegate = subtypeToDelegate[srcType] as TypeAdapter<T>?
                    ?: throw JsonParseException(
                        "cannot serialize ${srcType.name}; did you forget to register a subtype?"
                    )
                val jsonObject = delegate.toJsonTree(value).asJsonObject
                val label = subtypeToLabel[srcType]
                if (label == null || jsonObject.has(typeFieldName)) {
                    Streams.write(jsonObject, out)
                    return
                }
                // The label goes first, then the subtype's own fields.
                val clone = JsonObject()
                clone.add(typeFieldName, JsonPrimitive(label))
                for ((key, element) in jsonObject.entrySet()) {
                    clone.add(key, element)
                }
                Streams.write(clone, out)
            }
        }

        @Suppress("UNCHECKED_CAST")
        return adapter.nullSafe() as TypeAdapter<R>
    }

    companion object {

        fun <T : Any> of(baseType: Class<T>, typeFieldName: String): RuntimeTypeAdapterFactory<T> =
            RuntimeTypeAdapterFactory(baseType, typeFieldName)
    }
}
