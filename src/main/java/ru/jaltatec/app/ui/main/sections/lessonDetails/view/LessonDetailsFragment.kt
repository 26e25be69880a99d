/*
 * Shows a lesson's details as a list of feed items that the presenter supplies, and sends user
 * actions on homework, attachments, files and the payment prompt back to the presenter or to
 * navigation. The Dagger component injects the presenter in onViewCreated, and
 * presenter.onAttachView runs right after that; onResume then sets up the views and passes the
 * navigation arguments to the presenter. Attaching a file runs in two steps: a permission request
 * launcher, then a pick launcher with a custom contract, whose Uri goes to
 * presenter.scheduleAttachUpload. The binding and adapter are nullable fields, so view calls made
 * without a view do nothing.
 */
package ru.jaltatec.app.ui.main.sections.lessonDetails.view

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.core.view.updatePadding
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import ru.jaltatec.app.MainNavigationGraphDirections
import ru.jaltatec.app.R
import ru.jaltatec.app.core.doOnApplyWindowInsets
import ru.jaltatec.app.core.nonConfigurationInstance
import ru.jaltatec.app.core.di.components.DaggerLessonDetailsScreenComponent
import ru.jaltatec.app.core.di.components.LessonDetailsScreenComponent
import ru.jaltatec.app.core.fragments.CoreFragment
import ru.jaltatec.app.core.networking.models.Attachment
import ru.jaltatec.app.core.networking.models.HomeWork
import ru.jaltatec.app.core.openUrl
import ru.jaltatec.app.core.utils.IPickFileHelper
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.core.utils.PickFileHelper
import ru.jaltatec.app.databinding.FragmentLessonDetailsBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedAdapter
import ru.jaltatec.app.ui.main.sections.lessonDetails.presenter.LessonDetailsPresenter
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.models.LessonDetailsAddAttachmentItem
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.models.LessonDetailsFileItem
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.viewHolders.LessonDetailsAttachmentViewHolder
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.viewHolders.LessonDetailsHomeworkViewHolder
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.viewHolders.LessonDetailsProViewHolder

