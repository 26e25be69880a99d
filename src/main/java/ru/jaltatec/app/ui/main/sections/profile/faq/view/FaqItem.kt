package ru.jaltatec.app.ui.main.sections.profile.faq.view

/**
 * A row of the FAQ list: a question with its answer, or the closing custom question.
 */
interface FaqItem {

    fun getViewType(): Int

    /**
     * The ordinal is the adapter's view type.
     */
    enum class ViewType {
        Question,
        CustomQuestion
    }
}
