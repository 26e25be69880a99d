/*
 * Shows a bottom sheet that gets a binding code for a person and lets the user share or copy it.
 * After the view is bound, the fragment hands itself to the presenter. If navigation arguments
 * carry a person, it asks for that person's code and fills in the titles and avatar. The presenter
 * then calls back through LinkChildView. It shows the code and switches the code field's trailing
 * icon and tap action between copying and requesting a new code. All view work goes through a
 * nullable binding, so callbacks arriving after the view is destroyed do nothing.
 */
package ru.jaltatec.app.ui.main.sections.feed.tracker.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar

import javax.inject.Inject

import ru.jaltatec.app.R
import ru.jaltatec.app.core.nonConfigurationInstance
import ru.jaltatec.app.core.di.components.DaggerLinkChildScreenComponent
import ru.jaltatec.app.core.di.components.LinkChildScreenComponent
import ru.jaltatec.app.core.networking.responses.BindChildResponse
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.utils.LetterAvatar
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.databinding.FragmentLinkChildBinding
import ru.jaltatec.app.ui.main.sections.feed.tracker.presenter.LinkChildPresenter

class LinkChildFragment : BottomSheetDialogFragment(), LinkChildView, Log.MetricsScreen {
    @Inject
    lateinit var presenter: LinkChildPresenter

    /**
     * Built from the application context; stays null if no context is attached, in which case
     * injection is skipped.
     */
    private val component: LinkChildScreenComponent? by nonConfigurationInstance {
        context?.applicationContext?.run {
            DaggerLinkChildScreenComponent.factory().create(this)
        }
    }

    /**
     * Screen name required by the Log.MetricsScreen contract and passed along with logScreen and
     * logViewAction calls.
     */
    override val name = "LinkChildScreen"

    private val args by navArgs<LinkChildFragmentArgs>()

    private var viewBinding: FragmentLinkChildBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must run before the presenter is used in onViewCreated; if the component is
        // null, presenter stays uninitialized and the first access throws
        // UninitializedPropertyAccessException.
        component?.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_link_child, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding must exist before initViews and handlePerson, which both do nothing while it
        // is null.
        viewBinding = FragmentLinkChildBinding.bind(view)
        presenter.onAttachView(this, lifecycle)
        context?.let { Log.logScreen(this, it) }
        initViews()
        args.person?.let {
            handlePerson(it)
        }

    }

    /**
     * Runs only while the binding exists and the person is non-null; firstName fills both title
     * format strings.
     */
    private fun handlePerson(person: ContextPerson?) {
        viewBinding?.let { binding ->
            person?.let {
                presenter.refreshChildCode(it)
                binding.subTitleTextView.text = getString(R.string.how_to_know_know_where_s_is, it.firstName)
                binding.titleTextView.text = getString(R.string.where_now_s, it.firstName)
                displayUserAvatar(it)
            }

        }
    }

    private fun initViews() {
        viewBinding?.let { binding ->
            binding.sendCode.setOnClickListener {
                // Null and empty text both skip sharing, so after clearCode the send button does
                // nothing until a code is shown again.
                if (binding.codeTextView.text?.isEmpty() == false) {
                    shareCode(binding.codeTextView.text)
                    Log.logViewAction(this, it)
                }

            }
        }
    }

    /**
     * Builds a plain-text ACTION_SEND intent and shows a chooser; the message holds the code
     * followed by the install note, which embeds the tracker link string.
     */
    private fun shareCode(text: CharSequence?) {
        val text1 = getString(R.string.tracker_link)
        val text2 = getString(R.string.install_tracker_annotation_1, text1)
        val sendIntent = Intent()
        sendIntent.apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, "Код: ")
            putExtra(Intent.EXTRA_TEXT, "Код: $text\n $text2")
        }
        view?.context?.apply {
            startActivity(Intent.createChooser(sendIntent, "Отправить через:"))
        }
    }

    /**
     * Loads the avatar URL circle-cropped; if loading fails, it falls back to a circle-cropped
     * letter avatar built from the initials, or from an empty string when initials are null.
     */
    private fun displayUserAvatar(person: ContextPerson?) {
        viewBinding?.let { binding ->
            Glide.with(binding.childAvatar)
                    .load(person?.avatarUrl)
                    .error(Glide.with(binding.childAvatar)
                            .load(LetterAvatar.createAvatar(binding.childAvatar.context, person?.initials
                                    ?: ""))
                            .apply(RequestOptions().circleCrop())
                    )
                    .apply(RequestOptions().circleCrop())
                    .into(binding.childAvatar)
        }
    }

    override fun showError(throwable: Throwable) {
        val errorText = when (throwable) {
            else -> throwable.message ?: getString(R.string.unknown_error)
        }
        viewBinding?.let { binding ->
            binding.linkChildFragmentRoot?.let {
                Snackbar.make(it, errorText, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    override fun displayProgress(visibility: Boolean) {
        viewBinding?.progress?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    /**
     * A null response clears the field, which also disables sharing.
     */
    override fun showCode(response: BindChildResponse?) {
        viewBinding?.codeTextView?.text = response?.code
    }

    /**
     * Used once a code is shown: tapping the code field copies it rather than requesting a new
     * one.
     */
    override fun showCopyIcon() {
        viewBinding?.let { binding ->
            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_copy)?.apply {
                setTint(ContextCompat.getColor(requireContext(), R.color.dk_wild_gray))
            }
            binding.codeTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            binding.codeTextView.setOnClickListener { v ->
                copyCode()
                Log.logViewAction(this, v)
            }
        }
    }

    /**
     * Removes the tap action as well as the text, so a cleared field can neither copy nor refresh;
     * the trailing icon is left as it was.
     */
    override fun clearCode() {
        viewBinding?.let { binding ->
            binding.codeTextView?.apply {
                text = ""
                setOnClickListener(null)
            }

        }
    }

    /**
     * Switches the field to refresh mode: a tap calls the no-argument refreshChildCode instead of
     * copying.
     */
    override fun showRefreshIcon() {
        val drawable = context?.let { ContextCompat.getDrawable(it, R.drawable.ic_refresh) }
        viewBinding?.let { binding ->
            binding.codeTextView.apply {
                setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                setOnClickListener { v ->
                    presenter.refreshChildCode()
                    Log.logViewAction(this@LinkChildFragment, v)
                }
            }
        }
    }

    /**
     * Copies whatever text the code field currently holds, then confirms with a toast.
     */
    private fun copyCode() {
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(getString(R.string.lesson_details_homeworktext_clipboard_label), viewBinding?.codeTextView?.text)
        clipboard.setPrimaryClip(clip)
        showMessage(getString(R.string.code_copied))
    }

    private fun showMessage(string: String) {
        Toast.makeText(context, string, Toast.LENGTH_LONG).show()
    }


    override fun onDestroyView() {
        // Nulling the binding releases the views and turns later presenter callbacks into no-ops.
        viewBinding = null
        super.onDestroyView()
    }

}
