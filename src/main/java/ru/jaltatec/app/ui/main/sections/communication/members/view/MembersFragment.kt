/*
 * A members screen that connects a toolbar and member list to ChatMembersPresenter and carries out
 * what the presenter asks through ChatMembersView. Injection in onCreate must come before
 * onViewCreated, which attaches the presenter to the lifecycle and then hands it the navigation
 * arguments. The view binding exists only between onViewCreated and onDestroyView, so view methods
 * return quietly without it. The adapter lives as long as the fragment.
 */
package ru.jaltatec.app.ui.main.sections.communication.members.view

import android.accounts.AccountManager
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import ru.jaltatec.app.MainNavigationGraphDirections
import ru.jaltatec.app.R
import ru.jaltatec.app.core.di.components.DaggerMembersScreenComponent
import ru.jaltatec.app.core.di.components.MembersScreenComponent
import ru.jaltatec.app.core.fragments.CoreFragment
import ru.jaltatec.app.core.nonConfigurationInstance
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.databinding.FragmentMembersBinding
import ru.jaltatec.app.ui.main.sections.communication.members.presenter.ChatMembersPresenter
import ru.jaltatec.app.ui.main.sections.communication.members.view.adapter.data.MemberItem
import ru.jaltatec.app.ui.main.sections.communication.members.view.adapter.MemberItemClickListener
import ru.jaltatec.app.ui.main.sections.communication.members.view.adapter.MembersAdapter
import ru.jaltatec.chat.data.ChatInfo
import ru.jaltatec.chat.db.entity.Contact

/**
 * Members of a chat. A group chat can be left from its menu; a member opens a personal chat.
 */
class MembersFragment : CoreFragment(R.layout.fragment_members), ChatMembersView, MemberItemClickListener {

    override val name: String = "MembersScreen"

    @Inject
    lateinit var presenter: ChatMembersPresenter

    @Inject
    lateinit var accountManager: AccountManager

    /**
     * Built by the lambda from the application context. With no context it is null and nothing is
     * injected, so the lateinit fields would throw when first read.
     */
    private val component: MembersScreenComponent? by nonConfigurationInstance {
        context?.applicationContext?.let { DaggerMembersScreenComponent.factory().create(it) }
    }

    private val membersAdapter = MembersAdapter(this)
    private var viewBinding: FragmentMembersBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component?.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentMembersBinding.bind(view)
        viewBinding = binding
        binding.membersRecyclerView.adapter = membersAdapter
        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_back_arrow_blue)
            setNavigationOnClickListener { findNavController().navigateUp() }
            // Every menu click is reported as handled; only the leave action does anything.
            setOnMenuItemClickListener {
                if (it.itemId == R.id.leaveChatAction) presenter.leaveGroupChat()
                true
            }
        }
        presenter.onAttachView(this, lifecycle)
        // Needs chatJid and myJid in the arguments, or fromBundle throws.
        presenter.handleIntent(MembersFragmentArgs.fromBundle(requireArguments()))
    }

    override fun displayChatInfo(chatInfo: ChatInfo?) {
        val toolbar = viewBinding?.toolbar ?: return
        if (chatInfo == null) return
        toolbar.title = chatInfo.name ?: ""
        // The menu is cleared first so repeated calls do not stack copies of the leave item.
        toolbar.menu.clear()
        // Only a group chat can be left.
        if (chatInfo.isGroupChat) toolbar.inflateMenu(R.menu.members_menu)
    }

    @Suppress("UNCHECKED_CAST")
    override fun showContacts(items: List<Any>) {
        // The cast is unchecked, so a list holding other element types fails later, inside the
        // adapter.
        membersAdapter.submitList(items as List<MemberItem>)
    }

    override fun closeSelfAndChatDetailsScreen() {
        // Pops the chat details nested graph and every destination above it, this screen included.
        findNavController().popBackStack(R.id.chat_details_nested_graph, true)
    }

    override fun showAllMembersClick(view: View) {
        presenter.showAllMembers()
    }

    override fun contactClick(view: View, contact: Contact) {
        // Opens a personal chat through the global action, keyed by the contact's jid.
        findNavController().navigate(MainNavigationGraphDirections.actionGlobalChatDetails(contact.jid))
    }

    override fun showError(throwable: Throwable) {
        throwable.printStackTrace()
        val binding = viewBinding ?: return
        // Without a message, the unknown error string is shown; with no view, only the stack trace
        // is printed.
        Snackbar.make(binding.root, throwable.message ?: getString(R.string.unknown_error), Snackbar.LENGTH_LONG).show()
    }

    override fun displayProgress(visibility: Boolean) {
        viewBinding?.progress?.setVisibility(visibility)
    }

    override fun onDestroyView() {
        // Released so the fragment holds no views while it has none; view methods then do nothing.
        viewBinding = null
        super.onDestroyView()
    }
}
