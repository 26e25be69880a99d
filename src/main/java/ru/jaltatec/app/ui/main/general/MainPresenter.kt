/*
 * Runs the main screen's logic on RxJava streams gathered in compositeDisposable. Attaching the
 * view subscribes to the badge, unread-chat and avatar streams. requestUserContext loads the user
 * context, and handleUserContext stores it, publishes the current person and starts the
 * subscription, language, chat and banner work. The stored context is the state later calls read:
 * the banner checks and the person switcher take it back from settingsRepository, so they do
 * nothing until one is stored.
 */
package ru.jaltatec.app.ui.main.general

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.jaltatec.app.R
import ru.jaltatec.app.core.fragments.BasePresenter
import ru.jaltatec.app.core.mapLanguageTagToBackendLocaleTag
import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.networking.models.FullScreenBanner
import ru.jaltatec.app.core.networking.models.FullScreenBannerInfo
import ru.jaltatec.app.core.networking.responses.Avatar
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.networking.responses.UserContextResponse
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.utils.IAvatarChangeProvider
import ru.jaltatec.app.core.utils.IContextPersonProvider
import ru.jaltatec.app.core.utils.INewContentIndicatorsProvider
import ru.jaltatec.chat.main.v2.ChatDispatcher

/**
 * Presenter of the main activity: loads the user context, keeps the current person, feeds the
 * badges of the bottom tabs and shows the full-screen banner whose trigger matches the screen.
 */
