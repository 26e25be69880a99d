/*
 * Lets models report restriction, which counts only when the metadata flag is true, so a null
 * metadata or flag means unrestricted.
 */
package ru.jaltatec.app.core.networking.globalModels

import ru.jaltatec.app.core.networking.models.MetaData

interface RestrictableDataModel {

    val metadata: MetaData?

    fun contentRestricted() = metadata?.isRestricted == true
}
