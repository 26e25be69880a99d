/*
 * Serializable onboarding config holding an experiment id, a purchase-screen flag and a list of
 * screens, each nullable.
 */
package ru.jaltatec.app.core.networking.models

import java.io.Serializable

data class OnBoarding(val experimentId: String?, val isShowPurchaseScreen: Boolean?,val screens:List<OnBoardingScreenData>?) : Serializable
