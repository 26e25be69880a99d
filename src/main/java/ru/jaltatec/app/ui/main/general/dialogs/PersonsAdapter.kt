/*
 * Turns a list of ContextPerson into PersonViewHolder rows, with ListAdapter diffing list updates
 * through PersonItemCallback.
 */
package ru.jaltatec.app.ui.main.general.dialogs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.databinding.ItemPersonBinding

class PersonsAdapter(private val personClickListener: SelectPersonListener,
                     var settingsRepository: SettingsRepository,
                     val screen: Log.MetricsScreen
) : ListAdapter<ContextPerson, PersonViewHolder>(PersonItemCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PersonViewHolder {
        val viewBinding: ItemPersonBinding = ItemPersonBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // Every holder shares the adapter's listener, repository and screen; since
        // settingsRepository is a var, a holder keeps whichever repository was set when it was
        // created.
        return PersonViewHolder(viewBinding, personClickListener, settingsRepository, screen)
    }

    override fun onBindViewHolder(holder: PersonViewHolder, pos: Int) {
        // getItem reads from the list last passed to submitList.
        val item= getItem(pos)
        holder.bindTo(item)
    }

}
