/*
 * Application-wide Dagger component built from the network, system and database modules. It has
 * one members-injection method per Android class that draws dependencies from it: services,
 * activities, fragments and list view holders. Callers build it through the factory, supplying the
 * application Context, then call the inject overload that matches their type; CoreActivity does
 * this from attachBaseContext through DnevnikApp.appComponent.
 */
package ru.jaltatec.app.core.di.components

import android.content.Context

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

import ru.jaltatec.app.core.RemoteLogIntentService
import ru.jaltatec.app.core.UploadIntentService
import ru.jaltatec.app.core.account.DnevnikAuthenticatorService
import ru.jaltatec.app.core.activities.CoreActivity
import ru.jaltatec.app.core.di.modules.DatabaseModule
import ru.jaltatec.app.core.di.modules.NetworkModule
import ru.jaltatec.app.core.di.modules.SystemModule
import ru.jaltatec.app.core.fcm.MessagingService
import ru.jaltatec.app.core.payments.BillingActivity
import ru.jaltatec.app.core.payments.PaymentStateCheckerService
import ru.jaltatec.app.ui.login.user_registration.RegistrationResetPasswordFragment
import ru.jaltatec.app.ui.login.user_registration.RegistrationThirdStepFragment
import ru.jaltatec.app.ui.main.fullScreenBanner.FullScreenBannerFragment
import ru.jaltatec.app.ui.main.general.DnevnikApp
import ru.jaltatec.app.ui.main.general.dialogs.SelectPersonBottomSheetDialogFragment
import ru.jaltatec.app.ui.main.onBoarding.OnBoardingFragment
import ru.jaltatec.app.ui.main.rating.view.adapter.RankingPlaceViewHolder
import ru.jaltatec.app.ui.main.rating.view.widgetAdapter.RankingPlaceWidgetViewHolder
import ru.jaltatec.app.ui.main.sections.feed.markDetails.view.MarkDetailsDoubleMarkViewHolder
import ru.jaltatec.app.ui.main.sections.feed.markDetails.view.MarkDetailsSingleMarkViewHolder
import ru.jaltatec.app.ui.main.sections.feed.tracker.view.adapter.ChildrenLocationInfoHolder
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view.AddAddressFragment
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.RecentMarksWrapperHolder
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.adapter.SubjectDetailsAverageMarkHolder
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.adapter.SubjectDetailsRatingWrapperHolder
import ru.jaltatec.app.ui.main.sections.grades.views.adapters.SubjectMarksHolder
import ru.jaltatec.app.ui.payments.view.PayBannerFragment

@Component(
    modules = [
        NetworkModule::class,
        SystemModule::class,
        DatabaseModule::class
    ]
)
/**
 * Singleton-scoped bindings are created once per instance of this component, so they are
 * process-wide only as long as a single component is kept for the whole process.
 */
@Singleton
interface DnevnikAppComponent {

    fun inject(remoteLogIntentService: RemoteLogIntentService)

    fun inject(uploadIntentService: UploadIntentService)

    fun inject(dnevnikAuthenticatorService: DnevnikAuthenticatorService)

    fun inject(coreActivity: CoreActivity)

    fun inject(messagingService: MessagingService)

    fun inject(activity: BillingActivity)

    fun inject(service: PaymentStateCheckerService)

    fun inject(fragment: RegistrationResetPasswordFragment)

    fun inject(fragment: RegistrationThirdStepFragment)

    fun inject(fragment: FullScreenBannerFragment)

    /**
     * The application object is injected like any other type, and the overload chosen is the one
     * that matches the argument's static type.
     */
    fun inject(dnevnikApp: DnevnikApp)

    fun inject(fragment: SelectPersonBottomSheetDialogFragment)

    fun inject(fragment: OnBoardingFragment)

    /**
     * Dagger never injects view holders on its own; a holder's fields are filled only when code
     * calls the matching overload with it.
     */
    fun inject(viewHolder: RankingPlaceViewHolder)

    fun inject(viewHolder: RankingPlaceWidgetViewHolder)

    fun inject(holder: MarkDetailsDoubleMarkViewHolder)

    fun inject(holder: MarkDetailsSingleMarkViewHolder)

    fun inject(holder: ChildrenLocationInfoHolder)

    fun inject(addAddressFragment: AddAddressFragment)

    fun inject(holder: RecentMarksWrapperHolder)

    fun inject(holder: SubjectDetailsAverageMarkHolder)

    fun inject(holder: SubjectDetailsRatingWrapperHolder)

    fun inject(holder: SubjectMarksHolder)

    fun inject(fragment: PayBannerFragment)

    @Component.Factory
    interface Factory {
        // Each call returns a new component with a fresh set of singleton bindings.
        fun create(@BindsInstance applicationContext: Context): DnevnikAppComponent
    }
}
