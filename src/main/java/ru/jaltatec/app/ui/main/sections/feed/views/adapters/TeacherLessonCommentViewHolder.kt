/*
 * Binds one teacher comment on a lesson to a feed card. applyData takes the lesson and the comment
 * author out of the wrapper and fills the subject, teacher, date, lesson-number and comment views.
 * It then sets the subject image and starts the avatar load. Every lookup uses safe calls, so a
 * null wrapper or a missing field leaves the matching view empty instead of throwing.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.models.LessonTeacher
import ru.jaltatec.app.core.networking.wrappers.FeedTeacherLessonComment
import ru.jaltatec.app.core.utils.DateFormat
import ru.jaltatec.app.core.utils.KnowledgeAreaImageFactory
import ru.jaltatec.app.core.utils.LetterAvatar
import ru.jaltatec.app.databinding.ItemFeedTeacherCommentBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class TeacherLessonCommentViewHolder(val viewBinding: ItemFeedTeacherCommentBinding,
                                     val paid: Boolean,
                                     val feedItemClickListener: FeedItemClickListener)
    : FeedItemHolder<FeedTeacherLessonComment>(viewBinding.root) {

    /**
     * Holds the last item passed to applyData, so it can still be reached after binding.
     */
    var data: FeedTeacherLessonComment? = null

    override fun applyData(data: FeedTeacherLessonComment?, paid: Boolean) {
        this.data = data
        val comment = data?.content
        val teacher = data?.content?.comment?.author

        // The listener is replaced on every bind, so it hands over this bind's item.
        // absoluteAdapterPosition is read when the tap happens, not when the row was bound.
        viewBinding.root.setOnClickListener { feedItemClickListener.feedItemClick(data, viewBinding.root, absoluteAdapterPosition)}

        // replace removes every literal "null" substring, so "Math null" shows as "Math ".
        viewBinding.subjectNameTextView.text = comment?.subject?.name?.replace("null", "")
        viewBinding.teacherName.text = teacher?.fio?.replace("null", "")
        viewBinding.dateTextView.text = DateFormat.dateFromTimestamp(comment?.startTime, "dd MMM (EEEE)")
        viewBinding.lessonTextView.text = viewBinding.root.context.getString(R.string.n_lesson, comment?.number)
        viewBinding.commentTextView.text = comment?.comment?.text?.replace("null", "")

        loadAvatar(teacher, viewBinding.avatar)
        viewBinding.knowledgeAreaImageView.setImageResource(KnowledgeAreaImageFactory.getKnowledgeAreaRes(comment?.subject))

    }

    private fun loadAvatar(teacher: LessonTeacher?, view: ImageView) {
        // Loads avatarUrl cropped to a circle. If that load fails, Glide runs the error request
        // instead, which shows a circle-cropped letter avatar built from the initials.
        Glide.with(view.context)
                .load(teacher?.avatarUrl)
                .error(Glide.with(view).load(LetterAvatar.createAvatar(view.context, teacher?.initials ?: "")).apply(RequestOptions().circleCrop()))
                .apply(RequestOptions().circleCrop())
                .into(view)
    }


}
