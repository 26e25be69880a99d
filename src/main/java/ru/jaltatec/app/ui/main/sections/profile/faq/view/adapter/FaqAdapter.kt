/*
 * Shows FAQ rows of two kinds in one list. Each item reports its own view type, and that type
 * picks the holder class when the holder is created. On binding, the item is cast back to the type
 * that holder expects. Question rows use ItemFaqBinding; the custom question row uses
 * ItemCustomFaqBinding and gets the shared click listener.
 */
package ru.jaltatec.app.ui.main.sections.profile.faq.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import ru.jaltatec.app.core.networking.models.Question
import ru.jaltatec.app.databinding.ItemCustomFaqBinding
import ru.jaltatec.app.databinding.ItemFaqBinding
import ru.jaltatec.app.ui.main.sections.profile.faq.data.CustomQuestion
import ru.jaltatec.app.ui.main.sections.profile.faq.view.FaqItem

/**
 * The questions of a topic, each opening to its answer, then the custom question row.
 */
class FaqAdapter(
    private val clickListener: CustomQuestionItemHolder.ClickListener
) : ListAdapter<FaqItem, FaqItemHolder<*>>(FaqItemCallback()) {

    /**
     * The view type is the item's ViewType ordinal, which onCreateViewHolder compares with.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).getViewType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqItemHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than CustomQuestion's ordinal, Question's included, gets a question
        // holder.
        return if (viewType == FaqItem.ViewType.CustomQuestion.ordinal) {
            CustomQuestionItemHolder(ItemCustomFaqBinding.inflate(inflater, parent, false), clickListener)
        } else {
            QuestionItemHolder(ItemFaqBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: FaqItemHolder<*>, position: Int) {
        val item = getItem(position)
        // The casts hold while the item at a position has the view type that created its holder;
        // an item whose getViewType disagrees with its class would throw ClassCastException here.
        when (holder) {
            is QuestionItemHolder -> holder.bindTo(item as Question)
            is CustomQuestionItemHolder -> holder.bindTo(item as CustomQuestion)
        }
    }

    private class FaqItemCallback : DiffUtil.ItemCallback<FaqItem>() {
        /**
         * Identity is full equality, so DiffUtil treats an edited item as a removal plus an
         * insertion rather than a change in place.
         */
        override fun areItemsTheSame(oldItem: FaqItem, newItem: FaqItem): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: FaqItem, newItem: FaqItem): Boolean = oldItem == newItem
    }
}
