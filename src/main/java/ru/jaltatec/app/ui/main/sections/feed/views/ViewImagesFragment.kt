/*
 * Shows the images passed in the navigation arguments as a horizontal pager that snaps one image
 * into place at a time. ImagesAdapter calls back through onItemDisplayed. The fragment then sets
 * the activity title to the current position and shows that image's description. The view binding
 * exists only between onViewCreated and onDestroyView, so every later access to it is null-safe.
 * Window insets add padding to the toolbar top, the description panel bottom and the root's sides.
 */
package ru.jaltatec.app.ui.main.sections.feed.views

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.updatePadding
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.PagerSnapHelper
import ru.jaltatec.app.R
import ru.jaltatec.app.core.doOnApplyWindowInsets
import ru.jaltatec.app.core.fragments.CoreFragment
import ru.jaltatec.app.databinding.FragmentViewImagesBinding
import ru.jaltatec.app.ui.main.sections.feed.data.LinkWithDescription

class ViewImagesFragment :
    CoreFragment(R.layout.fragment_view_images),
    ImagesAdapter.DisplayedItemProvider {

    private var viewBinding: FragmentViewImagesBinding? = null
    override val name = "ImageViewScreen"

    /**
     * Created with this fragment as its DisplayedItemProvider, so the adapter can report which
     * item is on screen.
     */
    val adapter = ImagesAdapter(this)
    private val args: ViewImagesFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentViewImagesBinding.bind(view)

        initViews()

        handleArgs()
    }

    private fun handleArgs() {
        adapter.submitList(args.links.linksWithDescription) {
            // This one-pixel scroll runs only in the commit callback, so the recycler already
            // holds the submitted items when it is made.
            viewBinding?.main?.recyclerView?.smoothScrollBy(1, 1)
        }
    }

    private fun initViews() {
        val viewBinding = viewBinding ?: return

        with(viewBinding.toolbar) {
            doOnApplyWindowInsets { view, insets, padding ->
                view.updatePadding(top = padding.top + insets.systemWindowInsetTop)
            }
        }

        with(viewBinding.dialogPostDescription.postDescriptionDialogRoot) {
            doOnApplyWindowInsets { view, insets, padding ->
                view.updatePadding(bottom = padding.bottom + insets.systemWindowInsetBottom)
            }
        }

        with(viewBinding.main) {
            with(recyclerView) {
                adapter = this@ViewImagesFragment.adapter

                // Makes the list behave like a pager, settling on exactly one item after each
                // fling or drag.
                PagerSnapHelper().attachToRecyclerView(this)
            }
        }

        with(viewBinding.imageViewFragmentRoot) {
            doOnApplyWindowInsets { view, insets, padding ->
                view.updatePadding(
                    left = padding.left + insets.systemWindowInsetLeft,
                    right = padding.right + insets.systemWindowInsetRight
                )
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning false leaves the share action unhandled here, so normal menu processing goes
        // on to other handlers.
        if (item.itemId == R.id.shareAction) {
            return false
        }

        return super.onOptionsItemSelected(item)

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.view_images_menu, menu)
    }

    override fun onItemDisplayed(item: LinkWithDescription) {
        showCurrentItemPosition(item)
        // The description is posted to run after the recycler's current message, while the title
        // is updated at once.
        viewBinding?.main?.recyclerView?.post {
            showItemDescription(item.description)
        }
    }

    // Fills the description view with the given image description
    private fun showItemDescription(description: String) {
        viewBinding?.dialogPostDescription?.postDescriptionTextView?.setText(description)
    }

    private fun showCurrentItemPosition(item: LinkWithDescription) {
        // This uses equals on the current list and gives -1 when the item is absent, which leaves
        // the title empty. For example, the third item of five gives "3 / 5".
        val position = adapter.currentList.indexOf(item)
        val size = adapter.currentList.size

        val title = if (position >= 0) {
            "${position + 1} / $size"
        } else {
            ""
        }

        activity?.title = title
    }

    override fun onDestroyView() {
        // Cleared before super so no callback reaches a destroyed view hierarchy through the
        // binding.
        viewBinding = null
        super.onDestroyView()
    }
}
