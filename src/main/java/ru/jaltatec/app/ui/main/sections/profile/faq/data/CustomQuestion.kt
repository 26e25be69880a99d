package ru.jaltatec.app.ui.main.sections.profile.faq.data

import ru.jaltatec.app.ui.main.sections.profile.faq.view.FaqItem

/**
 * The last row of the FAQ list, where the user writes a question of their own to support.
 */
data class CustomQuestion(val question: String) : FaqItem {

    override fun getViewType(): Int {
        return FaqItem.ViewType.CustomQuestion.ordinal
    }
}
