package ru.jaltatec.app.ui.main.sections.feed.markDetails.view

import javax.inject.Inject
import ru.jaltatec.app.core.networking.models.MessengerEntryPoint
import ru.jaltatec.app.core.utils.IMarkMoodResourceFactory
import ru.jaltatec.app.core.utils.MarkBackgroundFactory
import ru.jaltatec.app.databinding.ItemMarkDetailsSingleMarkBinding
import ru.jaltatec.app.ui.main.general.DnevnikApp
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsSingleMarkItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.CategoryAdapter

/**
 * One mark: its value in its mood colour, its share among the class's marks on the ring, how the
 * class's marks split, how long ago it was set, and the way to the teacher's chat.
 * markMoodResourceFactory is injected in init, before any bind.
 */
class MarkDetailsSingleMarkViewHolder(
    val viewBinding: ItemMarkDetailsSingleMarkBinding,
    val clickListener: ClickListener
) : FeedItemHolder<MarkDetailsSingleMarkItem>(viewBinding.root) {

    @Inject
    lateinit var markMoodResourceFactory: IMarkMoodResourceFactory

    private val categoryAdapter: CategoryAdapter

    init {
        DnevnikApp.appComponent.inject(this)
        categoryAdapter = CategoryAdapter(markMoodResourceFactory)
        viewBinding.singleMarkList.adapter = categoryAdapter
    }

    override fun applyData(data: MarkDetailsSingleMarkItem?, paid: Boolean) {
        // A null item leaves every field as it was last bound.
        if (data == null) return
        val markDetails = data.markDetails
        val mark = markDetails.firstMark

        viewBinding.apply {
            singleMark.text = mark?.value
            singleMark.setTextColor(MarkBackgroundFactory.getMarkMoodColor(root.context, mark))

            // The same name the feed or subject details gave the ring they came from, so the ring
            // moves into this one.
            singleMarkProgress.transitionName = data.transitionName
            bindMarkProgress(singleMarkProgress, markDetails, data.categories, 0, root.context)

            categoryAdapter.submitList(categoriesOfMark(data.categories, 0))

            bindElapsedTime(elapsedSetMarkTimeSingleMark, markDetails)
            bindMessengerEntryPoint(
                messengerEntryPointButton, data.messengerEntryPoint, markMoodResourceFactory,
                clickListener::onMessengerEntryPointClick
            )
        }
    }

    interface ClickListener : FeedItemClickListener {
        fun onMessengerEntryPointClick(messengerEntryPoint: MessengerEntryPoint?)
    }
}
