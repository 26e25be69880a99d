/*
 * Fragment that shows the list of chats and contacts and forwards user actions to an injected
 * ChatsPresenter, which calls back through the ChatsView methods. The presenter is injected in
 * onCreate from a component kept across configuration changes, and it is attached in
 * onViewCreated, so injection must come first. Text typed in the toolbar search view goes to the
 * presenter as a filter. The same text sets a one-shot flag that scrolls the next submitted list
 * to the top. The binding lives only between onViewCreated and onDestroyView, and the query
 * listener is removed in onPause and restored in onResume.
 */
package ru.jaltatec.app.ui.main.sections.communication.chat.view

import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.ImageButton
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.navigation.fragment.findNavController

import java.util.Locale

import javax.inject.Inject

import ru.jaltatec.app.MainNavigationGraphDirections
import ru.jaltatec.app.R
import ru.jaltatec.app.core.doOnApplyWindowInsets
import ru.jaltatec.app.core.nonConfigurationInstance
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.di.components.ChatsScreenComponent
import ru.jaltatec.app.core.di.components.DaggerChatsScreenComponent
import ru.jaltatec.app.core.fragments.CoreFragment
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.databinding.FragmentChatsBinding
import ru.jaltatec.app.ui.main.sections.communication.chat.presenter.ChatsPresenter
import ru.jaltatec.app.ui.main.sections.communication.chat.view.adapter.ChatInfoItemClickListener
import ru.jaltatec.app.ui.main.sections.communication.chat.view.adapter.ChatInfoItemsAdapter
import ru.jaltatec.app.ui.main.sections.communication.chat.view.adapter.ChatsDividerItemDecoration
import ru.jaltatec.chat.data.ChatInfo
import ru.jaltatec.chat.data.ChatInfoItem
import ru.jaltatec.chat.data.ChatWithMessages
import ru.jaltatec.chat.db.entity.Contact
import ru.jaltatec.chat.main.v2.Authenticated
import ru.jaltatec.chat.main.v2.Closed
import ru.jaltatec.chat.main.v2.ClosedOnError
import ru.jaltatec.chat.main.v2.Connected
import ru.jaltatec.chat.main.v2.ConnectionState
import ru.jaltatec.chat.main.v2.InProgress
import ru.jaltatec.chat.main.v2.Reconnection
import ru.jaltatec.chat.main.v2.ReconnectionFailed

class ChatsFragment : CoreFragment(R.layout.fragment_chats), ChatsView, ChatInfoItemClickListener {

    override val name: String = "ChatsScreen"

    @Inject
    lateinit var presenter: ChatsPresenter

    /**
     * Built from the application context by the lambda given to nonConfigurationInstance. It is
     * null when the fragment has no context, and then onCreate injects nothing.
     */
    private val component: ChatsScreenComponent? by nonConfigurationInstance {
        context?.applicationContext?.let { DaggerChatsScreenComponent.factory().create(it) }
    }

    /**
     * Created on first use. onDestroy calls destroy on it, which creates it if no connection state
     * was ever shown.
     */
    private val titleShownDispatcher by lazy { TitleShownDispatcher(this) }
    /**
     * Kept for the whole fragment, across view recreation. It is attached to the RecyclerView only
     * after its first list has been submitted.
     */
    private val chatsAdapter = ChatInfoItemsAdapter(this)

