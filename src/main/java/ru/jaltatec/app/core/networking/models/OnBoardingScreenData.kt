/*
 * One serializable onboarding screen with a nullable image, title and subtitle.
 */
package ru.jaltatec.app.core.networking.models

import java.io.Serializable

data class OnBoardingScreenData(val image:String?,val title:String?,val subtitle:String?) : Serializable
