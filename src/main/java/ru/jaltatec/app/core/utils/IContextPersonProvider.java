package ru.jaltatec.app.core.utils;

import androidx.annotation.Nullable;

import io.reactivex.subjects.BehaviorSubject;
import ru.jaltatec.app.core.networking.responses.ContextPerson;

/**
 * The person (child) whose data the screens show.
 */
public interface IContextPersonProvider {

    BehaviorSubject<ContextPerson> getContextPersonSubject();

    void updateContextPerson(ContextPerson contextPerson, boolean forceUpdate);

    default void updateContextPerson(ContextPerson contextPerson) {
        updateContextPerson(contextPerson, false);
    }

    /**
     * The last person emitted, or null before the first one.
     */
    @Nullable
    default ContextPerson getCurrentContextPerson() {
        return getContextPersonSubject().getValue();
    }
}
