/*
 * Holds one topic invitation State; a no-argument instance has NotDefined.
 */
package ru.jaltatec.app.ui.main.sections.feed.presenters

data class InvitationTopicState(val state: State = State.NotDefined) {
    enum class State {
        InProgress,
        Invited,
        Declined,
        NotDefined
    }
}
