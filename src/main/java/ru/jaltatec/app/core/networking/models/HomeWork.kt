/*
 * Homework entry whose completion flag changes only through rules tied to required attachments;
 * equality and hashing cover the content fields but not metadata.
 */
package ru.jaltatec.app.core.networking.models

import ru.jaltatec.app.core.networking.globalModels.RestrictableDataModel

data class HomeWork(var text: String? = null,
                    var isCompleted: Boolean? = null,
                    var workIsAttachRequired: Boolean? = null,
                    var attachments: List<Attachment>? = null,
                    override val metadata: MetaData) : RestrictableDataModel {

    /**
     * A null flag counts as not completed.
     */
    fun isCompleted() = isCompleted == true


    /**
     * Returns true only when the flag really changed. For example, null to false counts as a
     * change, because null differs from false.
     */
    fun setCompleted(state: Boolean): Boolean {
        return if (isCompleted != state && canChangeCompleteState()) {
            isCompleted = state
            true
        } else
            false
    }

    private fun hasAttachments(): Boolean = !attachments.isNullOrEmpty()

    fun canChangeCompleteState(): Boolean {
        // Required attachments block marking as completed until some exist, while un-completing is
        // always allowed. For example, required=true, no attachments and not completed gives
        // false.
        return (workIsAttachRequired == true && hasAttachments()) || workIsAttachRequired != true || isCompleted()
    }

    override fun equals(other: Any?): Boolean {
        return (other is HomeWork) && other.text == text && other.isCompleted == isCompleted &&
            other.workIsAttachRequired == workIsAttachRequired && other.attachments == attachments
    }

    /**
     * Uses the same fields as equals. A null field hashes to 0 through Kotlin's nullable hashCode.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + isCompleted.hashCode()
        result = 31 * result + workIsAttachRequired.hashCode()
        result = 31 * result + attachments.hashCode()
        return result
    }
}
