/*
 * Builds a chooser Intent that offers camera capture and content-picking apps, depending on which
 * permissions were granted, and later resolves the Uri that comes back from that chooser.
 * getSelectFileIntent is the entry point. When CAMERA is granted, it creates an empty JPEG file
 * through getReceiverUri, remembers it in cameraShotReceiver and passes its Uri to every camera
 * activity as EXTRA_OUTPUT. handleSelectedUri must then be called on the same instance: a null Uri
 * is read as a camera shot and mapped back to that remembered file. That file is then handed to
 * the media scanner.
 */
package ru.jaltatec.app.core.utils

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import androidx.core.content.FileProvider
import com.google.android.gms.common.util.IOUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import ru.jaltatec.app.R

class PickFileHelper private constructor() : IPickFileHelper {

    companion object {
        /**
         * A lambda that opens the system details screen for the calling app's own package,
         * addressed through a "package:" Uri.
         */
        val openAppSettingsAction = {
            context: Context ->
            val uri = Uri.fromParts("package", context.packageName, null)
            context.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
        }

        /**
         * Every call returns a fresh helper, so the camera file recorded by one instance is
         * visible only to handleSelectedUri on that same instance.
         */
        fun getInstance(): PickFileHelper {
            return PickFileHelper()
        }
    }

    private val HUAWEI_MANUFACTURER = "Huawei"

    private val extraMimeTypes = arrayOf("image/*",
            "audio/mpeg",
            "text/plain",
            "application/pdf",
            "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/rtf",
            "application/vnd.oasis.opendocument.text",
            "application/vnd.oasis.opendocument.spreadsheet",
            "application/vnd.oasis.opendocument.presentation",
            "application/vnd.oasis.opendocument.formula",
            "application/vnd.oasis.opendocument.graphics",
            "application/x-tar", "application/zip", "application/vnd.rar", "application/tar", "application/gzi", "application/x-bzip2",
            "application/epub",
            "application/x-mobipocket-ebook")

    /**
     * Replaced on every getReceiverUri call and read by handleSelectedUri when the result has no
     * Uri; it stays null if the file could not be created.
     */
    private var cameraShotReceiver: File? = null

    /**
     * Returns a Uri under the authority "<packageName>.fileProvider" for a newly created capture
     * file. A failure to create the file is logged and gives null instead of an exception.
     */
    private fun getReceiverUri(context: Context): Uri? {
        val appName = context.getString(R.string.app_name)
        cameraShotReceiver = try {
            // The folder name is the app name followed by a fixed suffix, and it resolves under
            // the app's external files directory.
            createImageFile(appName + " вложения", context)
        } catch (e: IOException) {
            Log.e("PickFileHelper", "Failed to create the camera target file", e)
            null
        }
        if (cameraShotReceiver != null) {
            val receiverUri : Uri
            val authority = context.packageName + ".fileProvider"
            // The manufacturer check ignores case, so any capitalisation of HUAWEI_MANUFACTURER
            // takes the fallback path.
            receiverUri = if (HUAWEI_MANUFACTURER.equals(Build.MANUFACTURER, ignoreCase = true))
                getUriForFileHuawei(context, authority, cameraShotReceiver!!)
            else
                FileProvider.getUriForFile(context, authority, cameraShotReceiver!!)
            return receiverUri
        }
        return null
    }

