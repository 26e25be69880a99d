/*
 * Callbacks a person row fires when that person is chosen or its avatar change is requested.
 */
package ru.jaltatec.app.ui.main.general.dialogs

import android.view.View
import ru.jaltatec.app.core.networking.responses.ContextPerson

interface SelectPersonListener {
    // interface for listening selection of person
    fun personSelected(person: ContextPerson, view: View)

    fun onChangePersonAvatarClick(person: ContextPerson, view: View)
}
