package ru.jaltatec.app.core

import android.content.Context
import com.github.pgreze.reactions.ReactionsConfig
import com.github.pgreze.reactions.ReactionsConfigBuilder
import ru.jaltatec.app.core.utils.ReactionFactory

private const val REACTIONS_COUNT = 7

/**
 * The reactions of the long-press popup, in ReactionFactory's position order (Like first, Angry
 * last), each with its image and its name.
 */
fun Context.getReactionsConfig(): ReactionsConfig {
    val reactions = (0 until REACTIONS_COUNT).map(ReactionFactory::getReactionByPosition)
    return ReactionsConfigBuilder(this)
        .withReactions(reactions.map { ReactionFactory.getReactionImage(it) ?: 0 }.toIntArray())
        .withReactionTexts { position ->
            ReactionFactory.getReactionName(reactions[position])?.let { getString(it) }
        }
        .build()
}

@JvmName("reactionsConfigOf")
fun getReactionsConfig(context: Context): ReactionsConfig = context.getReactionsConfig()
