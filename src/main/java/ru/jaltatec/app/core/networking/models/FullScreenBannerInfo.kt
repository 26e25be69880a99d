/*
 * Serializable bundle pairing a banner with its close condition, an optional link and an optional
 * experiment id; only experimentId has a default.
 */
package ru.jaltatec.app.core.networking.models

import java.io.Serializable

data class FullScreenBannerInfo(val experimentId:String? = null,val banner: FullScreenBanner?,
                                val closeCondition: BannerCloseCondition?,
                                val link: Link?): Serializable {

    /**
     * The link kind is stored as a String, and its Type enum lists the two known values.
     */
    data class Link(val externalLink: String?, val internalLink: String?, val type: String) : Serializable {
        enum class Type {
            Internal,
            External
        }
    }

    companion object {
        /**
         * Constant string equal to the class name.
         */
        const val SERIALIZABLE_NAME = "FullScreenBannerInfo"
    }
}
