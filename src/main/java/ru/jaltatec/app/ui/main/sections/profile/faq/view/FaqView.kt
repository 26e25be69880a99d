/*
 * Contract through which the presenter, given this view in onAttachView, shows questions, the
 * current topic and the topic dialog, scrolls, sets closeOnResume and reaches the payment service.
 */
package ru.jaltatec.app.ui.main.sections.profile.faq.view

import ru.jaltatec.app.core.fragments.CoreView
import ru.jaltatec.app.core.networking.models.TopicFAQ
import ru.jaltatec.app.core.payments.PaymentStateCheckerService

interface FaqView : CoreView {

    var closeOnResume: Boolean

    var subsriptionService: PaymentStateCheckerService?

    fun showFaqList(questions: ArrayList<FaqItem>)
    fun showTopic(topic: TopicFAQ)
    fun showTopicsDialog(topics: List<TopicFAQ>)
    fun scrollUp()
}