    /**
     * Tries the normal FileProvider Uri first and uses the fallbacks below only when that call
     * throws IllegalArgumentException.
     */
    private fun getUriForFileHuawei(context: Context?, authority: String, file: File): Uri {
        Log.w("PickFileHelper", "Using a Huawei device Increased likelihood of failure...")
        return try {
            FileProvider.getUriForFile(context!!, authority, file)
        } catch (e: IllegalArgumentException) {
            // FileProvider may reject the file on some Huawei devices: on N+ a copy in the cache is shared instead,
            // older devices get a plain file Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Log.w("PickFileHelper", "ANR Risk -- Copying the file the location cache " +
                        "to avoid Huawei 'external-files-path' bug for N+ devices", e)
                // The copy keeps the original file name inside a fixed subfolder of cacheDir, so a
                // later copy with the same name overwrites it.
                val pathHuawei = File(context!!.cacheDir, "Huawei")
                pathHuawei.mkdirs()
                val huaweiFile = File(pathHuawei, file.name)
                var from: FileInputStream? = null
                var to: FileOutputStream? = null
                try {
                    from = FileInputStream(file)
                    to = FileOutputStream(huaweiFile)
                    IOUtils.copyStream(from, to)
                    Log.i("PickFileHelper", "Completed Android N+ Huawei file copy. Attempting to return the cached file")
                    // If FileProvider rejects the cached copy as well, that
                    // IllegalArgumentException is not caught here and propagates to the caller.
                    FileProvider.getUriForFile(context!!, authority, huaweiFile)
                } catch (ioException: IOException) {
                    Log.e("PickFileHelper", "Failed to copy the Huawei file. Re-throwing exception", ioException)
                    // A copy failure is rethrown as the same exception type as the first
                    // rejection, so callers of getReceiverUri only have to deal with
                    // IllegalArgumentException.
                    throw IllegalArgumentException("Huawei devices are unsupported for Android N", ioException)
                } finally {
                    // Runs on both success and failure; either stream may still be null if opening
                    // it threw.
                    IOUtils.closeQuietly(from)
                    IOUtils.closeQuietly(to)
                }
            } else {
                Log.w("PickFileHelper",
                        "Returning Uri.fromFile to avoid Huawei 'external-files-path' bug for pre-N devices", e)
                Uri.fromFile(file)
            }
        }

    }

    /**
     * File.createTempFile creates the empty file at once and appends a random part, so names look
     * like "JPEG_<millis>_<random>.jpg" and never collide. If getExternalFilesDir returns null,
     * the default temp directory is used.
     */
    @Throws(IOException::class)
    private fun createImageFile(albumName: String, context: Context): File {
        val timeStamp = System.currentTimeMillis()
        val storageDir: File? = context.getExternalFilesDir(albumName)
        val imageFileJPEG: File = File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir)
        return imageFileJPEG
    }

    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE so the media scanner indexes the captured file.
     */
    private fun sendGalleryAddIntent(contentUri : Uri, context: Context) {
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        mediaScanIntent.data = contentUri
        context.sendBroadcast(mediaScanIntent)
    }

    /**
     * Produces one explicit copy of ACTION_IMAGE_CAPTURE for each activity that resolves it, so
     * the chooser lists each camera app separately. The list is empty when no camera app is
     * installed.
     */
    private fun getCameraIntents(pm: PackageManager, outputFileUri: Uri?): List<Intent> {

        val allIntents = ArrayList<Intent>()
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val listCam = pm.queryIntentActivities(captureIntent, 0)

        for (res in listCam) {
            val intent = Intent(captureIntent)
            intent.component = ComponentName(res.activityInfo.packageName, res.activityInfo.name)
            intent.setPackage(res.activityInfo.packageName)
            // Without a target Uri, the camera apps are launched with no EXTRA_OUTPUT at all.
            if (outputFileUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri)
            }

            allIntents.add(intent)
        }


        return allIntents
    }

    /**
     * Uses the same one-intent-per-app pattern for picking content; any action other than
     * ACTION_GET_CONTENT also gets the external images collection as its data Uri.
     */
    private fun getGalleryIntents(packageManager: PackageManager, action: String, includeDocuments: Boolean): List<Intent> {
        val allIntents = ArrayList<Intent>()

        val intent = if (action === Intent.ACTION_GET_CONTENT)
        // Filesystem.
            Intent(action)
        else
        // Chooser of filesystem options.
            Intent(action, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

        // The broad type lets queryIntentActivities match as many pickers as possible, while
        // EXTRA_MIME_TYPES narrows what they offer.
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, extraMimeTypes)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)

        val listGallery = packageManager.queryIntentActivities(intent, 0)

        for (res in listGallery) {
            val targetedGallery = Intent(intent)
            targetedGallery.component = ComponentName(res.activityInfo.packageName, res.activityInfo.name)
            targetedGallery.setPackage(res.activityInfo.packageName)
            allIntents.add(targetedGallery)
        }

        // Removes only the first entry that targets the system documents activity; the break stops
        // after that one removal. getSelectFileIntent always passes true, so this branch is not
        // reached from there.
        if (!includeDocuments) {
            val iterator = allIntents.iterator()
            while (iterator.hasNext()) {
                val tmpIntent = iterator.next()
                if (tmpIntent.component?.className == "com.android.documentsui.DocumentsActivity") {
                    allIntents.remove(tmpIntent)
                    break
                }
            }
        }

        return allIntents
    }

    /**
     * Camera entries are added before picker entries, and that is the order they appear in
     * EXTRA_INITIAL_INTENTS. From API 33 on, pickers are added whether or not
     * READ_EXTERNAL_STORAGE is granted. With neither permission, the chooser gets an empty initial
     * list.
     */
    override fun getSelectFileIntent(activity: Activity, grantedPermissions: List<String>): Intent {
        val allIntents = ArrayList<Intent>()
        if (grantedPermissions.contains(Manifest.permission.CAMERA)) {
            val packageManager = activity.packageManager
            // Collect all camera intents
            val captureIntents = getCameraIntents(packageManager, getReceiverUri(activity))
            allIntents.addAll(captureIntents)
        }

        if (grantedPermissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val packageManager = activity.packageManager
            // Collect all gallery intents
            val galleryIntents = getGalleryIntents(packageManager, Intent.ACTION_GET_CONTENT, true)
            allIntents.addAll(galleryIntents)
        }
        val title = activity.getString(R.string.select_the_file)
        // The chooser wraps an empty Intent, so the only options it shows come from
        // EXTRA_INITIAL_INTENTS.
        val photoIntent = Intent.createChooser(Intent(), title)

        photoIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toTypedArray())
        return photoIntent
    }

    /**
     * A non-null uri is returned unchanged. A null uri with a context becomes the file Uri of
     * cameraShotReceiver and triggers a media scan. A null context, or any exception on that path,
     * returns null.
     */
    override fun handleSelectedUri(uri: Uri?, context: Context?): Uri? {
        var result = uri
        if (result == null) {
            //Capture Image - receive uri
            if (context != null) {
                try {
                    result = Uri.fromFile(cameraShotReceiver)
                    if (result != null) sendGalleryAddIntent(result, context)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return null
                }

            } else {
                return null
            }
        }
        return result
    }

}
