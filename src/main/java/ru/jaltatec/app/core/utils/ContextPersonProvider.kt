/*
 * Holds the current context person in a BehaviorSubject and emits only changed values.
 */
package ru.jaltatec.app.core.utils

import io.reactivex.subjects.BehaviorSubject
import ru.jaltatec.app.core.networking.responses.ContextPerson

class ContextPersonProvider: IContextPersonProvider {

	private var contextPersonSubject: BehaviorSubject<ContextPerson> = BehaviorSubject.create()
	override fun getContextPersonSubject() = contextPersonSubject

	override fun updateContextPerson(contextPerson: ContextPerson, forceUpdate: Boolean) {
		// The check uses equals, so an equal person is skipped unless forceUpdate is set. The
		// first call always emits because the subject starts empty.
		if (contextPersonSubject.value != contextPerson || forceUpdate) {
			contextPersonSubject.onNext(contextPerson)
		}
	}

	companion object {
		const val TAG = "ContextPersonProvider"
	}
}
