package ru.jaltatec.chat.main.v2

data class ConnectionCredentials constructor(
    val username: String,
    val password: String,
    val serviceName: String,
    val hostName: String,
    val port: Int,
    val mucHostName: String
) {

    // Equality compares the same fields as hashCode, which leaves the password out
    override fun equals(other: Any?): Boolean {
        // Any field added to hashCode should also be compared here.
        return other is ConnectionCredentials && other.username == username &&
                other.serviceName == serviceName && other.hostName == hostName &&
                other.port == port && other.mucHostName == mucHostName
    }

    override fun hashCode(): Int {
        return (((username.hashCode() * 31 + serviceName.hashCode()) * 31 + hostName.hashCode()) * 31 + port) * 31 +
                mucHostName.hashCode()
    }
}
