/*
 * Picks one of four reward drawables once progress reaches 100, rotating by day of year so the
 * same image is shown all day. Both methods apply the same rule; one returns the loaded Drawable
 * and the other only its resource id.
 */
package ru.jaltatec.app.core.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import java.util.Calendar
import ru.jaltatec.app.R

object RewardImageFactory {
    fun getRewadByProgress(context: Context?, progress: Double): Drawable? {
        // A null context or any progress below 100, for example 99.9, gives no reward.
        if (context == null || progress < 100) return null

        // The day of year modulo 4 picks the image: day 45 gives 1, so reward_2; day 4 gives 0, so
        // reward_1.
        val rand = Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % 4

        val res = when(rand) {
            0 -> R.drawable.reward_1
            1 -> R.drawable.reward_2
            2 -> R.drawable.reward_3
            else -> R.drawable.reward_4
        }
        val drawable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) context.resources.getDrawable(res, context.theme) else context.resources.getDrawable(res)
        return drawable
    }

    fun getResByProgress(context: Context?, progress: Double): Int? {
        if (context == null || progress < 100) return null

        val rand = Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % 4

        val res = when(rand) {
            0 -> R.drawable.reward_1
            1 -> R.drawable.reward_2
            2 -> R.drawable.reward_3
            else -> R.drawable.reward_4
        }
        return res
    }
}