    /**
     * Non-null only between onViewCreated and onDestroyView, so every use goes through safe calls.
     */
    private var viewBinding: FragmentChatsBinding? = null
    private var searchView: SearchView? = null
    private var queryTextListener: SearchView.OnQueryTextListener? = null
    /**
     * Last query text seen, so that only a real change updates showContactsFromBegin.
     */
    private var filterValue: String = ""
    /**
     * Stays null until the query first changes. It becomes true when the query is cleared to empty
     * and false after the resulting scroll to the top, so the scroll happens once.
     */
    private var showContactsFromBegin: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component?.inject(this)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentChatsBinding.bind(view)
        // Needs presenter, which is only set if onCreate managed to inject it.
        presenter.onAttachView(this, lifecycle)
        initViews()
    }

    private fun initViews() {
        viewBinding?.run {
            chatsRecyclerView.addItemDecoration(
                ChatsDividerItemDecoration(R.drawable.feed_item_divider)
            )
            swipeRefresh.setOnRefreshListener {
                // The refresh spinner stays on until the presenter calls displayProgress(false).
                presenter.reloadChatsWithLastMessages()
                Log.logViewAction(this@ChatsFragment, swipeRefresh)
            }
            // chatsToolbar is nullable in the binding, so layouts without it skip the toolbar
            // setup.
            chatsToolbar?.doOnApplyWindowInsets(ToolbarInsetsListener)
            chatsToolbar?.let {
                initToolbar(it)
            }
        }
    }

    private fun initToolbar(toolbar: Toolbar) {
        viewBinding?.titleTextView?.text = getString(R.string.communication)
        toolbar.inflateMenu(R.menu.search_menu_chat)
        toolbar.menu?.let {
            initSearchView(it)
        }
        // give the toolbar's navigation button (created without an id) a stable id
        toolbar.children.forEach {
            // -1 is View.NO_ID. The check only matches the id-less ImageButton, so other children
            // keep their ids.
            if (it.id == -1 && it is ImageButton) {
                it.id = R.id.toolbarBackButton
            }
        }
    }

    override fun showChatDetails(chatInfo: ChatInfo) {
        // jid is forced non-null, so a ChatInfo without a jid throws here.
        findNavController().navigate(
            MainNavigationGraphDirections.actionGlobalChatDetails(chatInfo.jid!!)
        )
    }

    override fun logChatsInfo(info: String) {
        context?.let { Log.logChats(it, this, info) }
    }

    override fun displayConnectionState(connectionState: ConnectionState) {
        // The when is an exhaustive expression over the connection states. Closed clears the text
        // with an empty string, and every result is lowercased in the default locale.
        titleShownDispatcher.showTemporaryText(
            when (connectionState) {
                is Reconnection -> getString(R.string.reconnect_after_n, connectionState.seconds)
                is InProgress -> getString(R.string.connection)
                is Authenticated -> getString(R.string.connected)
                is Connected -> getString(R.string.connection_established)
                is ReconnectionFailed -> getString(R.string.reconnection_failed)
                is Closed -> ""
                is ClosedOnError -> getString(R.string.connection_err_s)
            }.lowercase(Locale.getDefault())
        )
    }

    override fun showError(throwable: Throwable) {
        throwable.printStackTrace()
        context?.let {
            // Shown only while the fragment has a context. It falls back to the generic connection
            // error text when the throwable has no localized message.
            Toast.makeText(
                it,
                throwable.localizedMessage ?: getString(R.string.connection_err_s),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun displayProgress(visibility: Boolean) {
        viewBinding?.swipeRefresh?.isRefreshing = visibility
    }

    override fun chatClick(view: View, chat: ChatWithMessages) {
        presenter.openChat(view, chat.chat as ChatInfo)
    }

    override fun contactClick(view: View, contact: Contact) {
        presenter.openChat(view, contact as ChatInfo)
    }

    override fun onLoadAllContactsClick(view: View) {
        presenter.requestContacts()
    }

    override fun showChatsAndContacts(items: ArrayList<ChatInfoItem>, trustedHosts: List<String>) {
        val recyclerView = viewBinding?.chatsRecyclerView
        val oldAdapter = recyclerView?.adapter
        // 0 only when showContactsFromBegin is true, otherwise null, which means no scroll. For
        // example, going from "ab" to an empty query sets the flag, and the next list scrolls to
        // position 0.
        val firstPosition = 0.takeIf { showContactsFromBegin == true }

        if (oldAdapter == null) {
            // апдейтим адаптер затем закидываем
            chatsAdapter.trustedHosts = trustedHosts
            chatsAdapter.submitList(items) {
                // Attaching in the commit callback means the RecyclerView first gets the adapter
                // already filled with the list.
                viewBinding?.chatsRecyclerView?.adapter = chatsAdapter
                firstPosition?.let {
                    showContactsFromBegin = false
                    viewBinding?.chatsRecyclerView?.scrollToPosition(it)
                }
            }
        } else {
            chatsAdapter.trustedHosts = trustedHosts
            // Same as the first-attach path, without reattaching the adapter.
            chatsAdapter.submitList(items) {
                firstPosition?.let {
                    showContactsFromBegin = false
                    viewBinding?.chatsRecyclerView?.scrollToPosition(it)
                }
            }
        }
    }

    override fun displayMessengerDisabledView(visibility: Boolean) {
        viewBinding?.messengerDisabledContainer?.setVisibility(visibility)
    }

    private fun initSearchView(menu: Menu) {
        val searchItem = menu.findItem(R.id.action_search_chat)
        searchView = searchItem.actionView as SearchView
        val listener = object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // The presenter hears every change, including a repeat of the same text. The
                // scroll flag reacts only when the text actually differs.
                presenter.onFilterChanged(newText)
                if (filterValue != newText) {
                    filterValue = newText
                    showContactsFromBegin = newText.isEmpty()
                }
                return false
            }
        }
        searchView?.run {
            // Restores the presenter's filter after view recreation. It expands the search item,
            // sets the text without submitting, and drops focus.
            if (!presenter.filterValue.isNullOrBlank()) {
                searchItem.expandActionView()
                setQuery(presenter.filterValue, false)
                clearFocus()
            }
            // Set after setQuery, so the restored text does not loop back to the presenter or
            // touch the scroll flag.
            setOnQueryTextListener(listener)
        }
        queryTextListener = listener
    }

    override fun onResume() {
        super.onResume()
        searchView?.setOnQueryTextListener(queryTextListener)
    }

    override fun onPause() {
        super.onPause()
        // While paused, query text changes are not passed to the presenter; onResume reattaches
        // the saved listener.
        searchView?.setOnQueryTextListener(null)
    }

    override fun onDestroyView() {
        // Cleared before super so later presenter callbacks find no binding and leave the views
        // alone.
        viewBinding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, once the view is already gone.
        titleShownDispatcher.destroy()
    }
}
