// Stand-in for pgreze android-reactions (com.github.pgreze.reactions: ReactionsConfig, ReactionsConfigBuilder),
// which no registry serves: which reactions the popup offers, in order, and the text shown for each.
package com.github.pgreze.reactions

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** The text shown over the reaction at position, or null for none. */
typealias ReactionTextProvider = (position: Int) -> CharSequence?

data class Reaction(val image: Drawable)

data class ReactionsConfig(
    val reactions: List<Reaction>,
    val reactionTextProvider: ReactionTextProvider,
    /** Side of one reaction, in pixels. */
    val reactionSize: Int,
    /** Space around each reaction, in pixels. */
    val horizontalMargin: Int,
)

class ReactionsConfigBuilder(private val context: Context) {

    private var reactions: List<Reaction> = emptyList()
    private var reactionTextProvider: ReactionTextProvider = { null }

    fun withReactions(@DrawableRes res: IntArray): ReactionsConfigBuilder = apply {
        reactions = res.map { Reaction(ContextCompat.getDrawable(context, it)!!) }
    }

    fun withReactionTexts(reactionTextProvider: ReactionTextProvider): ReactionsConfigBuilder = apply {
        this.reactionTextProvider = reactionTextProvider
    }

    fun build(): ReactionsConfig {
        val density = context.resources.displayMetrics.density
        return ReactionsConfig(
            reactions = reactions,
            reactionTextProvider = reactionTextProvider,
            reactionSize = (36 * density).toInt(),
            horizontalMargin = (4 * density).toInt(),
        )
    }
}
