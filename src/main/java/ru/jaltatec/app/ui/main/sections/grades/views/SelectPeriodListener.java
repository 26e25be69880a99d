package ru.jaltatec.app.ui.main.sections.grades.views;

import ru.jaltatec.app.core.networking.responses.Period;

/**
 * Told which period was picked in the period sheet. Written in Java so that its implementations
 * may take the period as nullable (the grades presenter, which also passes "no period" on) or as
 * non-null (the sheet, which only forwards a picked row).
 */
public interface SelectPeriodListener {

    void periodSelected(Period period);
}
