/*
 * Binds a linked user row with the full name, the school name and a circular avatar, and reports
 * taps on the row to the listener with the user.
 */
package ru.jaltatec.esiaauthorizator.view.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.jaltatec.esiaauthorizator.LetterAvatar
import ru.jaltatec.esiaauthorizator.R
import ru.jaltatec.esiaauthorizator.data.User

class LinkedUserItemHolder(val view: View, val listener: BaseItemClickListener) :
    BaseItemViewHolder<User>(view) {
    override fun bindTo(data: User) {
        val options: RequestOptions = RequestOptions.circleCropTransform()
        view.setOnClickListener {
            // Passes the row view itself, not the click's argument.
            listener.baseItemClick(data, view)
        }
        view.findViewById<TextView>(R.id.userName).text = data.getFullName(" ")
        // A null school leaves the text empty.
        view.findViewById<TextView>(R.id.schoolInfo).text = data.school?.name
        // Loads the avatar URL with a circle crop. If that fails, Glide uses the error request, a
        // letter avatar made from the user's initials and cropped the same way.
        Glide.with(view.findViewById<ImageView>(R.id.linkedUserAvatar))
            .load(data.avatarUrl)
            .apply(options)
            .error(
                Glide.with(view.context)
                    .load(
                        LetterAvatar.createAvatar(
                            view.context,
                            data.getInitials("")
                        )
                    )
                    .apply(options)
            )
            .into(view.findViewById<ImageView>(R.id.linkedUserAvatar))
    }
}
