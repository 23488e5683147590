package com.zalveren.kpssdk.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zalveren.kpssdk.databinding.KpsMsgFragmentBinding

/**
 * Bundle key for the error message text.
 */
const val ERR_MSG_KEY = "ERR_MSG_KEY"
private const val ERR_TAG_KEY = "ERR_TAG_KEY"

/**
 * A pager page that only shows why its article could not be shown; the message and the article id
 * travel in the arguments, so they survive recreation.
 */
internal class MsgFragment(item: ArticleErrData) : Fragment() {

    constructor() : this(ArticleErrData("", -1, false, ""))

    init {
        arguments = Bundle().apply {
            putString(ERR_MSG_KEY, item.errMsg)
            putString(ERR_TAG_KEY, item.aid)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBind = KpsMsgFragmentBinding.inflate(inflater, container, false)
        viewBind.message.text = arguments?.getString(ERR_MSG_KEY)
        return viewBind.root
    }
}
