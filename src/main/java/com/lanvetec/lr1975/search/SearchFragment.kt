/*
 * Runs the search screen. A SearchView's submitted query is stored in searchKeyword and passed to
 * SearchViewModel. The view model's result LiveData feeds SearchAdapter through updateDataSet. The
 * adapter calls back into this fragment through SearchAdapterInterface for content clicks, history
 * clicks, clearing history and errors, and reads the current query back through getSearchKeyWord.
 * A keyword passed to newInstance is submitted automatically once the view exists, unless a query
 * has already been submitted. A KPS audio listener registered with the view lifecycle pushes the
 * playing content id and playback state into the adapter.
 */
package com.lanvetec.lr1975.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.article.ArticleReaderActivity
import com.lanvetec.lr1975.audio.AudioPlayerActivity
import com.lanvetec.lr1975.databinding.FragmentSearchBinding
import com.lanvetec.lr1975.main.MainActivity
import com.zalveren.kpssdk.audio.AudioPlayingInfo
import com.zalveren.kpssdk.audio.AudioPlayingState
import com.zalveren.kpssdk.audio.AudioSubtreeInfoEntity
import com.zalveren.kpssdk.audio.KPSAudioError
import com.zalveren.kpssdk.audio.api.KPSAudioPlayingListener
import com.zalveren.kpssdk.audio.api.setAudioPlayInfoListener
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.models.KPSAudioContentEntity
import com.zalveren.kpssdk.core.models.KPSContentEntity

class SearchFragment : Fragment(), SearchAdapter.SearchAdapterInterface {
    private var _viewBind: FragmentSearchBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because the backing field is set to null
     * afterwards and the !! then throws.
     */
    private val viewBind: FragmentSearchBinding get() = _viewBind!!
    /**
     * Keyword from the fragment arguments, read in onCreate and written back in
     * onSaveInstanceState under the same key.
     */
    private var keyword: String? = null
    private val resultAdapter = SearchAdapter(this)
    /**
     * Last submitted query, which stays empty until the first submit; onViewCreated checks it to
     * decide whether to auto-submit keyword.
     */
    private var searchKeyword: String = ""

    private val viewModel: SearchViewModel by viewModels {
        // The factory receives this fragment and the application, and viewModels creates the view
        // model lazily on first access.
        val factory = SearchViewModelFactory(this, requireActivity().application)
        factory
    }

