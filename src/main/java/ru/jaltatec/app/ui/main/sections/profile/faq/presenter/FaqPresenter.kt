/*
 * Drives the FAQ screen by loading FAQ topics, tracking the selected topic and building a
 * diagnostic support email. Construction starts the network load and subscribes to
 * selectedTopicSubject, so every topic pushed into it is rendered on the main thread, whether it
 * is the first topic of the response or one chosen later through onTopicChanged. Topics from the
 * response are cached in the remote repository, and onChangeTopicClick reuses them for the picker.
 * All view calls go through a nullable view and are skipped while none is attached.
 */
package ru.jaltatec.app.ui.main.sections.profile.faq.presenter

import android.content.Intent
import android.net.Uri
import android.os.Build
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import ru.jaltatec.app.BuildConfig
import ru.jaltatec.app.R
import ru.jaltatec.app.core.fragments.BasePresenter
import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.networking.models.TopicFAQ
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.networking.responses.FaqResponse
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.utils.DateFormat
import ru.jaltatec.app.ui.main.sections.profile.faq.data.CustomQuestion
import ru.jaltatec.app.ui.main.sections.profile.faq.view.FaqItem
import ru.jaltatec.app.ui.main.sections.profile.faq.view.FaqView
import ru.jaltatec.app.ui.main.sections.profile.repositories.ProfileRemoteRepository

