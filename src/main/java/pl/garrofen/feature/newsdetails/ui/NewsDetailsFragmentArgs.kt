/*
 * Puts the news-details arguments into a Bundle. Unlike the other builders, this one takes its
 * value up front, so it is never null.
 */
package pl.garrofen.feature.newsdetails.ui

import android.os.Bundle
import pl.garrofen.feature.newsdetails.ui.model.NewsDetailsArgs

class NewsDetailsFragmentArgs(private val newsDetailsArgs: NewsDetailsArgs) {
    fun toBundle() = Bundle().apply { putSerializable("newsDetailsArgs", newsDetailsArgs) }

    class Builder(private val newsDetailsArgs: NewsDetailsArgs) {
        fun build() = NewsDetailsFragmentArgs(newsDetailsArgs)
    }
}
