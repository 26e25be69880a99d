/*
 * Holds a pushType string, a name and a nullable enabled flag, and overrides metadata from
 * RestrictableDataModel; every value may be null.
 */
package ru.jaltatec.app.core.networking.models

import ru.jaltatec.app.core.networking.globalModels.RestrictableDataModel

data class Tumbler(val pushType: String? = null,
                   val name: String? = null,
                   val isEnabled: Boolean? = null,
                   override val metadata: MetaData?
): RestrictableDataModel {

    enum class Type {
        NewChatMessage,
        NewTeacherComment,
        ZoneChange,
        NewPost,
        NewMark
    }

}
