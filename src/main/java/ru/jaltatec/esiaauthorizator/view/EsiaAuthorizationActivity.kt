/*
 * Hosts a fragment-based flow that picks a region, runs authorization and reports the outcome to
 * the caller through the activity result. The companion starts the activity for a result with
 * REQUEST_CODE and passes the app name as an extra. On a fresh start it shows either the
 * stored-region screen or the region list. Fragments call back through the interactor methods, and
 * each of those swaps the single container's fragment and pushes the swap onto the back stack.
 * regionSelected stores the region before showing the authorization fragment, and userSelected
 * ends the activity once the task is no longer pending or executing.
 */
package ru.jaltatec.esiaauthorizator.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import ru.jaltatec.esiaauthorizator.R
import ru.jaltatec.esiaauthorizator.Storage
import ru.jaltatec.esiaauthorizator.data.BaseItem
import ru.jaltatec.esiaauthorizator.data.EsiaRegion
import ru.jaltatec.esiaauthorizator.data.TaskId
import ru.jaltatec.esiaauthorizator.data.TaskStatus
import ru.jaltatec.esiaauthorizator.data.User
import ru.jaltatec.esiaauthorizator.view.adapter.BaseItemClickListener

class EsiaAuthorizationActivity : AppCompatActivity(),
                                  EsiaRegionFragmentsInteractor,
                                  EsiaUserInteractor,
                                  BaseItemClickListener {

    companion object {
        /**
         * Request code shared by both open overloads, so the caller can recognise this activity's
         * result.
         */
        const val REQUEST_CODE = 3453

        const val KEY_APP_NAME = "appName"
        const val KEY_FIRST_START = "firstStart"

        fun open(activity: Activity, appName: String) {
            activity.startActivityForResult(
                    Intent(activity, EsiaAuthorizationActivity::class.java).apply {
                        this.putExtra(KEY_APP_NAME, appName)
                    }, REQUEST_CODE)
        }

        fun open(fragment: Fragment, appName: String) {
            fragment.startActivityForResult(
                    Intent(fragment.context, EsiaAuthorizationActivity::class.java).apply {
                        this.putExtra(KEY_APP_NAME, appName)
                    }, REQUEST_CODE)
        }

        /**
         * Builds the same intent as open without starting it, for callers that launch it
         * themselves.
         */
        fun getLaunchIntent(appName: String, context: Context): Intent {
            return Intent(context, EsiaAuthorizationActivity::class.java).apply {
                this.putExtra(KEY_APP_NAME, appName)
            }
        }
    }

    var appName = ""
    /**
     * Cast on every access, so it throws ClassCastException if the Application does not implement
     * ApiProvider.
     */
    val apiProvider: ApiProvider
        get() = application as ApiProvider

    /**
     * Stays null when the Application does not implement RemoteLogger.
     */
    var remoteLogger: RemoteLogger? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (application is RemoteLogger)
            remoteLogger = application as RemoteLogger
        setContentView(R.layout.activity_esia_regions)

        fetchAppName(intent)
        initViews()
        initScreen(savedInstanceState)
    }

    private fun fetchAppName(intent: Intent) {
        if (intent.hasExtra(KEY_APP_NAME))
            // A missing or null extra leaves appName at its default.
            appName = intent.getStringExtra(KEY_APP_NAME) ?: ""
    }

    private fun initViews() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun initScreen(savedInstanceState: Bundle?) {
        // Fragments are added only on a fresh start: either no saved bundle, or a bundle without
        // the flag, since getBoolean defaults to true. After recreation onSaveInstanceState has
        // written false and the FragmentManager restores the earlier fragments itself, so
        // replacing here would throw away the restored screen.
        if (savedInstanceState == null || savedInstanceState.getBoolean(KEY_FIRST_START, true)
        ) {
            if (selectedRegionExists())
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, EsiaSelectedRegionFragment(), "EsiaSelectedRegionFragment")
                    .addToBackStack("EsiaSelectedRegionFragment")
                    .commit()
            else
                supportFragmentManager.beginTransaction()
                        .replace(R.id.fragmentContainer, EsiaRegionsFragment(), "EsiaRegionsFragment")
                        .addToBackStack("EsiaRegionsFragment")
                        .commit()
        }
    }

    private fun selectedRegionExists(): Boolean {
        val storedEsiaRegion = Storage.getStoredEsiaRegion()
        // True only when a region is stored and its regionId is non-null.
        return storedEsiaRegion?.regionId != null
    }

    override fun regionSelected(region: EsiaRegion) {
        // Persisted before authorization starts, so the next launch opens the selected-region
        // screen.
        Storage.storeEsiaRegion(region)
        startEsiaAuthorization(region)
    }

    override fun userSelected(user: User?, task: TaskId?, taskStatus: TaskStatus?, region: EsiaRegion?, throwable: Throwable?) {
        // A null taskStatus also passes both checks and finishes the activity; only Pending or
        // Executing keep it open.
        if (taskStatus?.taskStatus != TaskStatus.TaskState.Pending.ordinal
                && taskStatus?.taskStatus != TaskStatus.TaskState.Executing.ordinal
        ) {
            Intent().apply {
                this.putExtra("taskId", task)
                this.putExtra(Throwable::class.java.name, throwable)
                this.putExtra("EsiaRegion", region)
                this.putExtra("User", user)
                val success = throwable == null
                // RESULT_OK only when no throwable was reported; the extras are returned with
                // either result.
                setResult(if (success) RESULT_OK else RESULT_CANCELED, this)
            }
            finish()
        }
    }

    private fun startEsiaAuthorization(region: EsiaRegion) {
        val bundle = Bundle().apply {
            putSerializable("EsiaRegion", region)
        }
        val authorizationFragment = EsiaAuthorizationFragment().apply {
            arguments = bundle
        }
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, authorizationFragment, "EsiaAuthorizationFragment")
                .addToBackStack("EsiaAuthorizationFragment")
                .commit()
    }

    override fun selectRegion() {
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.esia_move_from_down, R.anim.esia_stay, R.anim.esia_stay, R.anim.esia_move_to_down)
                .replace(R.id.fragmentContainer, EsiaRegionsFragment(), "EsiaRegionsFragment")
                .addToBackStack("EsiaRegionsFragment")
                .commit()
    }

    override fun selectUser(mArguments: Bundle) {
        val fragment = LinkedUsersFragment().apply {
            arguments = mArguments
        }
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.esia_move_from_down, R.anim.esia_stay, R.anim.esia_stay, R.anim.esia_move_to_down)
                .replace(R.id.fragmentContainer, fragment, "LinkedUsersDialogFragment")
                .addToBackStack("LinkedUsersDialogFragment")
                .commit()
    }

    override fun onBackPressed() {
        val fm = supportFragmentManager
        // The first screen is itself on the back stack, so popping the last entry would leave the
        // container empty; the activity finishes instead.
        if (fm.backStackEntryCount > 1)
            fm.popBackStack()
        else
            finish()
    }

    /**
     * Item clicks are not handled at this level.
     */
    override fun baseItemClick(item: BaseItem, view: View?) {}

    override fun onSupportNavigateUp(): Boolean {
        // Applies the same pop-or-finish rule as the back button.
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Makes initScreen skip adding fragments after the activity is recreated.
        outState.putBoolean(KEY_FIRST_START, false)
        super.onSaveInstanceState(outState)
    }
}
