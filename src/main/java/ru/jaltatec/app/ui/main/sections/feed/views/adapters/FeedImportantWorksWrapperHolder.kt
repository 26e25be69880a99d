/*
 * Hosts the important-works section as a nested RecyclerView that snaps one card per page, fed
 * through an inner FeedAdapter sharing the outer interactor. applyData submits the works list and
 * forces a full rebind only when the paid flag changes. When the inner list stops scrolling, and
 * whenever checkVisibleItems is called from outside, each visible inner card whose overlap percent
 * with the given view exceeds 50 is reported to the interactor as shown.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import ru.jaltatec.app.core.getOverlapPercent
import ru.jaltatec.app.core.networking.models.MessengerEntryPoint
import ru.jaltatec.app.core.networking.responses.FeedImportantWorksWrapper
import ru.jaltatec.app.databinding.ItemFeedImportantWorksSectionBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class FeedImportantWorksWrapperHolder(
    val viewBinding: ItemFeedImportantWorksSectionBinding,
    private val feedItemInteractor: FeedItemInteractor
) : FeedItemHolder<FeedImportantWorksWrapper>(viewBinding.root), FeedInnerScrollableHolder {

    private val adapter = FeedAdapter(false, feedItemInteractor)

    init {
        val helper = PagerSnapHelper()
        with(viewBinding) {
            importantWorksRecyclerView.adapter = adapter
            helper.attachToRecyclerView(viewBinding.importantWorksRecyclerView)
            viewBinding.importantWorksRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener(){

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Reports only after scrolling settles; the wrapper's own position is passed
                    // 1-based, and the inner RecyclerView itself serves as the reference view.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // отправляем на проверку видимости вложенных элементов
                        checkVisibleItems(recyclerView,  absoluteAdapterPosition + 1)
                    }
                }
            })
        }
    }

    override fun applyData(data: FeedImportantWorksWrapper?, paid: Boolean) {
        // Read before anything is updated: paid is not part of the submitted works, so the full
        // refresh below is what rebinds cards when it flips.
        val changed = adapter.paid != paid

        applyDiff(data)

        if(changed) {
            adapter.paid = paid
            adapter.notifyDataSetChanged()
        }
    }

    private fun applyDiff(data: FeedImportantWorksWrapper?) {
        adapter.submitList(data?.works)
    }

    interface ImportantWorkClickListener: FeedItemInteractor {
        fun onImportantWorkWriteTeacherClick(view: View, messengerEntryPoint: MessengerEntryPoint, lessonId: Long?)
    }

    // для вложенных адаптеров
    override fun checkVisibleItems(mView: View, globalPosition: Int) {
        val photoRecyclerView = viewBinding.importantWorksRecyclerView
        val layoutManager = photoRecyclerView.layoutManager as LinearLayoutManager
        // проходимся по всем вью, которые сейчас видимы, и определяем, видны ли они в базовом ресайклере
        for (position in layoutManager.findFirstVisibleItemPosition() .. layoutManager.findLastVisibleItemPosition()) {
            val viewHolder = photoRecyclerView.findViewHolderForAdapterPosition(position) ?: continue
            // A null overlap counts as 0, and exactly 50 does not count; positions are reported
            // 1-based, so the first card is 1, along with the inner item count.
            val visiblePercent = viewHolder.itemView.getOverlapPercent(mView) ?: 0
            if (visiblePercent > 50) {
                // если карточка видна в базовом ресайклере больше чем наполовину, сообщаем о её показе
                feedItemInteractor.onItemVisible(viewHolder, globalPosition, position + 1, photoRecyclerView.adapter?.itemCount)
            }
        }
    }
}
