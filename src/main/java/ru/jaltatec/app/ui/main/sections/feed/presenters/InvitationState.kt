/*
 * Holds one invitation State that defaults to NotDefined.
 */
package ru.jaltatec.app.ui.main.sections.feed.presenters

data class InvitationState(val state: State = State.NotDefined) {
    enum class State {
        InProgress,
        Invited,
        Declined,
        NotDefined
    }

}
