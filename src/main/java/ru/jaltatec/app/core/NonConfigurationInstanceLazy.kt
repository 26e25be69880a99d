/*
 * Reading value fetches the holder ViewModel and returns its stored instance; only while none is
 * stored does it call the producer and store the result.
 */
package ru.jaltatec.app.core

class NonConfigurationInstanceLazy<T>(
    private val instanceProducer: () -> T,
    private val instanceHolder: Lazy<NonConfigurationInstanceHolder<T>>,
): Lazy<T> {

    override val value: T
        get() {
            val instance = instanceHolder.value
            return instance.nonConfigurationInstance
                ?: instanceProducer().also { instance.nonConfigurationInstance = it }
        }

    override fun isInitialized(): Boolean = instanceHolder.isInitialized()
}
