package ru.jaltatec.app.core

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBinding
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The receiver is in dp and the result is truncated, as in the authorizator's toPx.
 */
fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

@JvmName("dpToPx")
fun toPx(dp: Int): Int = dp.toPx()

fun View.setVisibility(visibility: Boolean, invisibleType: Int = View.GONE) {
    this.visibility = if (visibility) View.VISIBLE else invisibleType
}

fun View.isVisible(): Boolean = visibility == View.VISIBLE

/**
 * Null or empty text hides the view; any other text is shown.
 */
fun TextView.setTextOrHide(text: CharSequence?) {
    this.text = text
    setVisibility(!text.isNullOrEmpty())
}

/**
 * The view's bounds in its parent's coordinates.
 */
fun View.getRect(): Rect = Rect(left, top, right, bottom)

/**
 * Percentage (0..100) of this view's area that lies inside [other], both taken on screen. Null when
 * this view has no area yet.
 */
fun View.getOverlapPercent(other: View): Int? {
    val area = width * height
    if (area <= 0) return null
    val own = screenRect(this)
    if (!own.intersect(screenRect(other))) return 0
    return own.width() * own.height() * 100 / area
}

@JvmName("overlapPercentOf")
fun getOverlapPercent(view: View, other: View): Int? = view.getOverlapPercent(other)

private fun screenRect(view: View): Rect {
    val location = IntArray(2)
    view.getLocationOnScreen(location)
    return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
}

/**
 * Measures this (not yet added) view and tells whether it still fits into the free width of the
 * container beside the views already there. Before the container is laid out, the screen width
 * stands in for its width.
 */
fun View.canFitIntoContainer(container: ViewGroup): Boolean {
    val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    measure(unspecified, unspecified)
    val containerWidth = container.width.takeIf { it > 0 } ?: Resources.getSystem().displayMetrics.widthPixels
    var used = container.paddingLeft + container.paddingRight
    for (i in 0 until container.childCount) {
        used += container.getChildAt(i).outerWidth()
    }
    return used + outerWidth() <= containerWidth
}

private fun View.outerWidth(): Int {
    val params = layoutParams as? ViewGroup.MarginLayoutParams
    val width = if (measuredWidth > 0) measuredWidth else this.width
    return width + (params?.leftMargin ?: 0) + (params?.rightMargin ?: 0)
}

/**
 * Calls [f] with the view, the insets and the padding the view had before any insets were applied,
 * each time insets are dispatched.
 */
fun View.doOnApplyWindowInsets(f: (View, WindowInsetsCompat, Rect) -> Unit) {
    val initialPadding = Rect(paddingLeft, paddingTop, paddingRight, paddingBottom)
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        f(v, insets, initialPadding)
        insets
    }
    requestApplyInsetsWhenAttached()
}

/**
 * As above, with the initial margins as well.
 */
fun View.doOnApplyWindowInsets(f: (View, WindowInsetsCompat, Rect, Rect) -> Unit) {
    val initialPadding = Rect(paddingLeft, paddingTop, paddingRight, paddingBottom)
    val params = layoutParams as? ViewGroup.MarginLayoutParams
    val initialMargin = Rect(
        params?.leftMargin ?: 0, params?.topMargin ?: 0, params?.rightMargin ?: 0, params?.bottomMargin ?: 0
    )
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        f(v, insets, initialPadding, initialMargin)
        insets
    }
    requestApplyInsetsWhenAttached()
}

@JvmName("applyWindowInsetsOf")
fun doOnApplyWindowInsets(view: View, f: (View, WindowInsetsCompat, Rect) -> Unit) = view.doOnApplyWindowInsets(f)

private fun View.requestApplyInsetsWhenAttached() {
    if (ViewCompat.isAttachedToWindow(this)) {
        ViewCompat.requestApplyInsets(this)
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                ViewCompat.requestApplyInsets(v)
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }
}

val ViewBinding.context: Context
    get() = root.context

@JvmName("bindingContext")
fun ViewBinding.getContext(): Context = root.context

fun Activity.hideKeyBoard(view: View) {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
}

@JvmName("hideKeyBoardOf")
fun hideKeyBoard(activity: Activity, view: View) = activity.hideKeyBoard(view)

/**
 * Opens the link in whatever app handles it; nothing happens when no app does.
 */
fun Context.openUrl(url: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}

@JvmName("openUrlOf")
fun openUrl(context: Context, url: String) = context.openUrl(url)

/**
 * The store page of the app with this application id: the store app if there is one, else its web
 * page.
 */
fun Activity.openAppPage(appId: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appId")))
    } catch (e: ActivityNotFoundException) {
        openUrl("https://play.google.com/store/apps/details?id=$appId")
    }
}

@JvmName("openAppPageOf")
fun openAppPage(activity: Activity, appId: String) = activity.openAppPage(appId)

/**
 * Navigates only when the current destination has this action, so a second quick tap (the
 * destination has already changed) does nothing but hand [onError] the reason.
 */
fun NavController.safeNavigate(direction: NavDirections, onError: (Exception) -> Unit = {}) {
    if (currentDestination?.getAction(direction.actionId) != null) {
        navigate(direction)
    } else {
        onError(IllegalArgumentException("No action ${direction.actionId} from $currentDestination"))
    }
}

@JvmName("safeNavigateOf")
fun safeNavigate(navController: NavController, direction: NavDirections, onError: (Exception) -> Unit = {}) =
    navController.safeNavigate(direction, onError)

/**
 * The fragment shown by the NavHostFragment of this manager, or null when there is none.
 */
fun FragmentManager.getCurrentNavigationFragment(): Fragment? =
    (primaryNavigationFragment as? NavHostFragment)
        ?.childFragmentManager
        ?.fragments
        ?.firstOrNull()

/**
 * Content uri of an app file, through the app's file provider (authority "<package>.fileProvider").
 */
fun Context.getUriByFile(file: File): Uri = FileProvider.getUriForFile(this, "$packageName.fileProvider", file)

/**
 * Size in bytes of the content behind this uri, or -1 when the provider does not tell it.
 */
fun Uri.length(contentResolver: ContentResolver): Long {
    contentResolver.query(this, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
        if (cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getLong(0)
    }
    return -1L
}

/**
 * Milliseconds to seconds, truncated.
 */
fun Long.toSec(): Long = TimeUnit.MILLISECONDS.toSeconds(this)

/**
 * Seconds to milliseconds.
 */
fun Long.toMillis(): Long = TimeUnit.SECONDS.toMillis(this)

inline fun <T> Iterable<T>.sumByFloat(selector: (T) -> Float): Float {
    var sum = 0f
    for (element in this) sum += selector(element)
    return sum
}

/**
 * Splits the list, in order, into [count] parts whose sizes differ by at most one.
 */
fun <T> List<T>.divideOnChunks(count: Int): List<List<T>> =
    (0 until count).map { subList(it * size / count, (it + 1) * size / count) }

/**
 * The element in the middle (the later of the two for an even size).
 */
fun <T> List<T>.middle(): T = this[size / 2]
