/*
 * Binds one child's location card in the feed. applyData always sets the avatar, the frame and the
 * description colour from the selection flag, then splits on whether the child is linked. Linked
 * children get a zone icon chosen from their location state. Unlinked ones get a visible
 * description and an add icon. Both routes send taps to the shared FeedItemClickListener together
 * with the bound data. A settings repository is injected from the app component when the holder is
 * created.
 */
package ru.jaltatec.app.ui.main.sections.feed.tracker.view.adapter

import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import javax.inject.Inject
import ru.jaltatec.app.R
import ru.jaltatec.app.core.getContext
import ru.jaltatec.app.core.networking.models.ChildLocationInfo
import ru.jaltatec.app.core.networking.models.LocationState
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.utils.LetterAvatar
import ru.jaltatec.app.core.utils.ZoneImageFactory
import ru.jaltatec.app.databinding.ItemLocationPersonBinding
import ru.jaltatec.app.ui.main.general.DnevnikApp
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class ChildrenLocationInfoHolder(
    val viewBinding: ItemLocationPersonBinding,
    val feedItemClickListener: FeedItemClickListener
) : FeedItemHolder<ChildLocationInfo?>(viewBinding.root) {

    /**
     * Filled by DnevnikApp.appComponent.inject in init; because it is lateinit, reading it before
     * that call throws.
     */
    @Inject
    lateinit var settingsRepository: SettingsRepository

    override fun applyData(data: ChildLocationInfo?, paid: Boolean) {
        bindAvatar(viewBinding, data?.personInfo)
        bindBackground(viewBinding, data?.selected)
        bindTextColor(viewBinding, data?.selected)
        // A null data value matches neither branch, so the click listener and zone icon set by an
        // earlier bind of this recycled view stay as they were.
        if(data?.isLinked() == true) {
            bindLinked(data)
        } else if (data != null) {
            bindUnLinked(viewBinding.root, data)
        }
    }

    private fun bindBackground(binding: ItemLocationPersonBinding, itemSelected: Boolean?) {
        // A null selection is treated like false, which gives the tertiary frame.
        val backgroundResource = if(itemSelected == true) R.drawable.accent_avatar_selected_frame_1 else R.drawable.territary_avatar_selected_frame_1
        binding.root.background = ContextCompat.getDrawable(binding.getContext(), backgroundResource)
    }

    private fun bindTextColor(binding: ItemLocationPersonBinding, itemSelected: Boolean?) {
        val textColorResource = if(itemSelected == true) R.color.dk_default_blue else R.color.dk_light_text
        binding.descriptionTextView.setTextColor(ContextCompat.getColor(binding.getContext(), textColorResource))
    }

    /**
     * If loading avatarUrl fails, Glide falls back to a letter avatar drawn from the initials, or
     * from an empty string when they are absent; both images are circle-cropped.
     */
    private fun bindAvatar(binding: ItemLocationPersonBinding, personInfo: ContextPerson?) {
        Glide.with(binding.root)
            .load(personInfo?.avatarUrl)
            .error(
                Glide.with(binding.root)
                    .load(LetterAvatar.createAvatar(binding.root.context, personInfo?.initials ?: ""))
                    .apply(RequestOptions().circleCrop())
            )
            .apply(RequestOptions().circleCrop())
            .into(binding.avatarImageView)
    }

    private fun bindLinked(data: ChildLocationInfo) {
        val binding = viewBinding
        binding.root.setOnClickListener { feedItemClickListener.feedItemClick(data, binding.root) }
        binding.descriptionTextView.visibility = View.GONE
        binding.descriptionTextView.text = binding.root.context.getString(R.string.need_to_connect)
        // A missing current zone becomes an empty type string for ZoneImageFactory.
        val zoneType = data.currentZone()?.zoneType ?: ""
        val zoneRes = if (data.locationState == LocationState.IN_ZONE) {
            ZoneImageFactory.getZoneImageRes(zoneType)
        } else if (data.locationState == LocationState.PHONE_NOT_CONFIGURED) {
            R.drawable.no_data
        } else if (data.locationState == LocationState.LONG_TIME_OFFLINE) {
            R.drawable.no_geo
        } else {
            // Any other state sets a transparent image, so an icon from a previous bind does not
            // remain.
            android.R.color.transparent
        }

        binding.zoneImageView.setImageResource(zoneRes)
    }

    private fun bindUnLinked(view: View, data: ChildLocationInfo) {
        val binding = viewBinding
        val itemView = view
        // view is the binding root passed from applyData, so the listener receives the same view
        // as in bindLinked.
        binding.root.setOnClickListener { feedItemClickListener.feedItemClick(data, itemView) }
        binding.descriptionTextView.visibility = View.VISIBLE
        binding.zoneImageView.setImageResource(R.drawable.add_child)
    }

    init {
        DnevnikApp.appComponent.inject(this)
    }
}
