/*
 * Kind of news item; a DISCOUNTS notification opens the my-diet screen instead of news details.
 */
package pl.garrofen.feature.newsdetails.ui.model

enum class NewsDetailsType {
    NEWS,
    DISCOUNTS
}
