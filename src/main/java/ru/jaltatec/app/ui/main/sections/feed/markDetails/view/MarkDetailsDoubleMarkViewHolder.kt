/*
 * Fills a card with two marks set for one piece of work. applyData takes the first and second
 * entries of the marks list, shows each value in its mood colour, and calls the shared helpers
 * with markNumber 0 and 1 to fill each ring and each category list. Then it binds the elapsed time
 * and the messenger button. The two category adapters are made once in init and reused on every
 * bind; only their lists are replaced. Messenger button clicks go to ClickListener.
 */
package ru.jaltatec.app.ui.main.sections.feed.markDetails.view

import javax.inject.Inject
import ru.jaltatec.app.core.networking.models.MessengerEntryPoint
import ru.jaltatec.app.core.utils.IMarkMoodResourceFactory
import ru.jaltatec.app.core.utils.MarkBackgroundFactory
import ru.jaltatec.app.databinding.ItemMarkDetailsDoubleMarkBinding
import ru.jaltatec.app.ui.main.general.DnevnikApp
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsDoubleMarkItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.CategoryAdapter

/**
 * Two marks set for one work, side by side: each with its value, its ring and how the class's
 * marks for it split. markMoodResourceFactory is injected in init, before any bind.
 */
class MarkDetailsDoubleMarkViewHolder(
    val viewBinding: ItemMarkDetailsDoubleMarkBinding,
    val clickListener: ClickListener
) : FeedItemHolder<MarkDetailsDoubleMarkItem>(viewBinding.root) {

    @Inject
    lateinit var markMoodResourceFactory: IMarkMoodResourceFactory

    private val firstCategoryAdapter: CategoryAdapter
    private val secondCategoryAdapter: CategoryAdapter

    /**
     * Injection has to run before the adapters are built, because they read
     * markMoodResourceFactory. Reading that lateinit property before injection throws
     * UninitializedPropertyAccessException.
     */
    init {
        DnevnikApp.appComponent.inject(this)
        firstCategoryAdapter = CategoryAdapter(markMoodResourceFactory)
        secondCategoryAdapter = CategoryAdapter(markMoodResourceFactory)
        viewBinding.firstList.adapter = firstCategoryAdapter
        viewBinding.secondList.adapter = secondCategoryAdapter
    }

    override fun applyData(data: MarkDetailsDoubleMarkItem?, paid: Boolean) {
        if (data == null) return
        val markDetails = data.markDetails
        // getOrNull keeps this from failing when fewer than two marks arrive. A missing second
        // mark leaves its value text empty, and bindMarkProgress draws its ring with start 0 and
        // width 0.
        val firstMark = markDetails.marks?.getOrNull(0)
        val secondMark = markDetails.marks?.getOrNull(1)

        viewBinding.apply {
            firstValue.text = firstMark?.value
            firstValue.setTextColor(MarkBackgroundFactory.getMarkMoodColor(root.context, firstMark))
            secondValue.text = secondMark?.value
            secondValue.setTextColor(MarkBackgroundFactory.getMarkMoodColor(root.context, secondMark))

            // The name the feed or subject details gave the first mark's ring, so that ring moves
            // into this one.
            firstProgress.transitionName = data.transitionName
            bindMarkProgress(firstProgress, markDetails, data.categories, 0, root.context)
            bindMarkProgress(secondProgress, markDetails, data.categories, 1, root.context)

            // Each list keeps only the categories whose markNumber matches the mark. A null
            // categories list leaves both lists empty.
            firstCategoryAdapter.submitList(categoriesOfMark(data.categories, 0))
            secondCategoryAdapter.submitList(categoriesOfMark(data.categories, 1))

            bindElapsedTime(elapsedSetMarkTimeDoubleMark, markDetails)
            bindMessengerEntryPoint(
                messengerEntryPointButton, data.messengerEntryPoint, markMoodResourceFactory,
                clickListener::onMessengerEntryPointClick
            )
        }
    }

    /**
     * The messenger button passes on the entry point that was bound with the item.
     */
    interface ClickListener : FeedItemClickListener {
        fun onMessengerEntryPointClick(messengerEntryPoint: MessengerEntryPoint?)
    }
}