    companion object {
        @JvmStatic
        fun newInstance(): SearchFragment {
            val fragment = SearchFragment()
            return fragment
        }

        @JvmStatic
        fun newInstance(keyword: String): SearchFragment {
            val fragment = SearchFragment()

            val args = Bundle()
            args.putString("search_keyword", keyword)
            fragment.setArguments(args)

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = this.arguments
        bundle?.let {
            keyword = it.getString("search_keyword")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _viewBind = FragmentSearchBinding.inflate(inflater, container, false)
        return viewBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Focus is requested before the delayed keyboard call so that the keyboard opens for the
        // search field.
        viewBind.fragmentSearchView.requestFocus()
        //系統需要時間初始化輸入法，如果直接呼叫可能沒彈出輸入法就展開
        //手動加個傳遲然後呼叫，才成功展開阿....真是醉了
        viewBind.fragmentSearchView.postDelayed(
            {
                val imm: InputMethodManager =
                    requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.toggleSoftInput(
                    InputMethodManager.SHOW_FORCED, 0
                );
            }, 50
        )

        viewBind.fragmentSearchView.setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {
                // Returning true marks the submit as handled; a null query leaves searchKeyword
                // and the results unchanged.
                override fun onQueryTextSubmit(query: String?): Boolean {
                    query?.let {
                        searchKeyword = query
                        viewModel.searchContent(query)
                    }
                    return true
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    // Returning false leaves typing to SearchView's default handling, so no search
                    // runs until the query is submitted.
                    return false
                }
            }
        )

        // Looks up the AppCompat SearchView's built-in clear button by its library id; the safe
        // call skips wiring if the button isn't found.
        val closeButton = viewBind.fragmentSearchView.findViewById<View>(androidx.appcompat.R.id.search_close_btn)
        closeButton?.setOnClickListener {
            // Clears the text without submitting, then resets the view model rather than running
            // an empty search.
            viewBind.fragmentSearchView.setQuery("", false)
            viewModel.setDefaultState()
        }

        viewBind.fragmentResultContentRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = resultAdapter
        }

        val resultObserver = Observer<List<SearchStateEntity<*>>> { searchResults ->
            _viewBind?.fragmentResultContentRecyclerView?.post {
                // A mutable copy is handed over, so the adapter does not hold the LiveData's own
                // list.
                resultAdapter.updateDataSet(searchResults.toMutableList())
            }
        }
        viewModel.searchResultLiveData.observe(viewLifecycleOwner, resultObserver)

        // setQuery(it, true) goes through onQueryTextSubmit, which sets searchKeyword and starts
        // the search; the isEmpty check keeps an already submitted query from being replaced.
        keyword?.let {
            if (searchKeyword.isEmpty()) {
                viewBind.fragmentSearchView.setQuery(it, true)
            }
        }

        viewBind.fragmentSearchBackNavImageView.setOnClickListener {
            // Inside MainActivity the page is left through its own navigation method; any other
            // host activity is finished.
            activity?.let {
                if (it is MainActivity) {
                    it.backWebContentListFromSearchPage()
                } else {
                    it.finish()
                }
            }
        }

        KPS.setAudioPlayInfoListener(
            lifecycleOwner = viewLifecycleOwner,
            kpsAudioPlayingListener = object : KPSAudioPlayingListener {
                override fun isKPSAudioServiceConnected(isConnected: Boolean) {}

                override fun onError(e: KPSAudioError) {
                    super.onError(e)
                }

                override fun onAudioPlayListState(entity: AudioSubtreeInfoEntity?) {
                    super.onAudioPlayListState(entity)
                }

                override fun onAudioPlayList(audioPlayingList: MutableList<KPSAudioContentEntity>?) {
                }

                override fun onAudioPlayingInfoChanged(audioPlayingInfo: AudioPlayingInfo?) {
                    // If the info or its entity is null, the id is null and is passed to the
                    // adapter as null.
                    val newId = audioPlayingInfo?.kpsAudioContentEntity?.id
                    resultAdapter.updatePlayingId(newId)
                }

                override fun onAudioPlayerStateChanged(audioPlayingState: AudioPlayingState?) {
                    resultAdapter.updatePlayingState(audioPlayingState?.playbackState)
                }
            }
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        keyword?.let {
            outState.putString("search_keyword", it)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Rebinds all rows each time the fragment starts; posting defers this to the
        // RecyclerView's message queue.
        viewBind.fragmentResultContentRecyclerView.post {
            resultAdapter.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be released while the fragment instance
        // itself lives on, for example in the back stack.
        _viewBind = null
    }

    override fun onContentClick(content: KPSContentEntity) {
        // Routing depends on the type string: "article" opens the reader and "audio" opens the
        // player. Any other type opens the intro page only when the host is MainActivity, and
        // otherwise nothing happens.
        when (content.type) {
            "article" -> {
                activity?.let {
                    it.startActivity(
                        Intent(
                            it,
                            ArticleReaderActivity::class.java
                        ).apply {
                            putExtra("ARG_CONTENT_ID", content.id)
                        }
                    )
                    // Both launches use the same bottom-up enter animation, with no animation for
                    // the current activity.
                    it.overridePendingTransition(
                        R.anim.enter_from_bottom,
                        R.anim.activity_no_animation
                    )
                }
            }
            "audio" -> {
                activity?.let {
                    it.startActivity(
                        Intent(
                            it,
                            AudioPlayerActivity::class.java
                        ).apply {
                            // The audio player receives the id under its own extra key, which
                            // differs from the article reader's key.
                            putExtra("AUDIO_CONTEND_ID", content.id)
                        }
                    )
                    it.overridePendingTransition(
                        R.anim.enter_from_bottom,
                        R.anim.activity_no_animation
                    )
                }
            }
            else -> {
                activity?.let {
                    if (it is MainActivity) {
                        it.switchToIntroPage(content.id)
                    }
                }
            }

        }
    }

    /**
     * Lets the adapter read the last submitted query, which is empty before any submit.
     */
    override fun getSearchKeyWord(): String {
        return searchKeyword
    }

    override fun onHistoryClicked(keyword: String) {
        // Submitting reruns the search through onQueryTextSubmit, which also updates
        // searchKeyword.
        viewBind.fragmentSearchView.setQuery(keyword, true)
    }

    override fun onClearHistoryClicked() {
        viewModel.clearHistory()
    }

    override fun onError() {
        // Shows a short error toast, then resets the view model so the screen leaves the failed
        // state.
        Toast.makeText(requireContext(), "發生錯誤，請稍後再試", Toast.LENGTH_SHORT).show()
        viewModel.setDefaultState()
    }
}
