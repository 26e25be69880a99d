package ru.jaltatec.app.ui.main.sections.feed.markDetails.data

/**
 * Marks the ad banners of the mark details screen; a click on any of them leads to payment.
 */
interface IMarkDetailsBannerItem
