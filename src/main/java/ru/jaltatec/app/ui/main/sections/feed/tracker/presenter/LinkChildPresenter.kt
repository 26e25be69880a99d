/*
 * Fetches a binding code for a given person and passes the outcome to the attached view.
 * refreshChildCode(person) stores the person, then runs the request on an IO thread with retries
 * driven by the retry manager. The result arrives on the main thread at the success or the error
 * handler. The no-argument overload repeats the request for the stored person, and each request is
 * added to the base presenter's composite disposable.
 */
package ru.jaltatec.app.ui.main.sections.feed.tracker.presenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.jaltatec.app.core.fragments.BasePresenter
import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.networking.responses.BindChildResponse
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.ui.main.sections.feed.tracker.repository.LinkChildRemoteRepository
import ru.jaltatec.app.ui.main.sections.feed.tracker.view.LinkChildView

class LinkChildPresenter(
        val remoteRepository: LinkChildRemoteRepository,
        val retryManager: RetryManager,
        val settingsRepository: SettingsRepository
) : BasePresenter<LinkChildView>() {

    var person: ContextPerson? = null

    fun refreshChildCode(person: ContextPerson) {
        this.person = person

        // If the settings context has no user id, no request is made and the view stays unchanged.
        val userId = settingsRepository.userContext.info?.userId
        userId?.let {
            // A null personId is sent as 0.
            compositeDisposable.add(
                    remoteRepository.getChildCode(it, person.personId ?: 0L)
                            .subscribeOn(Schedulers.io())
                            .retryWhen { errors -> errors.flatMap { throwable -> retryManager.observeRetry(throwable) } }
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe { view?.displayProgress(true) }
                            .doFinally { view?.displayProgress(false) }
                            .subscribe(
                                    { handleCodeResponse(it) },
                                    { handleGetCodeError(it) }
                            )
            )
        }
    }

    /**
     * Does nothing until refreshChildCode(person) has stored a person.
     */
    fun refreshChildCode() {
        person?.let {
            refreshChildCode(it)
        }
    }

    private fun handleCodeResponse(it: BindChildResponse) {
        view?.showCode(it)
        view?.showCopyIcon()
    }

    private fun handleGetCodeError(it: Throwable) {
        view?.showError(it)
        view?.clearCode()
        view?.showRefreshIcon()
    }
}
