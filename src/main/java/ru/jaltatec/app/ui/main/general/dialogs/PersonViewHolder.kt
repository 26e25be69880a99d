/*
 * Binds one ContextPerson to a person row: avatar, name, a school and group subtitle, a mark for
 * the stored selected person, and two click targets. Each click goes to the SelectPersonListener
 * first and is then logged for the given metrics screen. The selected-person check reads
 * SettingsRepository on every bind, so a rebind reflects the current selection.
 */
package ru.jaltatec.app.ui.main.general.dialogs

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.jaltatec.app.R
import ru.jaltatec.app.core.getContext
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.utils.LetterAvatar
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.databinding.ItemPersonBinding

class PersonViewHolder(
    val viewBinding: ItemPersonBinding,
    private val personClickListener: SelectPersonListener,
    private val settingsRepository: SettingsRepository,
    val screen: Log.MetricsScreen
) : RecyclerView.ViewHolder(viewBinding.root) {
    /**
     * Runs on every bind, including reuse of a recycled row, so every view state and both click
     * listeners are set again here rather than kept from the earlier person.
     */
    fun bindTo(person: ContextPerson) {
        // If we can't load avatar from server, we will create a LetterAvatar
        // for person by using his/her initials
        Glide.with(viewBinding.root.context)
            .load(person.avatarUrl)
            .error(Glide.with(viewBinding.root.context).load(LetterAvatar.createAvatar(
                viewBinding.root.context,
                person.initials,
                ContextCompat.getColor(viewBinding.getContext(), R.color.dk_wild_gray),
                ContextCompat.getColor(viewBinding.getContext(), R.color.dk_light_blue_gray))).apply(RequestOptions().circleCrop()))
            .apply(RequestOptions().circleCrop())
            .into(viewBinding.avatarImageView)
        viewBinding.personNameTextView.text = person.displayName
        viewBinding.subtitleTextView.text = "${person.school?.name}, ${person.group?.name}"
        val selectedPerson = settingsRepository.getSelectedPerson()
        // The mark compares with equals on ContextPerson against the stored selection, so it
        // follows however ContextPerson defines equality.
        viewBinding.currentMarkImageView.setVisibility(person == selectedPerson)
        viewBinding.root.setOnClickListener { it: View ->
            personClickListener.personSelected(person, it)
            Log.logViewAction(screen, it)
        }
        // The avatar change button is offered only for persons that have a userId.
        viewBinding.changeAvaButton.setVisibility(person.userId != null)
        viewBinding.changeAvaButton.setOnClickListener { it: View ->
            personClickListener.onChangePersonAvatarClick(person, it);
            Log.logViewAction(screen, it)
        }
    }
}
