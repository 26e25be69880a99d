/*
 * Shows the region already chosen and lets the user either continue with it or go pick another.
 * The presenter is built in onCreate from the host activity's API provider and is attached once
 * the view exists. From then on it calls back displayRegionInfo, displayProgress, showError,
 * selectRegion or regionSelected. The continue button goes through the presenter, while the
 * "select other" button goes straight to the listener. The presenter is destroyed only when the
 * activity is finishing.
 */
package ru.jaltatec.esiaauthorizator.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment

import com.google.android.material.button.MaterialButton

import ru.jaltatec.esiaauthorizator.R
import ru.jaltatec.esiaauthorizator.data.EsiaRegion
import ru.jaltatec.esiaauthorizator.presenter.EsiaSelectedRegionPresenter
import ru.jaltatec.esiaauthorizator.repository.EsiaRegionsRemoteRepositoryImpl
import ru.jaltatec.esiaauthorizator.setVisibility

class EsiaSelectedRegionFragment : Fragment(), EsiaSelectedRegionView {

    /**
     * Set in onCreate only when the host is EsiaAuthorizationActivity with a non-null apiProvider.
     * Otherwise it stays uninitialized, and the access in onViewCreated throws.
     */
    lateinit var presenter: EsiaSelectedRegionPresenter
    private var listener: EsiaRegionFragmentsInteractor? = null
    private var remoteLogger: RemoteLogger? = null

    companion object {

        const val TAG = "EsiaSelectedRegionFragment"

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Attach only checks for the interactor; the presenter is not created until onCreate.
        if (context is EsiaRegionFragmentsInteractor)
            listener = context
        else throw RuntimeException("$context must implement EsiaRegionFragmentsInteractor")

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


            // Copies activity into a local so the smart cast from the is check holds for the whole
            // block. The activity property is a getter and cannot be smart-cast.
            val activity = activity
            if (activity is EsiaAuthorizationActivity) {
                val apiProvider = activity.apiProvider
                // A missing provider does not throw here; it just leaves the presenter unset.
                if (apiProvider != null) {
                    presenter = EsiaSelectedRegionPresenter(
                            null, EsiaRegionsRemoteRepositoryImpl(apiProvider)
                    )
                }

                activity.remoteLogger?.let {
                    remoteLogger = it
                }
            }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_esia_selected_region, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        presenter.onAttachView(this)
    }

    private fun initViews() {
        activity?.apply {
            title = getString(R.string.you_region)
        }

        view!!.findViewById<MaterialButton>(R.id.selectOtherButton).setOnClickListener {
            // it is the clicked button, which is logged before the action runs.
            remoteLogger?.logViewAction(javaClass, it)
            // Asks the listener directly to open region selection, without going through the
            // presenter.
            listener?.selectRegion()
        }

        view!!.findViewById<MaterialButton>(R.id.continueButton).setOnClickListener {
            remoteLogger?.logViewAction(javaClass, it)
            presenter.continueWithExistsRegion()
        }

    }

    override fun showError(throwable: Throwable) {
        Toast.makeText(context, throwable.localizedMessage, Toast.LENGTH_LONG).show()
    }

    override fun displayProgress(visibility: Boolean) {
        view!!.findViewById<ProgressBar>(R.id.progressBar)?.apply {
            // Uses the imported Boolean setVisibility extension, not View's Int overload.
            setVisibility(visibility)
        }
    }

    override fun displayRegionInfo(newRegion: EsiaRegion) {
        // Reveals the allViews group and then fills in the region name from the given region.
        view!!.findViewById<Group>(R.id.allViews)
                .visibility = View.VISIBLE

        view!!.findViewById<TextView>(R.id.regionName)
                .text = newRegion.name

    }

    override fun selectRegion() {
        listener?.selectRegion()
    }

    override fun regionSelected(region: EsiaRegion) {
        listener?.regionSelected(region)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // When the activity is not finishing, presenter.onDestroy is skipped.
        if (activity?.isFinishing == true) {
            presenter.onDestroy()
        }
    }


}
