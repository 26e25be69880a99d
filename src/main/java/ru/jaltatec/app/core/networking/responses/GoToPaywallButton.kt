/*
 * Holds optional button text plus metadata, which the RestrictableDataModel contract requires.
 */
package ru.jaltatec.app.core.networking.responses

import ru.jaltatec.app.core.networking.globalModels.RestrictableDataModel
import ru.jaltatec.app.core.networking.models.MetaData

data class GoToPaywallButton(
    val text: String?,
    override val metadata: MetaData?,
) : RestrictableDataModel
