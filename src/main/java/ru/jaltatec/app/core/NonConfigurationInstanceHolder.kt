/*
 * Keeps one value in a ViewModel, so it outlives configuration changes.
 */
package ru.jaltatec.app.core

import androidx.lifecycle.ViewModel

class NonConfigurationInstanceHolder<T>: ViewModel() {

    var nonConfigurationInstance: T? = null
}
