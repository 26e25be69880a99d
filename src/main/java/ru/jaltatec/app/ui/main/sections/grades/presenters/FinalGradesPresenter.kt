/*
 * Loads and shows a person's final marks. Person and refresh triggers feed one combined, debounced
 * stream. That stream turns the current person into a FinalMarksRequestData and starts a
 * repository request. The request itself only drives retries and the progress indicator. The
 * grades reach the view through the repository's lastFinalMarksResponseSubject, which is observed
 * once a view attaches. Payment-state and context-person changes push new refresh or person values
 * into the same stream.
 */
package ru.jaltatec.app.ui.main.sections.grades.presenters

import androidx.lifecycle.Lifecycle

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

import ru.jaltatec.app.R
import ru.jaltatec.app.core.fragments.BasePresenter
import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.networking.responses.FinalMarksResponse
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.utils.IContextPersonProvider
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.grades.data.EmptyGradesListItem
import ru.jaltatec.app.ui.main.sections.grades.data.FinalMarksRequestData
import ru.jaltatec.app.ui.main.sections.grades.repositories.GradesRepository
import ru.jaltatec.app.ui.main.sections.grades.views.FinalGradesView

class FinalGradesPresenter(
    private val repository: GradesRepository,
    val retryManager: RetryManager,
    val settingsRepository: SettingsRepository,
    val subscriptionStateProvider: ISubscriptionStateProvider,
    private val contextPersonProvider: IContextPersonProvider
) : BasePresenter<FinalGradesView>() {

    /**
     * Stays empty until settings return a non-null person, and until then no request is made.
     */
    private val personSubject = BehaviorSubject.create<ContextPerson>()
    /**
     * The Boolean is never read; each emission only re-fires the combined stream with the current
     * person.
     */
    private val refreshSubject = BehaviorSubject.create<Boolean>()

    /**
     * Seeding runs before the subscriptions are made, but both BehaviorSubjects replay their
     * latest value, so the seeded person and refresh still reach the combined stream.
     */
    init {
        initValues()
        observeRequestDataChanges()
        observePaymentStateChanges()
        observePersonChanges()
    }

    private fun initValues() {
        val contextPerson = settingsRepository.lastSelectedPerson()
        contextPerson?.let {
            personSubject.onNext(it)
        }

        refreshSubject.onNext(true)
    }

    private fun observePaymentStateChanges() {
        compositeDisposable.add(subscriptionStateProvider.subscriptionStateSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                this::onPaymentStateChanged,
                {
                    view?.showError(it)
                }
            ))
    }

    /**
     * The paid flag is ignored; any payment-state emission just reloads the marks.
     */
    private fun onPaymentStateChanged(paid: Boolean) {
        refreshSubject.onNext(true)
    }

    override fun onAttachView(view: FinalGradesView, viewLifecycle: Lifecycle) {
        super.onAttachView(view, viewLifecycle)
        // Rendering starts only once a view is attached; errors from the response subject go to
        // showError.
        observeFinalMarksResponseData()
    }

    private fun observeFinalMarksResponseData() {
        val disposable = repository.lastFinalMarksResponseSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                it?.let {
                    handleFinalMarksResponse(it)
                }
            }, {
                view?.showError(it)
            })
        compositeDisposable.add(disposable)
    }

    private fun observeRequestDataChanges() {
        val combineLatest: Observable<FinalMarksRequestData> =
            Observable.combineLatest(
                listOf(personSubject, refreshSubject)
            ) {
                // Only the person is passed on, and the refresh value acts as a trigger.
                // combineLatest emits nothing until both subjects hold a value.
                it[0] as ContextPerson
            }.flatMap { contextPerson: ContextPerson ->
                val personId = contextPerson.personId
                val groupId = contextPerson.group?.id

                // The error reaches showError without ending the combined stream, so later person
                // or refresh emissions still load grades.
                if (personId == null || groupId == null) {
                    view?.showError(Exception("No personId or groupId for finalMarks request"))
                    return@flatMap Observable.empty<FinalMarksRequestData>()
                }

                return@flatMap Observable.just(FinalMarksRequestData(personId, groupId))
            }

        // Triggers within 300 ms collapse into one load. For example, a person change followed 100
        // ms later by a refresh gives a single request with that person.
        val disposable = combineLatest
            .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe({
                loadFinalGrades(it)
            }, {
                view?.showError(it)
            })
        compositeDisposable.add(disposable)
    }

    /**
     * Reloads the current person's marks through the debounced stream.
     */
    fun refreshData() {
        refreshSubject.onNext(true)
    }

    private fun observePersonChanges() {
        compositeDisposable.add(
            contextPersonProvider.contextPersonSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The emitted person is ignored because onPersonChanged re-reads settings;
                        // errors are only printed.
                        onPersonChanged()
                    },
                    {
                        it.printStackTrace()
                    }
                ))
    }

    private fun loadFinalGrades(finalMarksRequestData: FinalMarksRequestData) {
        // Each error goes to retryManager.observeRetry, and an emission from it resubscribes the
        // request. An error from it ends retrying and reaches showError. The success value is
        // dropped because display comes from lastFinalMarksResponseSubject. Progress is hidden on
        // success, error or disposal.
        val disposable = repository.getFinalGrades(finalMarksRequestData)
            .subscribeOn(Schedulers.io())
            .retryWhen { errors -> errors.flatMap { retryManager.observeRetry(it) } }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view?.displayProgress(true) }
            .doFinally { view?.displayProgress(false) }
            .subscribe({

            }, {
                view?.showError(it)
            })

        compositeDisposable.add(disposable)
    }

    private fun handleFinalMarksResponse(finalMarksResponse: FinalMarksResponse) {
        val flatten = flattenResponse(finalMarksResponse)

        view?.showGrades(flatten, subscriptionStateProvider.paymentState)

        val paywallButton = finalMarksResponse.goToPaywallButton
        val buttonText = paywallButton?.text ?: ""
        // Both flags equal paywallButton?.contentRestricted() == true. With no button the view
        // gets ("", false, false); with a restricted button it gets the button's text, true, true.
        val showButton: Boolean =
            if (paywallButton != null && paywallButton.contentRestricted()) {
                true
            } else {
                false
            }
        val showView: Boolean =
            if (paywallButton != null) {
                paywallButton.contentRestricted()
            } else {
                false
            }
        view?.showPaidContainer(buttonText, showButton, showView)

    }

    /**
     * Copies finalMarks into a new list. When the response or its marks are null or empty, a
     * single EmptyGradesListItem is used instead, so the view never receives an empty list.
     */
    private fun flattenResponse(finalMarksResponse: FinalMarksResponse?): List<FeedItem> {
        val list = ArrayList<FeedItem>()

        finalMarksResponse?.finalMarks?.let {
            for (item in it) {
                list.add(item)
            }
        }

        if (list.isEmpty()) {
            list.add(
                EmptyGradesListItem(
                    R.string.no_subject_grades_yet,
                    R.drawable.tree
                )
            )
        }

        return list
    }

    /**
     * A null person from settings leaves the previous person in place and triggers no load.
     */
    fun onPersonChanged() {
        val contextPerson = settingsRepository.lastSelectedPerson()
        contextPerson?.let {
            personSubject.onNext(it)
        }
    }

}
