/*
 * Lists the callbacks a main screen must implement so the code driving it can show new-item counts
 * for feed, grades and chats, person-selection and loading errors, the notification permission
 * check and full-screen banners.
 */
package ru.jaltatec.app.ui.main.general

import ru.jaltatec.app.core.fragments.CoreView
import ru.jaltatec.app.core.networking.models.FullScreenBannerInfo
import ru.jaltatec.app.core.networking.responses.ContextPerson

interface MainView : CoreView {
    /**
     * The count is nullable, so each implementation must decide what a null count shows.
     */
    fun displayNewContentIndicatorsFeed(count: Int?)
    fun displayNewContentIndicatorsGrades(count: Int?)
    fun displayNewContentIndicatorsChats(count: Int?)
    fun showNoContextPersonError()
    fun showSelectPersonDialog(contextPersons: List<ContextPerson>)
    fun showUserContextLoadingError()
    fun checkNotificationPermission()
    fun showFullScreenBanner(fullScreenBannerInfo: FullScreenBannerInfo)
}
