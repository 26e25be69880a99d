/*
 * Holds a Long date in a Serializable object.
 */
package ru.jaltatec.app.ui.main.sections.daybook.data

import java.io.Serializable

class DateWrapper (val date: Long) : Serializable
