/*
 * Callbacks the article reader sends to its host: page list and selection changes, taps, long
 * presses, error actions and user updates.
 */
package com.zalveren.kpssdk.ui.fragments

import com.zalveren.kpssdk.core.models.KPSUser

interface ArticleFragmentObserver {
    fun onPageListStateChange(pageList: List<ArticlePagerDataItem>, selectedIdx: Int)
    fun onDoubleClick()
    fun onClick()
    fun onLongPress()
    fun onErrorAction(code: Int, message: String)
    fun onPuser(puser: KPSUser?)
}
