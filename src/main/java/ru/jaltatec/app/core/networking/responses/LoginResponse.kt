/*
 * Models a login reply as Serializable data classes in which every field is nullable and defaults
 * to null, so a body that lacks any field still yields an object. Credentials holds the tokens and
 * user id, ValidationRules groups the regex rule lists for email, phone and password, and the
 * SERIALIZABLE_NAME constants give string keys for the outer class and ValidationRules.
 */
package ru.jaltatec.app.core.networking.responses

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date
import ru.jaltatec.app.core.networking.models.ActivationData

data class LoginResponse(
        val credentials: Credentials? = null,
        var activationData: ActivationData? = null,
        val reason: String? = null,
        val validationRules: ValidationRules? = null,
        val teacherAppLink: String? = null
) : BaseResponse(), Serializable {
    /**
     * With Gson, the user id is read from either the "userId" or the "user" JSON key and written
     * as "userId".
     */
    data class Credentials(
            val scope: String? = null,
            val accessToken: String? = null,
            @SerializedName(alternate = ["user"], value = "userId")
            val userId: Long? = null,
            val refreshToken: String? = null,
            val expiresDate: Date? = null
    ) : Serializable

    data class ValidationRules(
            val emailValidationRules: List<ValidationRule>? = null,
            val phoneValidationRules: List<ValidationRule>? = null,
            val passwordUnacceptableRules: List<ValidationRule>? = null,
            val passwordLevelRules: PasswordLevelRules? = null
    ) : Serializable {
        companion object {
            const val SERIALIZABLE_NAME = "ValidationRules"
        }
    }

    /**
     * Each password strength level carries its own list of rules.
     */
    data class PasswordLevelRules(
            val unreliable: List<ValidationRule>? = null,
            val good: List<ValidationRule>? = null,
            val strong: List<ValidationRule>? = null
    ) : Serializable

    /**
     * One rule can hold several regex patterns that share one message.
     */
    data class ValidationRule(
            val regexs: List<String>? = null,
            val message: String? = null
    ) : Serializable

    enum class Reason {
        Authenticate,
        ChangePassword,
        FirstLogin,
        TeacherHaveNotAccess,
        HaveNotActiveMemberships
    }

    companion object {
        const val SERIALIZABLE_NAME = "LoginResponse"
    }
}
