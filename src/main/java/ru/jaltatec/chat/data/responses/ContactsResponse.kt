/*
 * Response carrying a Contact list that can be null, so callers must null-check it.
 */
package ru.jaltatec.chat.data.responses

import ru.jaltatec.chat.db.entity.Contact

data class ContactsResponse(
	val contacts: List<Contact>?
) : BaseResponse()
