package ru.jaltatec.app.ui.main.sections.feed.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.databinding.DialogPostDescriptionBinding

class PostDescriptionDialogFragment : BottomSheetDialogFragment(), Log.MetricsScreen {

    /**
     * Kept in the arguments Bundle, so a fragment the system recreates shows it again.
     */
    var description: String?
        get() = arguments?.getString(DESCRIPTION_KEY)
        set(value) { arguments = Bundle().apply { putString(DESCRIPTION_KEY, value) } }

    private var viewBinding: DialogPostDescriptionBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        viewBinding = DialogPostDescriptionBinding.inflate(inflater, container, false)
        return viewBinding?.root
    }

    companion object {
        const val TAG = "PostDescriptionDialogFragment"
        private const val DESCRIPTION_KEY = "description"

        fun getInstance(description: String): PostDescriptionDialogFragment {
            val dialog = PostDescriptionDialogFragment()
            dialog.description = description
            return dialog
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding?.postDescriptionTextView?.text = description
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Releases the view tree, since the fragment can outlive its view.
        viewBinding = null
    }

    /**
     * Screen name reported through Log.MetricsScreen.
     */
    override val name: String = "PostDescriptionScreen"
}
