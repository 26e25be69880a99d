/*
 * Binds a teacher row: the teacher's full name and a circle-cropped avatar. The avatar falls back
 * to a letter avatar built from the teacher's initials when the image load fails.
 */
package ru.jaltatec.app.ui.main.sections.lessonDetails.view.viewHolders

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.jaltatec.app.core.getContext
import ru.jaltatec.app.core.networking.models.LessonTeacher
import ru.jaltatec.app.core.utils.LetterAvatar
import ru.jaltatec.app.databinding.ItemLessonDetailsTeacherBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.models.LessonDetailsTeacherItem

class LessonDetailsTeacherViewHolder(
    val viewBinding: ItemLessonDetailsTeacherBinding
) : FeedItemHolder<LessonDetailsTeacherItem>(viewBinding.root) {

    override fun applyData(
        data: LessonDetailsTeacherItem?,
        paid: Boolean
    ) {
        viewBinding.apply {
            teacherNameTextView.text = data?.teacher?.fullName

            // The avatar loads only for a non-null teacher, so with no teacher the image view
            // keeps whatever it showed before.
            data?.teacher?.let(::displayAvatar)
        }
    }

    private fun displayAvatar(teacher: LessonTeacher) {
        viewBinding.apply {
            // One RequestOptions instance is shared by the main request and the error request, so
            // both crop to a circle.
            val requestOptions = RequestOptions().circleCrop()

            Glide.with(getContext())
                .load(teacher.avatarUrl)
                .error(
                    Glide.with(getContext())
                        .load(getContext()?.let {
                            LetterAvatar.createAvatar(
                                it,
                                teacher.initials
                            )
                        })
                        .apply(requestOptions)
                )
                .apply(requestOptions)
                .into(teacherAvatarImageView)
        }
    }
}
