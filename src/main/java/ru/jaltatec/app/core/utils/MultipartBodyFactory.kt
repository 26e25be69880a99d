/*
 * Builds OkHttp multipart payloads that upload a single file under the form field "file".
 * createBodyByContentUri takes a name from the Uri path, filling in a missing base name or
 * extension, and streams the bytes through ContentUriRequestBody from the content resolver.
 * createBodyPartByPath wraps a file on disk and asks the content resolver for its type via
 * getUriByFile.
 */
package ru.jaltatec.app.core.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import ru.jaltatec.app.core.getUriByFile

object MultipartBodyFactory {

    /**
     * Form field name that both builders use.
     */
    private const val FILE = "file"

    /**
     * Only the base part "file_name" is used as a fallback, through substringBeforeLast.
     */
    private const val FILE_NAME = "file_name.jpg"

    fun createBodyByContentUri(context: Context, uri: Uri) : MultipartBody {
        val file = uri.path?.let { File(it) }
        val fileName = StringBuilder().apply {
            append(when {
                // Example: the path "/document/image:42" has the base name "image:42" and no
                // extension. Colons are stripped to give "image42", and the MIME type image/jpeg
                // adds "jpg", so the name is "image42.jpg".
                file?.nameWithoutExtension.isNullOrBlank() -> FILE_NAME.substringBeforeLast(".")
                file != null -> file.nameWithoutExtension.replace(":", "")
                else -> null
            })
            append(".")
            append(when {
                // "JPG" is used when MimeTypeMap knows no extension for the Uri.
                file?.extension.isNullOrBlank() -> fetchExtensionFromUri(context, uri) ?: "JPG"
                file != null -> file.extension
                else -> null
            })
        }
        // The bytes come from the content resolver for the Uri; the path only shapes the part's
        // file name.
        return MultipartBody.Builder().addFormDataPart(
            FILE,
            fileName.toString(),
            ContentUriRequestBody(context.contentResolver, uri)
        ).build()
    }

    /**
     * For content Uris the extension comes from the resolver's MIME type. Otherwise it is taken
     * from the path string, as with "/sdcard/a.png" giving "png".
     */
    private fun fetchExtensionFromUri(context: Context, uri: Uri): String? =
        when(uri.scheme){
            ContentResolver.SCHEME_CONTENT -> {
                MimeTypeMap.getSingleton().getExtensionFromMimeType(context.contentResolver.getType(uri))
            }
            else -> {
                val file = File(uri.path.orEmpty())
                MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString())
            }
        }

    fun createBodyPartByPath(context: Context, filePath: String): MultipartBody.Part {
        val file = File(filePath)
        val uri = context.getUriByFile(file)
        // An unknown type becomes an empty string, and toMediaTypeOrNull returns null for it, so
        // the body then has no media type.
        val requestBody = file
            .asRequestBody(
                context
                    .contentResolver
                    .getType(uri)
                    .orEmpty()
                    .toMediaTypeOrNull()
            )
        // Unlike createBodyByContentUri, this keeps the file's own name, extension included.
        return MultipartBody.Part.createFormData(
            FILE,
            file.name,
            requestBody
        )
    }
}
