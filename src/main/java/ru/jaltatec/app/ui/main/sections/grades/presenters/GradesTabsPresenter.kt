/*
 * Keeps the grades tabs screen in step with the context person. After a view attaches, each person
 * emitted by the provider is shown on the main thread and the tabs are rebuilt with the view
 * pager. Errors from the provider are only printed.
 */
package ru.jaltatec.app.ui.main.sections.grades.presenters

import androidx.lifecycle.Lifecycle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import ru.jaltatec.app.core.fragments.BasePresenter
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.utils.IContextPersonProvider
import ru.jaltatec.app.ui.main.sections.grades.views.GradesTabsView

class GradesTabsPresenter(
    private val contextPersonProvider: IContextPersonProvider,
    private val settingsRepository: SettingsRepository
) : BasePresenter<GradesTabsView>() {

    override fun onAttachView(view: GradesTabsView, viewLifecycle: Lifecycle) {
        super.onAttachView(view, viewLifecycle)
        observePersonChanges()
    }

    private fun observePersonChanges() {
        compositeDisposable.add(
            contextPersonProvider.contextPersonSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        onPersonChanged(it)
                    },
                    {
                        it.printStackTrace()
                    }
                )
        )
    }

    private fun onPersonChanged(contextPerson: ContextPerson) {
        view?.apply {
            showPerson(contextPerson)
            setupTabsWithViewPager()
        }
    }

    /**
     * Returns null when the selected person, its reportingPeriodGroup or its current period is
     * missing. It reads settings through getSelectedPerson, not the provider's stream.
     */
    fun getPeriodType(): String? {
        return settingsRepository.getSelectedPerson()?.reportingPeriodGroup?.getCurrentPeriod()?.type
    }
}
