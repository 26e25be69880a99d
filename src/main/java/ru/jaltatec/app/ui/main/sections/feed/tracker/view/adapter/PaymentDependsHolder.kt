package ru.jaltatec.app.ui.main.sections.feed.tracker.view.adapter

/**
 * A row of the location history whose content depends on the subscription: a locked row is shown
 * blurred and opens the pay banner when it comes to the middle of the list.
 */
interface PaymentDependsHolder {
    fun paid(): Boolean
    fun locked(): Boolean
}
