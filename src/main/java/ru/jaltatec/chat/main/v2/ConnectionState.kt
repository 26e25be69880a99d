package ru.jaltatec.chat.main.v2

/**
 * The state of the chat server connection, as ConnectionStateProvider reports it.
 */
sealed class ConnectionState

/** Connecting and logging in has started. */
class InProgress : ConnectionState()

/** The connection to the server is open; the user is not logged in yet. */
class Connected : ConnectionState()

/** Logged in; resumed tells that a stream-management session was resumed. */
class Authenticated(val resumed: Boolean) : ConnectionState()

/** The connection was closed normally. */
class Closed : ConnectionState()

/** The connection broke off with this error. */
class ClosedOnError(val exception: Exception) : ConnectionState()

/** The next reconnection attempt comes in this many seconds. */
class Reconnection(val seconds: Int) : ConnectionState()

/** A reconnection attempt failed with this error. */
class ReconnectionFailed(val exception: Exception) : ConnectionState()
