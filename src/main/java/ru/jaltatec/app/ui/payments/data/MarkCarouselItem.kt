/*
 * Declares an empty CarouselItem implementation with no members; its instances differ only by
 * type.
 */
package ru.jaltatec.app.ui.payments.data

class MarkCarouselItem: CarouselItem
