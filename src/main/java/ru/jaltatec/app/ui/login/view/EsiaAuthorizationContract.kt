/*
 * Builds the launch intent for the ESIA authorization activity from the app name string and passes
 * its result Intent through only when the activity finished with RESULT_OK.
 */
package ru.jaltatec.app.ui.login.view

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import ru.jaltatec.app.R
import ru.jaltatec.esiaauthorizator.view.EsiaAuthorizationActivity

/**
 * [ActivityResultContract] для обращения к [EsiaAuthorizationActivity];
 * возвращает [Intent] результата только при [Activity.RESULT_OK]
 */
class EsiaAuthorizationContract internal constructor() : ActivityResultContract<Unit, Intent?>() {

	override fun createIntent(context: Context, input: Unit): Intent =
			EsiaAuthorizationActivity.getLaunchIntent(context.getString(R.string.app_name), context)

	/**
	 * Any other result code, including a cancel, yields null, so a null result cannot be told
	 * apart from an Intent-less success.
	 */
	override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
		return when (resultCode) {
			Activity.RESULT_OK -> intent
			else -> null
		}
	}
}
