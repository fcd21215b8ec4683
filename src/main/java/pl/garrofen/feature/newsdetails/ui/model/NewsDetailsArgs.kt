/*
 * Identifies a news item and its kind; Serializable so it can travel in a Bundle.
 */
package pl.garrofen.feature.newsdetails.ui.model

import java.io.Serializable

data class NewsDetailsArgs(val newsId: Long, val newsDetailsType: NewsDetailsType) : Serializable
