/*
 * A Glide target that puts the loaded drawable straight into the details binding's avatar
 * background view, rather than into a view Glide manages itself.
 */
package ru.jaltatec.app.ui.main.sections.communication.chatDetails.view

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import ru.jaltatec.app.databinding.FragmentChatDetailsBinding

/**
 * Puts the chat's avatar background behind the avatar in the toolbar.
 */
class AvatarBackgroundTarget(private val binding: FragmentChatDetailsBinding) : CustomTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        binding.avatarBackgroundImageView.setImageDrawable(resource)
    }

    /**
     * Glide calls this when the load is cleared. Swapping in the placeholder, which may be null,
     * keeps the view from holding the released drawable.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        binding.avatarBackgroundImageView.setImageDrawable(placeholder)
    }
}