class FaqPresenter(val remoteRepository : ProfileRemoteRepository,
                   val retryManager: RetryManager,
                   val settingsRepository: SettingsRepository,
                   val subscriptionStateProvider: ISubscriptionStateProvider) : BasePresenter<FaqView>() {

    /**
     * The BehaviorSubject keeps the latest topic, and its value is also read for the email subject
     * and the topic line of the body; it is null until a topic arrives.
     */
    val selectedTopicSubject = BehaviorSubject.create<TopicFAQ>()

    /**
     * Both steps run at construction, so loading may begin before a view is attached; progress and
     * errors reported then are dropped by the null-safe view calls.
     */
    init {
        loadFaqList()
        observeSelectedTopicSubject()
    }

    private fun observeSelectedTopicSubject() {
        compositeDisposable.add(selectedTopicSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ faq -> showSelectedTopic(faq) }) { e -> view?.showError(e) })
    }

    private fun showSelectedTopic(topic: TopicFAQ) {
        view?.showTopic(topic)
        // The list holds the topic's questions plus one trailing CustomQuestion. For example, 3
        // questions yield 4 items, and null questions yield only the extra entry, which is omitted
        // when there is no context.
        val items = ArrayList<FaqItem>()
        topic.questions?.let { items.addAll(it) }
        view?.context?.getString(R.string.didnt_find_answer)?.let { items.add(CustomQuestion(it)) }
        view?.showFaqList(items)
    }

    private fun loadFaqList() {
        // The request is fetched on the io scheduler and delivered on the main thread. Each
        // failure goes to retryManager.observeRetry, and the request is repeated whenever that
        // emits; an error from it ends in showError. Progress shows on subscribe and hides on
        // success, error or disposal.
        compositeDisposable.add(
            remoteRepository.getFaqList()
                .subscribeOn(Schedulers.io())
                .retryWhen { t -> t.flatMap { throwable -> retryManager.observeRetry(throwable) } }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe{ view?.displayProgress(true) }
                .doFinally { view?.displayProgress(false) }
                .subscribe({ res -> handleFaqResponse(res) }){ e -> view?.showError(e) })
    }

    fun onChangeTopicClick() {
        val fetchedTopics: List<TopicFAQ>?
        val topics = remoteRepository.topics
        // Cached topics are preferred; when they are null or empty, each default_topics title
        // becomes a topic with no questions, and with no context the dialog gets an empty list.
        if (topics != null && topics.isNotEmpty())
            fetchedTopics = topics
        else {
            val topicsTitles = view?.context?.resources?.getStringArray(R.array.default_topics)
            fetchedTopics = ArrayList()
            if (topicsTitles != null)
                for (t in topicsTitles)
                    fetchedTopics.add(TopicFAQ(t, null))
        }
        view?.showTopicsDialog(fetchedTopics)
    }

    fun onTopicChanged(topic: TopicFAQ) {
        // A picked topic goes through the same subject as the initial one, so the rendered list
        // and the email topic stay in step.
        selectedTopicSubject.onNext(topic)
    }

    private fun getSupportEmailBody(problemDetails: Any?): String {
        // The body opens with the user's text, then the support_email_dont_delete_below marker,
        // then the diagnostic blocks in fixed order; missing context values print as null.
        return "Опишите проблему:\n" +
                "$problemDetails\n" +
                "\n" +
                view?.context?.getString(R.string.support_email_dont_delete_below) + "\n " +
                "\n" +
                getTopicInfo() + "\n" +
                getDeviceInfo() + "\n" +
                getTimeZoneInfo() + "\n" +
                getAppInfo() + "\n" +
                getUserInfo() + "\n" +
                selectedPersonInfo() + "\n" +
                otherPersonsInfo() + "\n" +
                getSubscriptionInfo() + "\n" +
                getStoreSubscriptionInfo() + "\n" +
                "\n" +
                getServerSubscriptionInfo()
    }

    private fun getTopicInfo(): String {
        // With no topic selected yet, the title prints as null.
        return "Тема: МП " + selectedTopicSubject.value?.title + "\n"
    }

    private fun getDeviceInfo(): String {
        return "Phone: " + Build.BRAND + " / " + Build.DEVICE + " / " + Build.MODEL +
                "\n OS: " + Build.VERSION.CODENAME + " " + Build.VERSION.RELEASE + " " + Build.VERSION.SDK_INT + "\n"
    }
    private fun getTimeZoneInfo(): String {
        val calendar = Calendar.getInstance()
        val timeZone: TimeZone = calendar.timeZone
        val displayName: String = timeZone.getDisplayName(Locale.getDefault())

        val tzlongName = DateFormat.dateFromTimestamp(calendar.timeInMillis, "z")
        val tzDate = DateFormat.dateFromTimestamp(calendar.timeInMillis / 1000, "yyyy-MM-dd HH:mm:ss")
        return " TimeZoneInfo: $tzDate, $displayName, $tzlongName"
    }

    private fun getAppInfo(): String {
        val applicationName: String? = view?.context?.getString(R.string.app_name)
        val versionName = "${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})"
        return "Application: $applicationName, $versionName\n"
    }

    private fun getUserInfo(): String {
        val user = settingsRepository.userContext.info
        return "UserID: ${user?.userId}\n Name: ${user?.getFullName()}"
    }

    private fun selectedPersonInfo(): String {
        return "\nSelected person: ${settingsRepository.lastSelectedPerson()?.fullName}\n" +
                "UserId: ${settingsRepository.lastSelectedPerson()?.userId}\n" +
                "GroupID: ${settingsRepository.lastSelectedPerson()?.group?.id}\n" +
                "SchoolID: ${settingsRepository.lastSelectedPerson()?.school?.id}\n"
    }

    private fun otherPersonsInfo(): String {
        val other = StringBuilder()
        val contextPersons = settingsRepository.userContext.contextPersons
        // Appends one block per context person in list order; a null list yields an empty string.
        contextPersons?.forEach { p -> other.append(otherPersonInfo(p)) }
        return other.toString()
    }

    private fun otherPersonInfo(person: ContextPerson): String {
        return "\nOther person: ${person.fullName}\n" +
                "UserId: ${person.userId}\n" +
                "GroupID: ${person.group?.id}\n" +
                "SchoolID: ${person.school?.id}\n"
    }

    private fun getSubscriptionInfo(): String {
        val context = view?.context
        // A true payment state selects the pro label and false selects the base label.
        val prettySubscriptionType = if (subscriptionStateProvider.getPaymentState())
            context?.getString(R.string.subscription_pro)
            else context?.getString(R.string.subscription_base)
        return "\nSubscription: $prettySubscriptionType\n"
    }

    private fun getStoreSubscriptionInfo(): String {
        val context = view?.context
        val str = StringBuilder("StoreInfo:\n ")
        val purchasedSubscriptions = view?.subsriptionService?.purchasedSubscriptions
        // A null list adds nothing after the header, while an empty list adds a no-subscriptions
        // note; each subscription is appended through its toString.
        purchasedSubscriptions?.apply {
            for (s in this)
                str.append(s.toString())
            if (this.isEmpty())
                str.append("Нет активных подписок")
        }
        // Strip the purchase token from the report
        val substringFrom = str.indexOf("purchaseToken")
        val substringTo = str.indexOf(",", substringFrom)
        if (substringFrom != 0 && substringFrom < substringTo)
            str.delete(substringFrom, substringTo)
        return str.toString()
    }

    private fun getServerSubscriptionInfo(): String {
        return "BackendBilling: ${settingsRepository.getSubscriptionInfo()}\n"
    }

    private fun handleFaqResponse(response: FaqResponse) {
        // Caching lets onChangeTopicClick offer these topics later. Pushing the first topic
        // selects and renders it, and a null or empty list selects nothing.
        remoteRepository.topics = response.topics
        response.topics?.firstOrNull()?.let { selectedTopicSubject.onNext(it) }
    }

    fun sendSupportEmail(text: String) {
        val emailAddress = view?.context?.getString(R.string.support_email)
        // The current topic title is formatted into support_email_subject, with an empty title if
        // none is selected; the same string titles the chooser.
        val subjectString =  view?.context?.getString(R.string.support_email_subject,
            selectedTopicSubject.value?.title ?: "")
        val uriText = ("mailto: " + Uri.encode(emailAddress) +
                " ?subject= " + Uri.encode(subjectString) + " &body= " +
                Uri.encode(getSupportEmailBody(text)))

        // ACTION_SENDTO with the mailto URI is wrapped in a chooser; with no view attached,
        // nothing is started.
        val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse(uriText))
        view?.context?.startActivity(Intent.createChooser(emailIntent, subjectString))
        view?.closeOnResume = true
    }

}
