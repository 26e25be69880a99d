/*
 * Checks the mark badges of NewContentIndicatorsProvider. Removing a mark before any list is known
 * emits nothing, and removing mark 1 from [1, 2, 1] drops only its first occurrence, leaving [2,
 * 1].
 */
package ru.jaltatec.app.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import ru.jaltatec.app.core.utils.INewContentIndicatorsProvider
import ru.jaltatec.app.core.utils.NewContentIndicatorsProvider

class CoreRulesTest {

    @Test
    fun readMarkClearsOnlyItsOwnBadge() {
        val provider: INewContentIndicatorsProvider = NewContentIndicatorsProvider()
        // Nothing is known yet, so nothing is emitted.
        provider.removeMarkId(1)
        assertFalse(provider.newMarksIdsSubject.hasValue())
        provider.updateMarksIds(listOf(1L, 2L, 1L))
        provider.removeMarkId(1)
        assertEquals(listOf(2L, 1L), provider.newMarksIdsSubject.value)
    }
}
