/*
 * Signals that settings hold no current account name, raised by AccountHelper.getToken.
 */
package ru.jaltatec.app.core.account

class AccountNotFoundException(text: String) : Exception(text)
