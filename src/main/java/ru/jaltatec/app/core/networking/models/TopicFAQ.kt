/*
 * Pairs a title with a nullable question list, and is Java Serializable.
 */
package ru.jaltatec.app.core.networking.models

import java.io.Serializable

data class TopicFAQ(val title: String,
                    val questions: List<Question>?): Serializable
