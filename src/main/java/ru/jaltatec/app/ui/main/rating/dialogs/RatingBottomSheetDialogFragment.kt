/*
 * Shows a bottom sheet listing the rating items passed in through navigation arguments. The layout
 * is inflated in onCreateView and bound in onViewCreated. The list inside the argument wrapper is
 * then submitted to a ranking adapter, which reports clicks back to this fragment. The binding is
 * released in onDestroyView.
 */
package ru.jaltatec.app.ui.main.rating.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.navArgs

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.io.Serializable

import ru.jaltatec.app.R
import ru.jaltatec.app.databinding.DialogPlacesBinding
import ru.jaltatec.app.ui.main.rating.view.adapter.RankingPlaceAdapter
import ru.jaltatec.app.ui.main.rating.view.adapter.RatingItem

class RatingBottomSheetDialogFragment : BottomSheetDialogFragment(), RankingPlaceAdapter.ClickListener {

    /**
     * Wraps the list so it can travel as one Serializable navigation argument, so each RatingItem
     * must also be serializable at runtime.
     */
    data class PlacesWrapper(
        val places: List<RatingItem>
    ): Serializable

    /**
     * Non-null only between onViewCreated and onDestroyView, so the fragment holds no view after
     * its view is destroyed.
     */
    private var viewBinding: DialogPlacesBinding? = null
    private val args: RatingBottomSheetDialogFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_places, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = DialogPlacesBinding.bind(view)
        initViews()
    }

    private fun initViews() {
        val rankingAdapter = RankingPlaceAdapter(this, true, true)
        viewBinding?.run {
            recyclerView.adapter = rankingAdapter
        }
        rankingAdapter.submitList(args.placesWrapper.places)
    }

    override fun onDestroyView() {
        viewBinding = null
        super.onDestroyView()
    }

}
