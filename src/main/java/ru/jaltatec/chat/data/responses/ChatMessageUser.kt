package ru.jaltatec.chat.data.responses

/**
 * One entry of messagesUsers in the answer to sending chat messages. Nothing reads its fields.
 */
class ChatMessageUser