class LessonDetailsFragment :
    CoreFragment(R.layout.fragment_lesson_details),
    LessonDetailsView,
    FeedItemClickListener,
    LessonDetailsProViewHolder.ClickListener,
    LessonDetailsHomeworkViewHolder.ClickListener,
    LessonDetailsAttachmentViewHolder.ClickListener {

    companion object {
        /**
         * Passed as the single argument of the global payment-screen action in showPaymentScreen.
         */
        const val PAYMENT_ARG_LESSON = "Lesson"
    }

    override val name = "LessonDetailsScreen"

    @Inject
    lateinit var presenter: LessonDetailsPresenter

    /**
     * Built from the application context, and null when the fragment has no context; in that case
     * onViewCreated skips injection.
     */
    private val component: LessonDetailsScreenComponent? by nonConfigurationInstance {
        context?.applicationContext?.let {
            DaggerLessonDetailsScreenComponent
                .factory()
                .create(it)
        }
    }
    /**
     * Set in onViewCreated; every use goes through safe calls, so view updates made with no bound
     * view are dropped.
     */
    private var viewBinding: FragmentLessonDetailsBinding? = null
    private val pickFileHelper: IPickFileHelper = PickFileHelper.getInstance()
    private val args: LessonDetailsFragmentArgs by navArgs()

    private var adapter: FeedAdapter? = null

    /**
     * Launches the picker with only the granted permissions: if storage is granted and camera
     * denied, the picker gets just READ_EXTERNAL_STORAGE. If none are granted and no permission
     * may show a rationale, the settings dialog is shown. An empty result map does nothing.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { isGranted: Map<String, Boolean> ->
            val grantedPermissions = isGranted.filter { it.value }.map { it.key }
            if (grantedPermissions.isNotEmpty()) {
                // The callback runs only after construction, by which time pickImageLauncher is
                // set even though it is declared below.
                pickImageLauncher.launch(grantedPermissions)
            } else if (isGranted.isNotEmpty() && isGranted.keys.none { shouldShowRequestPermissionRationale(it) }) {
                showSettingsDialog(IPickFileHelper.openAppSettingsAction)
            }
        }

    /**
     * Turns the list of granted permissions into a pick intent, and the activity result into a Uri
     * or null.
     */
    private val pickResultContract = object : ActivityResultContract<List<String>, Uri?>() {
        override fun createIntent(context: Context, input: List<String>): Intent {
            // The cast expects the context handed in here to be an Activity.
            return pickFileHelper.getSelectFileIntent(context as Activity, input)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
            return if (resultCode == Activity.RESULT_OK) {
                // The context here is this fragment's getContext(), which returns the activity.
                pickFileHelper.handleSelectedUri(intent?.data, context)
            } else {
                // Any result other than RESULT_OK shows the cancellation message and yields null.
                attachCancelled()
                null
            }
        }
    }

    private val pickImageLauncher = registerForActivityResult(pickResultContract) {
        // A null Uri comes from a cancelled pick or from handleSelectedUri, and no upload is
        // scheduled.
        if (it == null) {
            return@registerForActivityResult
        }

        presenter.scheduleAttachUpload(it)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding = FragmentLessonDetailsBinding.bind(view)

        // Injection has to come before onAttachView, because presenter is lateinit.
        component?.inject(this)
        presenter.onAttachView(this, lifecycle)

        // Pads the list bottom and the toolbar top by the system window insets, returning the
        // insets unconsumed.
        viewBinding?.lessonDetailsRecyclerView?.doOnApplyWindowInsets { v, insets, _ ->
            v.updatePadding(bottom = insets.systemWindowInsetBottom)
            insets
        }

        viewBinding?.lessonDetailsToolbar?.doOnApplyWindowInsets { v, insets, _ ->
            v.updatePadding(top = insets.systemWindowInsetTop)
            insets
        }

        viewBinding?.lessonDetailsToolbar?.let(::initToolbar)
    }

    private fun initToolbar(toolbar: Toolbar) {
        toolbar.setNavigationIcon(
            R.drawable.ic_arrow_back_wild_gray
        )
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        // Give the toolbar's unnamed back button and title view fixed ids
        toolbar.children.filter { it.id == -1 }.forEach {
            // Only children with no id (-1) get renamed, so ids that are already set are kept.
            when (it) {
                is ImageButton -> it.id = R.id.toolbarBackButton
                is TextView -> it.id = R.id.toolbarTitle
            }
        }
    }


    override fun onResume() {
        super.onResume()

        // Runs on every resume: the refresh listener is set again, the title is updated, and
        // handleArgs is called again with the same ids.
        initViews()
        viewBinding?.lessonDetailsToolbar?.setTitle(args.subjectName)
        presenter.handleArgs(args.personId, args.groupId, args.lessonId)
    }

    override fun attachCancelled() {
        showError(Throwable(getString(R.string.attach_file_cancelled)))
    }

    private fun initViews() {
        viewBinding?.lessonDetailsSwipeRefreshLayout?.run {
            setOnRefreshListener {
                Log.logViewAction(this@LessonDetailsFragment, this)

                presenter.onRefresh()
            }
        }
        // The count check stops a second divider from being added each time the fragment resumes.
        if (viewBinding?.lessonDetailsRecyclerView?.itemDecorationCount == 0) {
            viewBinding?.lessonDetailsRecyclerView?.addItemDecoration(
                LessonDetailsItemDecoration(R.drawable.daybook_lessons_divider)
            )
        }
    }

    override fun pickFile() {
        val permissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )

        // If any permission would show a rationale, meaning it was denied before, the request is
        // skipped and the settings dialog opens at once.
        val shouldShowSettingsDialog = permissions.any {
            shouldShowRequestPermissionRationale(it)
        }
        if (shouldShowSettingsDialog) {
            showSettingsDialog(IPickFileHelper.openAppSettingsAction)
            return
        }

        requestPermissionLauncher.launch(permissions)
    }


    /**
     * Both setRefreshing and displayProgress drive the same swipe-refresh indicator.
     */
    override fun setRefreshing(status: Boolean) {
        viewBinding?.lessonDetailsSwipeRefreshLayout?.isRefreshing = status
    }

    override fun showContent(feedItems: List<FeedItem>) {
        // The adapter is created once and attached to each new list view; later calls only submit a new list.
        if (adapter == null) {
            adapter = FeedAdapter(false, this)
        }
        // A recreated view has a RecyclerView with no adapter, so the kept adapter is attached to
        // it again.
        if (viewBinding?.lessonDetailsRecyclerView?.adapter == null) {
            viewBinding?.lessonDetailsRecyclerView?.adapter = adapter
        }
        adapter?.submitList(feedItems)
    }

    /**
     * The URL opened comes from the clicked view's tag, not from the attachment object.
     */
    override fun onAttachmentClick(attachment: Attachment, view: View) {
        Log.logViewAction(this, view)
        (view.tag as String?)?.let { activity?.openUrl(it) }
    }

    override fun onDeleteAttachmentClick(attachment: Attachment) {
        showDeleteAttachmentDialog(attachment)
    }

    override fun onCopyToClipBoardClick(text: String, view: View) {
        copyToClipBoard(text)
        // The confirmation reuses the error snackbar.
        showError(Throwable(getString(R.string.lesson_details_homework_copied)))
        Log.logViewAction(this, view)
    }

    private fun copyToClipBoard(text: String) {
        // The clip label comes from a string resource; the copied text replaces the current
        // primary clip.
        val clipBoard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val label = getString(R.string.lesson_details_homeworktext_clipboard_label)
        val clip = ClipData.newPlainText(label, text)
        clipBoard.setPrimaryClip(clip)
    }

    override fun onCompleteHomeworkClick(homework: HomeWork, view: View) {
        presenter.completeHomework(homework)
        Log.logViewAction(this, view)
    }

    override fun showAddHomeWorkAttachmentProgress() {
    }

    override fun onKnowMoreClick(view: View) {
        showPaymentScreen()
        Log.logViewAction(this, view)
    }

    /**
     * Only the add-attachment and file items react to clicks; any other item type is ignored.
     */
    override fun feedItemClick(item: FeedItem?, view: View?, clickPosition: Int?) {
        if (item is LessonDetailsAddAttachmentItem) {
            if (view != null) {
                Log.logViewAction(this, view)
            }
            pickFile()
        } else if (item is LessonDetailsFileItem) {
            if (view != null) {
                Log.logViewAction(this, view)
            }
            // the file link is passed through the view's tag
            val filelink = view?.tag as String? ?: return
            activity?.openUrl(filelink)
        }
    }

    private fun showPaymentScreen() {
        // Navigates with the global action, so the payment screen can be reached from this nested
        // screen.
        val args = MainNavigationGraphDirections.actionGlobalPaymentScreen(
            PAYMENT_ARG_LESSON
        )
        findNavController().navigate(args)
    }

    /**
     * Any message, including confirmations, is shown as a long Snackbar on the root layout; a
     * throwable without a message shows the generic unknown-error text.
     */
    override fun showError(throwable: Throwable) {
        viewBinding?.run {
            Snackbar.make(
                lessonDetailsLayoutRoot,
                throwable.message ?: getString(R.string.unknown_error),
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    override fun displayProgress(visibility: Boolean) {
        viewBinding?.lessonDetailsSwipeRefreshLayout?.isRefreshing = visibility
    }

    /**
     * The presenter deletes the attachment only after the user confirms; the negative button just
     * closes the dialog.
     */
    private fun showDeleteAttachmentDialog(attachment: Attachment) {
        val message = getString(R.string.file_s_will_be_deleted, attachment.fullName)
        context?.let { ctx ->
            MaterialAlertDialogBuilder(ctx)
                .setTitle(R.string.delete_file)
                .setMessage(message)
                .setPositiveButton(R.string.ok) { _, _ ->
                    presenter.deleteAttachment(attachment)
                }
                .setNegativeButton(R.string.cancel) { _, _ -> }
                .show()
        }
    }

    /**
     * Only informs the user; the OK button takes no action.
     */
    override fun showFileNotAttachedDialog() {
        context?.let { ctx ->
            MaterialAlertDialogBuilder(ctx)
                .setMessage(R.string.lesson_complete_warning)
                .setPositiveButton(R.string.ok) { _, _ -> }
                .show()
        }
    }

    /**
     * Returns the activity, so the dialogs and the pick contract all receive the activity as their
     * context.
     */
    override fun getContext(): Context? {
        return activity
    }

    /**
     * The positive action gets the context as it is at click time and is skipped if the fragment
     * has none by then.
     */
    override fun showSettingsDialog(positiveAction: (Context) -> Unit) {
        context?.let { ctx ->
            MaterialAlertDialogBuilder(ctx)
                .setTitle(R.string.attention)
                .setMessage(R.string.permissions_requred_text)
                .setPositiveButton(R.string.open_settings) { _, _ ->
                    context?.let { positiveAction(it) }
                }
                .show()
        }
    }

    /**
     * The presenter is destroyed in onDestroy, not when the view is destroyed, so it outlives view
     * recreation within the same fragment.
     */
    override fun onDestroy() {
        super.onDestroy()

        presenter.destroy()
    }
}
