/*
 * Hosts the FAQ screen as the view side of FaqPresenter. The presenter pushes the question list,
 * current topic, progress and errors through the FaqView methods. The fragment sends topic taps,
 * dialog results and support text back to it. The Dagger component survives configuration changes
 * and injects the presenter before it is attached in onCreate. The payment state service is bound
 * once the view exists and unbound in onDestroy. The binding lives from onCreateView to
 * onDestroyView, so view-touching methods check it for null.
 */
package ru.jaltatec.app.ui.main.sections.profile.faq.view

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.core.view.updatePadding
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import ru.jaltatec.app.R
import ru.jaltatec.app.core.di.components.DaggerFaqScreenComponent
import ru.jaltatec.app.core.di.components.FaqScreenComponent
import ru.jaltatec.app.core.doOnApplyWindowInsets
import ru.jaltatec.app.core.fragments.CoreFragment
import ru.jaltatec.app.core.networking.models.TopicFAQ
import ru.jaltatec.app.core.nonConfigurationInstance
import ru.jaltatec.app.core.payments.PaymentStateCheckerService
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.databinding.FragmentFaqBinding
import ru.jaltatec.app.ui.main.sections.profile.faq.FaqTopicsDialog
import ru.jaltatec.app.ui.main.sections.profile.faq.presenter.FaqPresenter
import ru.jaltatec.app.ui.main.sections.profile.faq.view.adapter.CustomQuestionItemHolder
import ru.jaltatec.app.ui.main.sections.profile.faq.view.adapter.FaqAdapter

class FaqFragment : CoreFragment(R.layout.fragment_faq), FaqView, CustomQuestionItemHolder.ClickListener, Log.MetricsScreen {

    /**
     * When true, the next onResume resets it and pops this screen off the navigation back stack.
     */
    override var closeOnResume: Boolean = false

    override var subsriptionService: PaymentStateCheckerService? = null

    override val name: String
        get() = "FaqScreen"

    @Inject
    lateinit var presenter: FaqPresenter

    /**
     * Built lazily from the application context and kept across configuration changes; it is null
     * when there is no context, and then injection is skipped.
     */
    private val component: FaqScreenComponent? by nonConfigurationInstance {
        context?.applicationContext?.let {
            DaggerFaqScreenComponent.factory().create(it)
        }
    }

    /**
     * Layout binding; cleared in onDestroyView, so it is null whenever the view hierarchy is gone.
     */
    private var view: FragmentFaqBinding? = null

    lateinit var adapter: FaqAdapter

    private var isSubscriptionServiceBound = false

    /**
     * Keeps subsriptionService in step with the connection; the binder is cast to PaymentBinder.
     */
    var subscriptionServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, binder: IBinder) {
            subsriptionService = (binder as PaymentStateCheckerService.PaymentBinder).service
        }

        override fun onServiceDisconnected(className: ComponentName) {
            subsriptionService = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component?.inject(this)
        // The presenter must be injected before it is attached. The adapter must exist before
        // initViews assigns it to the list.
        presenter.onAttachView(this, lifecycle)
        adapter = FaqAdapter(this)
        PaymentStateCheckerService.start(context)
        // Receives the topic picked in the topics dialog; the stored value is cast to TopicFAQ, so
        // a missing or different value throws.
        setFragmentResultListener("topic_request_key") { _, bundle ->
            val data = bundle.getSerializable("selected_topic_key")
            presenter.onTopicChanged(data as TopicFAQ)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        view = FragmentFaqBinding.inflate(inflater, container, false)
        return view?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
        bindSubscriptionService()
    }

    fun initViews() {
        view?.run {
            recyclerView.adapter = adapter
            topicTextView.setOnClickListener {
                presenter.onChangeTopicClick()
                Log.logViewAction(this@FaqFragment, it)
            }
            // Adds the navigation bar height to the root's original bottom padding: 16 px plus a
            // 48 px bar gives 64 px. The insets are returned unconsumed.
            doOnApplyWindowInsets(faqScreenRoot) { view, insets, initialPadding ->
                val newPadding = insets.getInsets(
                    WindowInsetsCompat.Type.navigationBars(),
                ).bottom + initialPadding.bottom
                view.updatePadding(bottom = newPadding)
                insets
            }
            // Same scheme for the toolbar's top, using the status bar height.
            doOnApplyWindowInsets(faqToolbar) { view, insets, initialPadding ->
                val newPadding = insets.getInsets(
                    WindowInsetsCompat.Type.statusBars(),
                ).top + initialPadding.top
                view.updatePadding(top = newPadding)
                insets
            }
            initToolbar(faqToolbar)
        }
    }

    private fun initToolbar(toolbar: Toolbar) {
        toolbar.apply {
            title = getString(R.string.support)
            setNavigationIcon(R.drawable.ic_arrow_back_wild_gray)
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
        }
        // Give the toolbar's generated back button and title stable ids
        for (childView in toolbar.children) {
            // Runs after the title and navigation icon are set, so those child views exist; views
            // that already have an id keep it.
            if (childView.id == View.NO_ID) {
                if (childView is ImageButton) {
                    childView.id = R.id.toolbarBackButton
                } else if (childView is TextView) {
                    childView.id = R.id.toolbarTitle
                }
            }
        }
    }

    private fun bindSubscriptionService() {
        val intent = Intent(context, PaymentStateCheckerService::class.java)
        context.bindService(intent, subscriptionServiceConnection, Context.BIND_AUTO_CREATE)
        // Lets onDestroy unbind only when a bind was made.
        isSubscriptionServiceBound = true
    }

    override fun onResume() {
        super.onResume()
        if (closeOnResume) {
            closeOnResume = false
            findNavController().popBackStack()
        }
    }

    override fun scrollUp() {
        view?.let { v ->
            Handler(Looper.getMainLooper()).postDelayed({
                v.recyclerView.smoothScrollBy(0, 500)
            }, 300)
        }
    }

    override fun showError(throwable: Throwable) {
        view?.run {
            throwable.printStackTrace()
            Snackbar.make(recyclerView, getString(R.string.loading_error), Snackbar.LENGTH_LONG).show()
        }
    }

    override fun displayProgress(visibility: Boolean) {
        view?.run {
            progressBar.setVisibility(visibility)
        }
    }

    override fun showFaqList(questions: ArrayList<FaqItem>) {
        adapter.submitList(questions)
    }

    override fun showTopic(topic: TopicFAQ) {
        view?.topicTextView?.text = topic.title
    }

    override fun showTopicsDialog(topics: List<TopicFAQ>) {
        // The topics go wrapped in TopicsWrapper as a navigation argument; the choice returns
        // through the result listener set in onCreate.
        findNavController().navigate(FaqFragmentDirections.actionFaqFragmentToTopicsDialog(FaqTopicsDialog.TopicsWrapper(topics)))
    }

    override fun sendToSupportClick(text: String) {
        // Only empty text is dropped; text made only of spaces is still sent.
        if (text.isNotEmpty())
            presenter.sendSupportEmail(text)
    }

    override fun getContext(): Context {
        // Uses the hosting activity as the context, which throws if the fragment is not attached;
        // service start, bind and unbind all go through this.
        return requireActivity()
    }

    override fun onEditTextInFocus() {
        // The focus callback from a question item reuses the delayed scroll.
        scrollUp()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        view = null
    }

    override fun onDestroy() {
        if (isSubscriptionServiceBound) {
            context.unbindService(subscriptionServiceConnection)
            isSubscriptionServiceBound = false
        }
        super.onDestroy()
    }
}