class MainPresenter(
    private val remoteRepository: MainRepository,
    val settingsRepository: SettingsRepository,
    private val applicationContext: Context,
    val retryManager: RetryManager,
    val subscriptionStateProvider: ISubscriptionStateProvider,
    private val chatDispatcher: ChatDispatcher,
    private val newContentIndicatorsProvider: INewContentIndicatorsProvider,
    private val contextPersonProvider: IContextPersonProvider,
    private val avatarChangeProvider: IAvatarChangeProvider
) : BasePresenter<MainView>() {

    /**
     * Experiment ids of the banners already shown by this presenter: each is shown once.
     */
    private val shownBanners = mutableSetOf<String>()

    /**
     * The id of the signed-in user; 0 when none is stored.
     */
    private val userId: Long
        get() = settingsRepository.userId ?: 0

    /**
     * Each attach adds three new subscriptions to compositeDisposable. This class never disposes
     * them itself.
     */
    override fun onAttachView(view: MainView, viewLifecycle: Lifecycle) {
        super.onAttachView(view, viewLifecycle)
        observeNewContentIndicators()
        observeChatsUnreadCount()
        observeAvatarChanges()
    }

    private fun observeNewContentIndicators() {
        // Posts and marks arrive as collections and the badge shows their size; the chats subject
        // already carries a count. An error only prints its trace, and by Rx rules ends that
        // subscription.
        compositeDisposable.add(newContentIndicatorsProvider.newPostIdsSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view?.displayNewContentIndicatorsFeed(it.size) }, { it.printStackTrace() }))
        compositeDisposable.add(newContentIndicatorsProvider.newMarksIdsSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view?.displayNewContentIndicatorsGrades(it.size) }, { it.printStackTrace() }))
        compositeDisposable.add(newContentIndicatorsProvider.newChatsCountSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view?.displayNewContentIndicatorsChats(it) }, { it.printStackTrace() }))
    }

    /**
     * The chats badge counts the chats of the cache that hold unread messages.
     */
    private fun observeChatsUnreadCount() {
        // Example: cached chats with counts 3, 0 and 1 give 2. There is no observeOn here because
        // the count goes only to the provider. Its newChatsCountSubject reaches the view on the
        // main thread through observeNewContentIndicators.
        compositeDisposable.add(chatDispatcher.chatCache.getChatsUnreadCount()
            .subscribeOn(Schedulers.io())
            .map { chats -> chats.count { it.count > 0 } }
            .subscribe({ newContentIndicatorsProvider.updateChatsCount(it) }, { it.printStackTrace() }))
    }

    /**
     * A new avatar of the selected person is passed on to every screen that shows that person.
     */
    private fun observeAvatarChanges() {
        compositeDisposable.add(avatarChangeProvider.avatarSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ avatarChanged(it) }, { it.printStackTrace() }))
    }

    private fun avatarChanged(avatar: Avatar) {
        val selectedPerson = settingsRepository.getSelectedPerson() ?: return
        // Nothing changes unless the avatar belongs to the selected person and its url differs. An
        // avatar of another person, or a repeat of the current url, causes no store or publish.
        if (selectedPerson.userId != avatar.userId || selectedPerson.avatarUrl == avatar.url) return
        val person = selectedPerson.copy(avatarUrl = avatar.url)
        settingsRepository.setSelectedPerson(person)
        contextPersonProvider.updateContextPerson(person)
    }

    fun requestUserContext() {
        // For each error, retryManager.observeRetry decides the outcome: an emission resubscribes
        // to getUserContext, and an error reaches handleUserContextError. doFinally hides the
        // progress on success, error or disposal.
        compositeDisposable.add(remoteRepository.getUserContext(userId)
            .subscribeOn(Schedulers.io())
            .retryWhen { errors -> errors.flatMap { e -> retryManager.observeRetry(e) } }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view?.displayProgress(true) }
            .doFinally { view?.displayProgress(false) }
            .subscribe({ handleUserContext(it) }, { handleUserContextError(it) }))
    }

    private fun handleUserContext(userContext: UserContextResponse) {
        // The context is stored first, even when it has no persons, because the banner checks and
        // onClickPersonSwitcher read it from settingsRepository.
        settingsRepository.storeUserContext(userContext)
        // Without a child person the app has nothing to show (e.g. a teacher's account).
        if (!userContext.hasContextPersons()) {
            view?.showNoContextPersonError()
            return
        }
        setCurrentPerson(userContext.contextPersons!!)
        requestSubscriptionInfo()
        sendAppLanguage(userContext)
        // A null experiments object counts as disabled, so the chat connects only on an explicit
        // true.
        if (userContext.experiments?.messengerExperimentEnabled() == true) {
            chatDispatcher.connect()
        }
        // When the image is already marked preloaded, an Authorization banner can be shown here,
        // before the permission check below.
        preloadFullScreenBannerImage(userContext.fullScreenBanner)
        view?.checkNotificationPermission()
    }

    private fun handleUserContextError(throwable: Throwable) {
        throwable.printStackTrace()
        view?.showUserContextLoadingError()
    }

    /**
     * Persons with a reporting period are preferred. A stored person that is still among them stays
     * current; otherwise the first one becomes current.
     */
    private fun setCurrentPerson(contextPersons: List<ContextPerson>) {
        val persons = getSelectablePersons(contextPersons)
        val selectedPerson = settingsRepository.getSelectedPerson()
        // Example: A and C have a reporting period, B has none, and B is stored. The list is A, C;
        // B is not found, so A becomes current. If C is stored, C stays.
        val currentPerson = persons.firstOrNull { it.personId == selectedPerson?.personId } ?: persons.first()
        settingsRepository.setSelectedPerson(currentPerson)
        contextPersonProvider.updateContextPerson(currentPerson)
    }

    /**
     * Example: when no person has a reporting period, the filter is empty and ifEmpty returns the
     * full list.
     */
    private fun getSelectablePersons(contextPersons: List<ContextPerson>): List<ContextPerson> =
        contextPersons.filter { it.hasReportingPeriod() }.ifEmpty { contextPersons }

    private fun requestSubscriptionInfo() {
        // The result is kept as JSON made by a new Gson. Without observeOn, the write happens on
        // the io scheduler.
        compositeDisposable.add(remoteRepository.getSubscriptionInfo(userId)
            .subscribeOn(Schedulers.io())
            .retryWhen { errors -> errors.flatMap { e -> retryManager.observeRetry(e) } }
            .subscribe({ settingsRepository.setSubscriptionInfo(Gson().toJson(it)) }, { it.printStackTrace() }))
    }

    /**
     * The backend is told the language of the app when its culture of the user differs.
     */
    private fun sendAppLanguage(userContext: UserContextResponse) {
        // Only the first application locale is used. When none is set, get(0) gives null and no
        // request is made.
        val languageTag = AppCompatDelegate.getApplicationLocales()[0]?.toLanguageTag() ?: return
        val backendLanguage = mapLanguageTagToBackendLocaleTag(languageTag)
        if (userContext.info?.currentCultureCode == backendLanguage) return
        compositeDisposable.add(remoteRepository.changeLanguage(userId, backendLanguage)
            .subscribeOn(Schedulers.io())
            .retryWhen { errors -> errors.flatMap { e -> retryManager.observeRetry(e) } }
            .subscribe({}, { it.printStackTrace() }))
    }

    /**
     * The banner image is loaded into the cache first; a banner is shown only once it is there. The
     * Authorization trigger is checked as soon as the image is ready.
     */
    private fun preloadFullScreenBannerImage(fullScreenBanner: FullScreenBannerInfo?) {
        val url = fullScreenBanner?.banner?.image ?: return
        // A url already marked as preloaded skips Glide and goes straight to the trigger check.
        if (settingsRepository.getFullScreenBannerImagePreloaded(url)) {
            checkFullScreenBannerShownTrigger(FullScreenBanner.ShownTrigger.Authorization)
            return
        }
        // DiskCacheStrategy.DATA keeps the downloaded source on disk, and preload() fetches with
        // no target view. Both listener methods return false so Glide continues its own handling.
        // A failed load leaves the url unmarked, so no trigger shows this banner.
        Glide.with(applicationContext)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    e?.printStackTrace()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // The url is marked before the check, because the check reads that mark.
                    settingsRepository.setFullScreenBannerImagePreloaded(url)
                    checkFullScreenBannerShownTrigger(FullScreenBanner.ShownTrigger.Authorization)
                    return false
                }
            })
            .preload()
    }

    /**
     * Called on every destination change; the five tab screens have a trigger each.
     */
    fun checkFullScreenBannerShownTrigger(destinationId: Int) {
        val trigger = when (destinationId) {
            R.id.feedFragment -> FullScreenBanner.ShownTrigger.FeedScreen
            R.id.chatsFragment -> FullScreenBanner.ShownTrigger.ChatsScreen
            R.id.weeklyDayBookFragment -> FullScreenBanner.ShownTrigger.DayBookScreen
            R.id.gradesTabsFragment -> FullScreenBanner.ShownTrigger.GradesScreen
            R.id.profileFragment -> FullScreenBanner.ShownTrigger.ProfileScreen
            else -> return
        }
        checkFullScreenBannerShownTrigger(trigger)
    }

    private fun checkFullScreenBannerShownTrigger(trigger: FullScreenBanner.ShownTrigger) {
        // The stored context is read here, so nothing is shown before handleUserContext has stored
        // one.
        val fullScreenBanner = settingsRepository.getUserContext()?.fullScreenBanner ?: return
        // Example: moving to chatsFragment gives ChatsScreen, which matches only a banner whose
        // triggerToShow is the text ChatsScreen.
        if (fullScreenBanner.banner?.triggerToShow != trigger.name) return
        // The banner is shown only after its image has been preloaded.
        if (settingsRepository.getFullScreenBannerImagePreloaded(fullScreenBanner.banner?.image.orEmpty())) {
            showFullScreenBanner(fullScreenBanner)
        }
    }

    private fun showFullScreenBanner(fullScreenBannerInfo: FullScreenBannerInfo) {
        // Banners without an experimentId are never shown.
        val experimentId = fullScreenBannerInfo.experimentId ?: return
        // Set.add returns false for an id already present, so each experiment id is tracked and
        // shown at most once per presenter, whatever the trigger.
        if (!shownBanners.add(experimentId)) return
        trackFullScreenBannerShown(experimentId)
        view?.showFullScreenBanner(fullScreenBannerInfo)
    }

    private fun trackFullScreenBannerShown(bannerExperimentId: String) {
        // Success is ignored, and a failure that is not retried is only printed.
        compositeDisposable.add(remoteRepository.trackFullScreenBannerShown(bannerExperimentId)
            .subscribeOn(Schedulers.io())
            .retryWhen { errors -> errors.flatMap { e -> retryManager.observeRetry(e) } }
            .subscribe({}, { it.printStackTrace() }))
    }

    fun onClickPersonSwitcher() {
        // With no stored context or an empty person list, no dialog is shown.
        val contextPersons = settingsRepository.getUserContext()?.contextPersons
        if (contextPersons.isNullOrEmpty()) return
        view?.showSelectPersonDialog(getSelectablePersons(contextPersons))
    }

    fun onSelectPersonClick(person: ContextPerson) {
        // The chosen person is stored and published as it is, without a check against the stored
        // context.
        settingsRepository.setSelectedPerson(person)
        contextPersonProvider.updateContextPerson(person)
    }
}
