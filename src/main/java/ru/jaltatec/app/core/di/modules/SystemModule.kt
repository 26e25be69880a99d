/*
 * Dagger module holding the app-wide bindings the screen modules depend on: Android system
 * services, the preferences-backed settings repository, account helpers, the retry manager,
 * analytics, review and resource factories, and shared providers from GlobalDependencyHolder.
 * Settings is built from SharedPreferences and then feeds the stored account, account helper,
 * retry manager and subscription state. The three holder-backed providers expose existing objects
 * rather than creating new ones. All bindings except the touch listener are @Singleton.
 */
package ru.jaltatec.app.core.di.modules

import android.accounts.Account
import android.accounts.AccountManager
import android.animation.ValueAnimator
import android.content.Context
import android.content.SharedPreferences
import android.view.MotionEvent
import android.view.View

import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import ru.jaltatec.app.core.account.AccountHelper
import ru.jaltatec.app.core.account.AccountUtils
import ru.jaltatec.app.core.di.GlobalDependencyHolder
import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider
import ru.jaltatec.app.core.payments.SubscriptionStateProvider
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.storage.StorageImpl
import ru.jaltatec.app.core.utils.IAvatarChangeProvider
import ru.jaltatec.app.core.utils.IContextPersonProvider
import ru.jaltatec.app.core.utils.IMarkMoodResourceFactory
import ru.jaltatec.app.core.utils.INewContentIndicatorsProvider
import ru.jaltatec.app.core.utils.MarkMoodResourceFactory
import ru.jaltatec.esiaauthorizator.toPx

@Module
class SystemModule {

    @Provides
    @Singleton
    fun provideAccountManager(applicationContext: Context): AccountManager {
        return AccountManager.get(applicationContext)
    }

    @Provides
    @Singleton
    internal fun provideSharedPreferences(applicationContext: Context): SharedPreferences {
        // The file name is the package name with ".storage" appended, so a package
        // "com.example.app" gives "com.example.app.storage", opened in private mode.
        return applicationContext.getSharedPreferences("${applicationContext.packageName}.storage", Context.MODE_PRIVATE)
    }

    @Provides
    @Singleton
    fun provideStoredAccount(applicationContext: Context, settingsRepository: SettingsRepository): Account? {
        return AccountUtils.getStoredAccount(applicationContext, settingsRepository)
    }

    @Provides
    @Singleton
    fun provideFirebaseAnalytics(applicationContext: Context): FirebaseAnalytics {
        return FirebaseAnalytics.getInstance(applicationContext)
    }

    @Provides
    @Singleton
    fun provideMarkMoodResourceFactory(applicationContext: Context): IMarkMoodResourceFactory {
        return MarkMoodResourceFactory(applicationContext)
    }

    /**
     * Unscoped, unlike the others: every injection gets a new listener with its own animator, so
     * two buttons never share one animation.
     */
    @Provides
    @Named("AnimatedButton")
    fun provideAnimatedButtonTouchListener(): View.OnTouchListener {
        // A single 0 to 1 animator is reused for both press and release; only the update listener
        // changes.
        val valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
        return View.OnTouchListener { view, event ->
            when(event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Clears the previous phase's listener so that only one rule drives
                    // translationY.
                    valueAnimator.removeAllUpdateListeners()
                    valueAnimator.addUpdateListener {
                        // Press slides the view down toward 4.toPx() pixels, so at fraction 0.5 it
                        // sits at half that offset.
                        view.translationY = 4.toPx() * it.animatedFraction
                    }
                    valueAnimator.duration = 70
                    valueAnimator.start()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Captures the current offset so release animates back to 0 from wherever the
                    // press reached; an early release at half travel returns from half the offset.
                    val startY = view.translationY
                    valueAnimator.removeAllUpdateListeners()
                    valueAnimator.addUpdateListener {
                        view.translationY = startY * (1 - it.animatedFraction)
                    }
                    valueAnimator.duration = 70
                    valueAnimator.start()
                    // Only ACTION_UP clicks; ACTION_CANCEL, sent when the gesture is taken away,
                    // just returns the view without a click.
                    if (event.action == MotionEvent.ACTION_UP) view.performClick()
                }
            }
            // Returning true consumes every event, so the view's own click handling never runs and
            // performClick above is the only route to its click listeners.
            true
        }
    }

    @Provides
    @Singleton
    fun provideSettingsRepository(sharedPreferences: SharedPreferences): SettingsRepository {
        // Settings are stored in the private preferences file provided above.
        return StorageImpl(sharedPreferences)
    }

    @Provides
    @Singleton
    internal fun provideRetryManager(
        accountManager: AccountManager,
        accountHelper: AccountHelper,
        applicationContext: Context,
        settingsRepository: SettingsRepository
    ): RetryManager {
        // The constructor takes Context, helper, manager and settings in that order, not the
        // parameter order.
        return RetryManager(
            applicationContext,
            accountHelper,
            accountManager,
            settingsRepository
        )
    }

    @Provides
    @Singleton
    internal fun provideAccountHelper(
        applicationContext: Context,
        settingsRepository: SettingsRepository
    ): AccountHelper {
        // The account helper comes from GlobalDependencyHolder, which receives the context and
        // settings.
        return GlobalDependencyHolder.getAccountHelper(applicationContext, settingsRepository)
    }

    @Provides
    @Singleton
    internal fun provideSubscriptionStateProvider(settingsRepository: SettingsRepository): ISubscriptionStateProvider {
        // Built through SubscriptionStateProvider.init with the settings repository rather than a
        // constructor.
        return SubscriptionStateProvider.init(settingsRepository)
    }

    @Provides
    @Singleton
    internal fun provideReviewManager(applicationContext: Context): ReviewManager {
        // Play Core review manager for the in-app review flow.
        return ReviewManagerFactory.create(applicationContext)
    }

    @Provides
    @Singleton
    internal fun provideNewContentIndicatorsProvider(): INewContentIndicatorsProvider {
        // Exposes the holder's instance, so injected and directly read uses refer to the same
        // object.
        return GlobalDependencyHolder.newContentIndicatorsProvider
    }

    @Provides
    @Singleton
    internal fun provideAvatarChangeProvider(): IAvatarChangeProvider {
        return GlobalDependencyHolder.avatarChangeProvider
    }

    @Provides
    @Singleton
    internal fun providePersonChangeProvider(): IContextPersonProvider {
        // Bound to the holder's contextPersonProvider, the same object MarkDetailsScreenModule
        // reads directly, so both paths see one provider.
        return GlobalDependencyHolder.contextPersonProvider
    }

}
