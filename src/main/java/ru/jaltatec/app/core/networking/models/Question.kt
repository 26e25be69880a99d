/*
 * Makes an FAQ question usable as a list row of the Question view type.
 */
package ru.jaltatec.app.core.networking.models

import java.io.Serializable

import ru.jaltatec.app.ui.main.sections.profile.faq.view.FaqItem

/**
 * Network model of FAQ question
 */
data class Question(val title: String, val answer: String) : FaqItem, Serializable {
    override fun getViewType(): Int {
        return FaqItem.ViewType.Question.ordinal
    }
}
