/*
 * Shows a bottom sheet that lists FAQ topics passed in through navigation arguments and reports
 * the one the user taps back to whoever opened it. Once the view exists, the list is read from the
 * argument wrapper and handed to a TopicsAdapter, which calls back into this dialog on each tap.
 * The tap is delivered as a fragment result under REQUEST_KEY, with the topic stored under
 * SELECTED_TOPIC_KEY, and then the dialog closes itself by navigating up.
 */
package ru.jaltatec.app.ui.main.sections.profile.faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.Serializable
import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.models.TopicFAQ
import ru.jaltatec.app.databinding.DialogFaqTopicsBinding
import ru.jaltatec.app.ui.main.sections.profile.faq.adapter.TopicClickListener
import ru.jaltatec.app.ui.main.sections.profile.faq.adapter.TopicsAdapter
import ru.jaltatec.app.ui.main.sections.profile.faq.view.FaqDividerItemDecoration

class FaqTopicsDialog : BottomSheetDialogFragment(), TopicClickListener {

    private val args: FaqTopicsDialogArgs by navArgs()
    /**
     * Non-null only between onCreateView and onDestroyView, so the safe calls in showTopics do
     * nothing once the view is gone.
     */
    private var binding: DialogFaqTopicsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogFaqTopicsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val topicsWrapper = args.topicsWrapper
        showTopics(topicsWrapper.topics)
    }

    private fun showTopics(topics: List<TopicFAQ>) {
        val topicsAdapter = TopicsAdapter(this)
        binding?.topicsRecyclerView?.addItemDecoration(
            FaqDividerItemDecoration(R.drawable.feed_item_divider))
        binding?.topicsRecyclerView?.adapter = topicsAdapter
        topicsAdapter.submitList(topics)
    }

    override fun onTopicClicked(topic: TopicFAQ) {
        // The result is set before navigateUp, so it is posted while this fragment is still
        // attached to its fragment manager.
        setFragmentResult(REQUEST_KEY, bundleOf(SELECTED_TOPIC_KEY to topic))
        findNavController().navigateUp()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding the destroyed view; showTopics runs
        // again with a fresh binding if the view is recreated.
        binding = null
    }

    /**
     * Wraps the whole topic list in one Serializable type, so it can be carried as the single
     * topicsWrapper navigation argument.
     */
    data class TopicsWrapper(val topics: List<TopicFAQ>) : Serializable

    companion object {
        const val REQUEST_KEY = "topic_request_key"
        const val SELECTED_TOPIC_KEY = "selected_topic_key"
    }

    interface TopicSelectListener {
        fun onTopicSelected(topic: TopicFAQ)
    }
}
