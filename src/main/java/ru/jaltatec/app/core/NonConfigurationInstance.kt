/*
 * Gives a fragment or an activity a delegate whose value is kept in a ViewModel, so it outlives
 * configuration changes. Each extension builds a lazy NonConfigurationInstanceHolder from the
 * owner's own ViewModelStore, default factory and extras. It then wraps that holder and the
 * producer in NonConfigurationInstanceLazy. Nothing touches the store until the delegate is first
 * read, so the read must come when the owner's store can be used.
 */
package ru.jaltatec.app.core

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

fun <T> Fragment.nonConfigurationInstance(
    instanceProducer: () -> T
): NonConfigurationInstanceLazy<T> {
    // The holder is fetched by its class, and the key ViewModelProvider builds from that class is
    // the same for every T, so each owner has one holder: a second delegate in the same owner
    // reads the first one's instance.
    val wrapperViewModelHolder =
        createViewModelLazy<NonConfigurationInstanceHolder<T>>(
            viewModelClass = NonConfigurationInstanceHolder::class as KClass<NonConfigurationInstanceHolder<T>>,
            storeProducer = { viewModelStore },
            extrasProducer = {
                (this as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            },
            factoryProducer = {
                (this as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: defaultViewModelProviderFactory
            },
        )
    return NonConfigurationInstanceLazy(instanceProducer, wrapperViewModelHolder)
}

fun <T> AppCompatActivity.nonConfigurationInstance(
    instanceProducer: () -> T
): NonConfigurationInstanceLazy<T> {
    val wrapperViewModelHolder = ViewModelLazy<NonConfigurationInstanceHolder<T>>(
        viewModelClass = NonConfigurationInstanceHolder::class as KClass<NonConfigurationInstanceHolder<T>>,
        storeProducer = { viewModelStore },
        factoryProducer = { defaultViewModelProviderFactory },
        extrasProducer = { defaultViewModelCreationExtras },
    )

    return NonConfigurationInstanceLazy(instanceProducer, wrapperViewModelHolder)

}
