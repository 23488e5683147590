/*
 * Contract between an article page and the reader that holds it. The page reads loadedArticles, a
 * map from String keys to OpenArticleResponse, and asks for more through loadArticle. It reports a
 * refresh or a change of reading mode back through refresh and updateReadingMode. observer is a
 * settable callback slot kept on the reader.
 */
package com.zalveren.kpssdk.ui.fragments

import androidx.lifecycle.LiveData
import com.zalveren.kpssdk.utils.coroutine.OpenArticleResponse

/**
 * What an article's page (HtmlFragment, TwoHtmlFragment, FitReadingFragment) asks of the reader
 * that holds it: ArticleFragment for a folder's articles, WebContentFragment for one web content.
 */
interface ArticleReader {
    var observer: ArticleFragmentObserver?
    val loadedArticles: LiveData<HashMap<String, OpenArticleResponse>>
    fun loadArticle(articleId: String)
    fun refresh()
    fun updateReadingMode(isFitReading: Boolean)
}
