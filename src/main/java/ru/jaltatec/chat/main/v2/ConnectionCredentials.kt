package ru.jaltatec.chat.main.v2

data class ConnectionCredentials constructor(
    val username: String,
    val password: String,
    val serviceName: String,
    val hostName: String,
    val port: Int,
    val mucHostName: String
) {

    // Equality goes by hash code, which leaves the password out
    override fun equals(other: Any?): Boolean {
        // Any field added to hashCode also changes what counts as equal credentials.
        return other is ConnectionCredentials && other.hashCode() == hashCode()
    }

    override fun hashCode(): Int {
        return (((username.hashCode() * 31 + serviceName.hashCode()) * 31 + hostName.hashCode()) * 31 + port) * 31 +
                mucHostName.hashCode()
    }
}
