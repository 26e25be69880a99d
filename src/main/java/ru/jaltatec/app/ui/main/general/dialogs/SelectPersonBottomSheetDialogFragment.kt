package ru.jaltatec.app.ui.main.general.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.databinding.DialogSelectPersonBinding
import ru.jaltatec.app.ui.main.general.DnevnikApp

class SelectPersonBottomSheetDialogFragment : BottomSheetDialogFragment(), SelectPersonListener,
    Log.MetricsScreen {

    /**
     * This name identifies the screen in click logs made by the row holders.
     */
    override val name: String = "SelectPersonScreen"

    @Inject lateinit var settingsRepository: SettingsRepository

    /**
     * This is set by getInstance, or by onAttach to the activity when the system recreates the
     * dialog.
     */
    private lateinit var selectPersonListener: SelectPersonListener

    private var viewBinding: DialogSelectPersonBinding? = null

    private var persons: List<ContextPerson>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A dialog the system recreates gets its injection, listener and sorted persons back here.
        if (!::settingsRepository.isInitialized) DnevnikApp.appComponent.inject(this)
        if (!::selectPersonListener.isInitialized) selectPersonListener = context as SelectPersonListener
        if (persons == null) persons = arguments?.getSerializable(PERSONS_KEY) as List<ContextPerson>?
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        viewBinding = DialogSelectPersonBinding.inflate(inflater, container, false)
        return viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showPersons(persons, view.context)
    }

    private fun showPersons(persons: List<ContextPerson>?, context: Context) {
        // With a null list no adapter is created, and the RecyclerView gets a null adapter, so it
        // shows nothing.
        val personsAdapter = persons?.let {
            PersonsAdapter(this, settingsRepository, this).also { adapter ->
                adapter.submitList(persons)
            }
        }

        viewBinding?.personsRecyclerView?.run {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            this.adapter = personsAdapter
        }
    }

    /**
     * The call is forwarded to the caller's listener and the dialog then closes, and the same
     * happens for the avatar action.
     */
    override fun personSelected(person: ContextPerson, view: View) {
        selectPersonListener.personSelected(person, view)
        dismiss()
    }

    override fun onChangePersonAvatarClick(person: ContextPerson, view: View) {
        selectPersonListener.onChangePersonAvatarClick(person, view);
        dismiss()
    }

    override fun onDestroyView() {
        // The binding is cleared so the fragment does not keep the destroyed view hierarchy.
        viewBinding = null
        super.onDestroyView()
    }

    companion object {
        const val TAG: String = "SelectPersonBottomSheetDialogFragment"
        private const val PERSONS_KEY = "persons"
        fun getInstance(
            persons: List<ContextPerson>?,
            selectPersonListener: SelectPersonListener
        ): SelectPersonBottomSheetDialogFragment {
            val fragment = SelectPersonBottomSheetDialogFragment()
            // Injection happens here rather than in a lifecycle callback because
            // settingsRepository is needed below to sort the list.
            DnevnikApp.appComponent.inject(fragment)
            val selectedPerson = fragment.settingsRepository.getSelectedPerson()
            fragment.selectPersonListener = selectPersonListener
            // The currently selected person goes first, the rest are ordered by name
            fragment.persons = persons?.sortedWith { p0: ContextPerson, p1: ContextPerson ->
                if (p0 == selectedPerson) -1
                else if (p1 == selectedPerson) 1
                else (p0.firstName + p0.lastName).compareTo(p1.firstName + p1.lastName)
            }
            fragment.arguments = Bundle().apply { putSerializable(PERSONS_KEY, fragment.persons?.let { ArrayList(it) }) }
            return fragment
        }
    }
}
