/*
 * Carries the client credentials, account fields and password-change fields of one auth request,
 * built either directly or step by step through Builder. Builder keeps its own copy of every
 * field. Each setter overwrites one field and returns the same instance for chaining, and build()
 * copies all twelve fields into a new LoginData.
 */
package ru.jaltatec.app.core.networking.models

/**
 * username and password have no defaults, so direct construction must pass them, while Builder
 * leaves them null if they are never set.
 */
data class LoginData(
    val clientId: String = "YOUR_CLIENT_ID",
    val clientSecret: String = "YOUR_CLIENT_SECRET",
    val username: String?,
    val password: String?,
    val token: String? = null,
    val scope: String = ru.jaltatec.app.core.networking.scope,
    val agreeTerms: Boolean? = false,
    val email: String? = null,
    val phone: String? = null,
    val passwordRepeat: String? = null,
    val newPassword: String? = null,
    val newPasswordRepeat: String? = null
) {

    /**
     * Every setter returns the concrete Builder rather than IBuilder, so a chain can end with
     * Builder's own build().
     */
    interface IBuilder {
        fun setClientId(s: String): Builder

        fun setClientSecret(s: String): Builder

        fun setUserName(s: String): Builder

        fun setPassword(s: String): Builder

        fun setPasswordRepeat(s: String): Builder

        fun setToken(s: String): Builder

        fun setScope(s: String): Builder

        fun setAgreeTerms(b: Boolean): Builder

        fun setResulEmail(s: String): Builder

        fun setResulPhone(s: String): Builder

        fun setNewPassword(newPassword: String): Builder

        fun setNewPasswordRepeat(s: String): Builder
    }

    class Builder: IBuilder {
        private var clientId: String = "YOUR_CLIENT_ID"
        private var clientSecret: String = "YOUR_CLIENT_SECRET"
        private var username: String? = null
        private var password: String? = null
        private var token: String? = null
        /**
         * The default scope comes from the package-level scope value, the same one the constructor
         * uses.
         */
        private var scope: String = ru.jaltatec.app.core.networking.scope
        /**
         * Starts as null, unlike the constructor's false default, so build() yields agreeTerms
         * null unless setAgreeTerms was called.
         */
        private var agreeTerms: Boolean? = null
        private var email: String? = null
        private var phone: String? = null
        private var passwordRepeat: String? = null

        private var newPassword: String? = null
        private var newPasswordRepeat: String? = null

        override fun setClientId(s: String): Builder {
            this.clientId = s
            return this
        }

        override fun setClientSecret(s: String): Builder {
            this.clientSecret = s
            return this
        }

        override fun setUserName(s: String): Builder {
            this.username = s
            return this
        }

        override fun setPassword(s: String): Builder {
            this.password = s
            return this
        }

        override fun setPasswordRepeat(s: String): Builder {
            this.passwordRepeat = s
            return this
        }

        override fun setToken(s: String): Builder {
            this.token = s
            return this
        }

        override fun setScope(s: String): Builder {
            this.scope = s
            return this
        }

        override fun setAgreeTerms(b: Boolean): Builder {
            this.agreeTerms = b
            return this
        }

        override fun setResulEmail(s: String): Builder {
            this.email = s
            return this
        }

        override fun setResulPhone(s: String): Builder {
            this.phone = s
            return this
        }

        override fun setNewPassword(s: String): Builder {
            this.newPassword = s
            return this
        }

        override fun setNewPasswordRepeat(s: String): Builder {
            this.newPasswordRepeat = s
            return this
        }

        /**
         * Arguments go by position, so their order must match the constructor's parameter order.
         * Swapping two String fields would still compile but put values in the wrong slots. A
         * setter called twice keeps only its last value.
         */
        fun build(): LoginData {
            return LoginData(
                clientId, clientSecret, username, password, token, scope,
                agreeTerms, email, phone, passwordRepeat, newPassword, newPasswordRepeat
            )
        }
    }
}
