package ru.jaltatec.chat.data.responses

/**
 * The chat responses come from the app's backend and share its response envelope.
 */
typealias BaseResponse = ru.jaltatec.app.core.networking.responses.BaseResponse
