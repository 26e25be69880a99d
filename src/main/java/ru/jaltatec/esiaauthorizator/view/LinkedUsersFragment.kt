/*
 * Shows the selected user's name and a list of linked users, all taken from the fragment
 * arguments. A tapped user is forwarded to the host activity together with the task id, task
 * status and region from those same arguments. The remote logger is taken from the host in
 * onAttach and then logs the screen in onCreate and each tap.
 */
package ru.jaltatec.esiaauthorizator.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import java.io.Serializable

import ru.jaltatec.esiaauthorizator.R
import ru.jaltatec.esiaauthorizator.data.BaseItem
import ru.jaltatec.esiaauthorizator.data.EsiaRegion
import ru.jaltatec.esiaauthorizator.data.TaskId
import ru.jaltatec.esiaauthorizator.data.TaskStatus
import ru.jaltatec.esiaauthorizator.data.User
import ru.jaltatec.esiaauthorizator.view.adapter.BaseItemAdapter
import ru.jaltatec.esiaauthorizator.view.adapter.BaseItemClickListener
import ru.jaltatec.esiaauthorizator.view.adapter.BaseItemDiffCallback

class LinkedUsersFragment : Fragment(), BaseItemClickListener {
    companion object {
        const val TAG = "LinkedUsersDialogFragment"
        const val USERS_EXTRA = "users"
    }

    private var user: User? = null
    private var taskId: TaskId? = null
    private var taskStatus: TaskStatus? = null
    private var esiaRegion: EsiaRegion? = null

    var adapter = BaseItemAdapter(arrayListOf(), this)
    private var remoteLogger: RemoteLogger? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only an EsiaAuthorizationActivity host supplies a logger; otherwise it stays null and
        // every logging call is skipped.
        if (activity is EsiaAuthorizationActivity) {
            (activity as EsiaAuthorizationActivity).remoteLogger
                ?.let { remoteLogger = it }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.let { remoteLogger?.logScreen(this::class.java, it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_linked_users_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inside apply, adapter means the RecyclerView's property, so the fragment's field must be
        // named explicitly.
        requireView().findViewById<RecyclerView>(R.id.linkedUsersRecyclerView).apply {
            adapter = this@LinkedUsersFragment.adapter
        }
        // The User key gates the rest. When it is present, the casts need taskId, TaskStatus,
        // EsiaRegion and USERS_EXTRA to be set too, or they throw.
        if (arguments?.containsKey("User") == true) {
            user = arguments?.get("User") as User
            taskId = arguments?.getSerializable("taskId") as TaskId
            taskStatus = arguments?.getSerializable("TaskStatus") as TaskStatus
            esiaRegion = arguments?.getSerializable("EsiaRegion") as EsiaRegion
            requireView().findViewById<TextView>(R.id.userName).text = user?.getFullName(" ")
            val newUsers = (arguments?.getSerializable(USERS_EXTRA) as UsersWrapper).users ?: emptyList()
            // The diff runs from the current items, which are empty on a first load, so three
            // users arrive as three insertions. Items are swapped before dispatching so the
            // adapter reads the new list.
            val diff = DiffUtil.calculateDiff(BaseItemDiffCallback(adapter.items, newUsers))
            adapter.items = newUsers
            diff.dispatchUpdatesTo(adapter)
        }
    }

    override fun baseItemClick(item: BaseItem, view: View?) {
        view?.let { remoteLogger?.logViewAction(this::class.java, it) }
        // Only User items act, and the host activity must implement EsiaUserInteractor or the cast
        // throws.
        when(item) {
            is User -> (activity as EsiaUserInteractor).userSelected(
                item,
                taskId,
                taskStatus,
                esiaRegion,
                null
            )
        }
    }

    /**
     * Wraps the list so it travels as one Serializable argument under USERS_EXTRA.
     */
    class UsersWrapper(val users: List<User>?) : Serializable
}
