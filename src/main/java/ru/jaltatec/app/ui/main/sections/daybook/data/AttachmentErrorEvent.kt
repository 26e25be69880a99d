/*
 * Event class with no data; only its type carries meaning.
 */
package ru.jaltatec.app.ui.main.sections.daybook.data

class AttachmentErrorEvent
