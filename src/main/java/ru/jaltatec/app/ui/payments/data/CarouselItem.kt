package ru.jaltatec.app.ui.payments.data

/**
 * A slide of the subscription screen's carousel; each server slide has its own type.
 */
interface CarouselItem
