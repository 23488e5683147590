/*
 * Adds String?.indexesOf, which returns the start index of each regex match in the receiver, or an
 * empty list when the receiver is null.
 */
@file:JvmName("SearchFragmentKt")

package com.lanvetec.lr1975.search

private const val ARG_SEARCH_KEYWORD = "search_keyword"

fun String?.indexesOf(substr: String, ignoreCase: Boolean = true): List<Int> =
    this?.let {
        val regex = if (ignoreCase) {
            Regex(substr, RegexOption.IGNORE_CASE)
        } else {
            Regex(substr)
        }
        regex.findAll(this).map { it.range.first }
    }?.toList() ?: emptyList()
