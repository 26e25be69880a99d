// Stands in for the `options { … }` builder of CanHub Android-Image-Cropper 4.0–4.2, which the served
// com.vanniktech:android-image-cropper 4.5.0 (same package) no longer has: builds the served
// CropImageContractOptions for CropImageContract.
package com.canhub.cropper

import android.net.Uri

fun options(
    uri: Uri? = null,
    builder: CropImageOptionsBuilder.() -> Unit = {},
): CropImageContractOptions = CropImageContractOptions(uri, CropImageOptionsBuilder().apply(builder).cropImageOptions)

/** The builder's receiver: sets fields of the served CropImageOptions. */
class CropImageOptionsBuilder {

    val cropImageOptions = CropImageOptions()

    /** Where the picture to crop may come from when no uri is given. */
    fun setImageSource(includeGallery: Boolean, includeCamera: Boolean) {
        cropImageOptions.imageSourceIncludeGallery = includeGallery
        cropImageOptions.imageSourceIncludeCamera = includeCamera
    }

    /** Fixes the crop window to this ratio. */
    fun setAspectRatio(aspectRatioX: Int, aspectRatioY: Int) {
        cropImageOptions.aspectRatioX = aspectRatioX
        cropImageOptions.aspectRatioY = aspectRatioY
        cropImageOptions.fixAspectRatio = true
    }
}
