/*
 * Streams the data behind a content URI as an OkHttp request body, taking its media type and
 * length from the ContentResolver.
 */
package ru.jaltatec.app.core.utils

import android.content.ContentResolver
import android.net.Uri
import java.io.IOException
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import ru.jaltatec.app.core.length

class ContentUriRequestBody(
        private val contentResolver: ContentResolver, private val contentUri: Uri
) : RequestBody() {

	override fun contentType(): MediaType? {
		// Returns null when the resolver reports no type or the type string doesn't parse.
		return contentResolver.getType(contentUri)?.toMediaTypeOrNull()
	}

	override fun contentLength(): Long {
		return contentUri.length(contentResolver)
	}

	override fun writeTo(sink: BufferedSink) {
		// A null stream becomes an IOException, so the write fails rather than producing no bytes.
		// The source is closed after copying.
		val input = contentResolver.openInputStream(contentUri)
				?: throw IOException("Couldn't open content URI for reading")
		input.source().use { source -> sink.writeAll(source) }
	}
}
