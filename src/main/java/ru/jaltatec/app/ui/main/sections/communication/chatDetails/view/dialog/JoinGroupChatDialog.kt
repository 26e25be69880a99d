package ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import ru.jaltatec.app.R
import ru.jaltatec.app.databinding.DialogJoinGroupChatBinding

/**
 * getInstance sets both callbacks before the dialog can be shown. A copy the system recreates has
 * none and closes at once; the chat screen, recreated too, asks again.
 */
class JoinGroupChatDialog : DialogFragment() {
    private var viewBinding: DialogJoinGroupChatBinding? = null
    private lateinit var positiveAction: () -> Unit
    private lateinit var negativeAction: () -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.App_Dialog_WindowTransparent)
        if (!::positiveAction.isInitialized) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = DialogJoinGroupChatBinding.inflate(inflater, container, false)
        return viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and outside taps do not close the dialog. The close icon and the join
        // button are the only exits, and each runs its callback before dismissing.
        isCancelable = false

        viewBinding?.closeImageView?.setOnClickListener {
            negativeAction.invoke()
            dismiss()
        }

        viewBinding?.joinButton?.setOnClickListener {
            positiveAction.invoke()
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is destroyed before the fragment, so the binding is released here.
        viewBinding = null
    }

    companion object {
        const val TAG = "JoinGroupChatDialog"

        fun getInstance(
            positiveAction: () -> Unit,
            negativeAction: () -> Unit
        ) = JoinGroupChatDialog().also { dialog ->
            dialog.positiveAction = positiveAction
            dialog.negativeAction = negativeAction
        }
    }
}
