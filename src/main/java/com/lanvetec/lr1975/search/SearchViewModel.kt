/*
 * Drives the content search screen by turning a keyword into a list of SearchStateEntity items
 * observed through searchResultLiveData. searchContent stores the keyword in a three-entry
 * history, kept as a JSON string array in shared preferences. It then publishes a loading state
 * and replaces it with results, an empty marker or an error from the KPS callback. Each publish
 * clears and refills the single listSearchStateEntity and posts that same list. Construction
 * publishes the default state carrying the stored history, and clearHistory empties the history
 * and republishes that state.
 */
package com.lanvetec.lr1975.search

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanvetec.lr1975.util.SharedPreferenceUtil
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.searchContent

/**
 * View model for content search
 */
class SearchViewModel(
    val savedStateHandle: SavedStateHandle,
    val application: Application) : ViewModel() {

    /**
     * Both setSearchState overloads clear and refill this list before posting it as the LiveData
     * value.
     */
    val listSearchStateEntity = mutableListOf<SearchStateEntity<*>>()


    private val _searchResultLiveData = MutableLiveData<List<SearchStateEntity<*>>>()

    val searchResultLiveData: LiveData<List<SearchStateEntity<*>>> get() = _searchResultLiveData

    val sharedPreferenceUtil =
        SharedPreferenceUtil(application, application.packageName)

    init {
        setDefaultState()
    }

    fun searchContent(key: String) {
        // History is saved before the request starts, so a keyword is remembered even when the
        // search fails or returns nothing.
        recordHistory(key)
        setSearchState(SearchStateEntity.SearchLoadingEntity())
        KPS.searchContent(key) { error, contents ->
            if (error != null) {
                setSearchState(SearchStateEntity.SearchErrorResultEntity(error))
            } else {
                val result = mutableListOf<SearchStateEntity<*>>()
                contents?.let { contentsList ->
                    for(content in contentsList) {
                        // Only album items become results and other types are dropped. Example:
                        // [album A, audio B, album C] yields [A, C] before the header is added.
                        if (content.type == "album") {
                            result.add(SearchStateEntity.SearchResultEntity(content))
                        }
                    }
                }

                // A non-empty result gets a header at index 0, giving [Header, A, C]. A null
                // content list, or one with no albums, leads to the empty state instead.
                if (result.isNotEmpty()) {
                    result.add(0, SearchStateEntity.SearchResultHeaderEntity())
                    setSearchState(result)
                } else {
                    setSearchState(SearchStateEntity.SearchEmptyResultEntity())
                }
            }
        }
    }

    /**
     * Single-state publish: afterwards the list holds exactly this one entry.
     */
    private fun setSearchState(state: SearchStateEntity<*>) {
        listSearchStateEntity.clear()
        listSearchStateEntity.add(state)
        _searchResultLiveData.value = listSearchStateEntity
    }

    private fun setSearchState(state: List<SearchStateEntity<*>>) {
        listSearchStateEntity.clear()
        listSearchStateEntity.addAll(state)
        _searchResultLiveData.value = listSearchStateEntity
    }

    /**
     * Writes an empty JSON array over the stored history, then republishes the default state so
     * the screen shows no keywords.
     */
    fun clearHistory() {
        val history = getSearchHistory().toMutableList()
        history.clear()
        val historyStr = Gson().toJson(history)
        sharedPreferenceUtil.setStringSync("search_history", historyStr)
        setDefaultState()
    }

    /**
     * Keeps at most three keywords, oldest first and without duplicates, and repeating a keyword
     * moves it to the end. Example: [a, b, c] then "b" gives [a, c, b]; then "d" gives [a, c, b,
     * d], trimmed to [c, b, d].
     */
    private fun recordHistory(keyWord: String) {
        val history: MutableList<String> = getSearchHistory().toMutableList()
        if (history.contains(keyWord)) {
            history.remove(keyWord)
        }
        history.add(keyWord)
        if (history.size > 3) {
            //Remove the oldest value
            history.removeAt(0)
        }
        val historyStr = Gson().toJson(history)
        sharedPreferenceUtil.setStringSync("search_history", historyStr)
    }

    /**
     * Reads the JSON array stored under "search_history". Any exception while parsing is printed
     * and leaves the returned list empty.
     */
    private fun getSearchHistory(): List<String> {
        val result: MutableList<String> = mutableListOf()
        val historyStr = sharedPreferenceUtil.getString("search_history", "") ?: ""
        try {
            val data: List<String> =
                 Gson().fromJson(historyStr, object : TypeToken<List<String?>?>() {}.type)
            result.addAll(data)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Publishes the history-default state with the currently stored keywords; it runs on
     * construction and after clearHistory.
     */
    fun setDefaultState() {
        setSearchState(SearchStateEntity.SearchDefaultEntity(getSearchHistory()) as SearchStateEntity<Nothing>)
    }
}
