/*
 * Fills a shared error panel for an article reader. The code picks fixed title, description and
 * button texts, and clicks go either to the reader's observer with the code and message, or to a
 * reload.
 */
package com.zalveren.kpssdk.ui.utils

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.zalveren.kpssdk.ui.fragments.ArticleReader

fun setErrAction(
    articleFragment: ArticleReader?,
    code: Int,
    errMsg: String?,
    errorSection: View,
    errorTitle: TextView,
    errorDescription: TextView,
    errorFillBtn: Button,
    errorOutlineBtn: Button
) {
    errorSection.visibility = View.VISIBLE
    // For 401 and 402 only the filled button shows, and it forwards the code and the message to
    // the observer, using an empty string when the message is null.
    when (code) {
        401 -> {
            errorTitle.text = "您正在閱讀會員專屬文章"
            errorDescription.text = "請註冊登入後閱讀"
            errorFillBtn.text = "登入/註冊"
            errorFillBtn.visibility = View.VISIBLE
            errorFillBtn.setOnClickListener { articleFragment?.observer?.onErrorAction(code, errMsg ?: "") }
            errorOutlineBtn.visibility = View.GONE
        }
        402 -> {
            errorTitle.text = "您正在閱讀 VIP 付費內容"
            errorDescription.text = "訂閱後即可無限暢讀所有付費文章"
            errorFillBtn.text = "立即訂閱"
            errorFillBtn.visibility = View.VISIBLE
            errorFillBtn.setOnClickListener { articleFragment?.observer?.onErrorAction(code, errMsg ?: "") }
            errorOutlineBtn.visibility = View.GONE
        }
        // For 403 both buttons show: the filled one reloads through refresh, and the outline one
        // hands the code to the observer.
        403 -> {
            errorTitle.text = "尚未驗證信箱"
            errorDescription.text = "請至註冊信箱收取驗證信, 並點擊信中連結啟用您的帳號"
            errorFillBtn.text = "已驗證"
            errorOutlineBtn.text = "重新發送"
            errorFillBtn.setOnClickListener { articleFragment?.refresh() }
            errorOutlineBtn.setOnClickListener { articleFragment?.observer?.onErrorAction(code, errMsg ?: "") }
            errorFillBtn.visibility = View.VISIBLE
            errorOutlineBtn.visibility = View.VISIBLE
        }
        else -> {
            errorTitle.text = "$code"; errorDescription.text = errMsg ?: "null msg"
            errorFillBtn.visibility = View.GONE
            errorOutlineBtn.visibility = View.GONE
            errorSection.visibility = View.GONE
        }
    }
}
