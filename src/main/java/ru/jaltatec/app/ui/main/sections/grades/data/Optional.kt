/*
 * Generic holder for one value that may be null.
 */
package ru.jaltatec.app.ui.main.sections.grades.data

class Optional<T>(val data: T?)
