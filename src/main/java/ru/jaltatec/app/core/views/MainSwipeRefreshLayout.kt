package ru.jaltatec.app.core.views

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ru.jaltatec.app.R

/**
 * The pull-to-refresh container of the main screens, with the spinner in the app's colour.
 */
class MainSwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    init {
        setColorSchemeResources(R.color.colorPrimary)
    }
}
