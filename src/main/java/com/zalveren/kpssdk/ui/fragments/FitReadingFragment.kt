/*
 * Shows one article as a list of fit-reading rows. The fragment reads its article id from its
 * arguments and observes the parent ArticleReader's shared map of loaded articles. When the map
 * has no entry for the id, it asks the parent to load the article and shows a spinner. Once an
 * entry exists, fitReadingState turns it into header rows followed by either a lock row or the
 * parsed body, and the adapter receives the result as a Pair of rows and an error message.
 * Lock-row clicks are passed to the parent's observer together with the last error message, or
 * trigger a parent refresh.
 */
package com.zalveren.kpssdk.ui.fragments

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalveren.kpssdk.R
import com.zalveren.kpssdk.core.models.KPSArticleContentEntity
import com.zalveren.kpssdk.core.models.generateImage
import com.zalveren.kpssdk.ui.utils.toPx
import com.zalveren.kpssdk.ui.vms.FitReadingVM
import com.zalveren.kpssdk.ui.vms.FitReadingVMFactory
import com.zalveren.kpssdk.utils.coroutine.OpenArticleResponse
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

private const val ARG_FIT_READING_AID = "ARG_FIT_READING_AID"

/**
 * One article in fit-reading mode: its fitReading elements as list rows, fed from the parent
 * reader's (ArticleReader's) article cache. A locked article shows the hint that its code asks for (401 login,
 * 402 subscribe, 403 verify the email) under its title.
 */
internal class FitReadingFragment : Fragment() {
    companion object {
        /**
         * The id is stored in the arguments so it survives fragment recreation; the view model
         * factory reads it back and falls back to "" if it is missing.
         */
        fun newInstance(aid: String): FitReadingFragment =
            FitReadingFragment().apply {
                arguments = Bundle().apply { putString(ARG_FIT_READING_AID, aid) }
            }
    }

    private val vm: FitReadingVM by viewModels {
        FitReadingVMFactory(this, arguments?.getString(ARG_FIT_READING_AID) ?: "")
    }
    /**
     * The last article and message that were drawn. onChanged compares against them to skip
     * redundant renders, and the lock-row callbacks pass lastRenderErrMsg on with the error code.
     */
    private var lastRenderArticle: KPSArticleContentEntity? = null
    private var lastRenderErrMsg: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.kps_content_fitreading_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new view has drawn nothing yet, so the first emission must render.
        lastRenderArticle = null
        lastRenderErrMsg = null
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        val progress = view.findViewById<ProgressBar>(R.id.progress)
        // This fragment must be hosted inside an ArticleReader; any other parent, or none, throws
        // ClassCastException here.
        val parent = parentFragment as ArticleReader
        val fitReadingAdapter = FitReadingAdapter(this, object : FitReadingAuthInterface {
            override fun onLoginClicked() {
                // 401, 402 and 403 are the same codes that fitReadingState maps to the login,
                // subscribe and verify-email rows.
                parent.observer?.onErrorAction(401, lastRenderErrMsg ?: "")
            }

            override fun onAlreadyVerifyEmailClicked() {
                parent.refresh()
            }

            override fun onResendVerifyEmailClicked() {
                parent.observer?.onErrorAction(403, lastRenderErrMsg ?: "")
            }

            override fun onSubscribeClicked() {
                parent.observer?.onErrorAction(402, lastRenderErrMsg ?: "")
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = fitReadingAdapter
        view.findViewById<ImageButton>(R.id.default_reading_btn).setOnClickListener {
            parent.updateReadingMode(false)
        }

        val aid = vm.articleId
        // This is the width of the whole display in pixels, not the width of this view; it picks
        // which image url size to load.
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        // The map is shared by all articles, so this fires whenever any article's entry changes,
        // not only this one's.
        parent.loadedArticles.observe(viewLifecycleOwner, object : Observer<HashMap<String, OpenArticleResponse>> {
            override fun onChanged(t: HashMap<String, OpenArticleResponse>?) {
                val result = t?.get(aid)
                if (result == null) {
                    // The spinner stays visible until a later emission brings this id's entry.
                    parent.loadArticle(aid)
                    progress.visibility = View.VISIBLE
                    return
                }
                // The article is compared by identity (===), so a response carrying the same
                // article object and an equal message is not rendered again, even if the map
                // itself was replaced.
                if (result.article === lastRenderArticle && result.errMsg == lastRenderErrMsg) return
                lastRenderArticle = result.article
                lastRenderErrMsg = result.errMsg
                progress.visibility = View.GONE
                // Any exception from building the rows, such as a JSONException for a missing key,
                // is turned into Pair(null, message), so the adapter gets no rows and only the
                // error text.
                fitReadingAdapter.state = try {
                    fitReadingState(result, screenWidth)
                } catch (e: Exception) {
                    Pair(null, e.message ?: e.toString())
                }
            }
        })
    }

    /**
     * The result is Pair(rows, null) for a readable or locked article, and Pair(null, message) for
     * any other failure.
     */
    private fun fitReadingState(result: OpenArticleResponse, screenWidth: Int): Pair<List<FitReadingDataItem>?, String?> {
        val article = result.article
        val items = mutableListOf<FitReadingDataItem>()
        // The first name whose regionCode contains "tw" wins, case-insensitively: "zh-TW"
        // lowercases to "zh-tw" and matches. Otherwise the first name is used, and with no names
        // at all the title is "".
        val title = article.name.firstOrNull { it.regionCode.lowercase(Locale.ROOT).contains("tw") } ?: article.name.firstOrNull()
        val subtitle = article.descriptions.firstOrNull { it.regionCode.lowercase(Locale.ROOT).contains("tw") }
            ?: article.descriptions.firstOrNull()
        items.add(TopDataItem(title?.name ?: "", subtitle?.description ?: ""))
        val authors = article.kpsAuthor.firstOrNull { it.regionCode.lowercase(Locale.ROOT).contains("tw") }
            ?: article.kpsAuthor.firstOrNull()
        if (authors != null && authors.authors.isNotEmpty()) {
            // Author names are joined with "、", so ["A", "B"] becomes "A、B"; an empty author list
            // adds no row.
            items.add(AuthorCaptionDataItem(authors.authors.joinToString("、")))
        }
        // A locked article (401, 402 or 403) keeps its title and author rows and gets a single
        // lock row with no body. Any other non-200 code drops every row and returns only the
        // message.
        if (result.code != 200) {
            when (result.code) {
                401 -> items.add(NonLoginDataItem())
                402 -> items.add(NonVipDataItem())
                403 -> items.add(NonValidEmailDataItem())
                else -> return Pair(null, result.errMsg)
            }
            return Pair(items, null)
        }
        // A 200 response that carries no fitReading content is reported as an error rather than
        // shown as an empty list.
        val fitReading = article.articleContent?.fitReading ?: return Pair(null, "article files null")
        // No local copies of the images: every image loads from its url.
        items.addAll(processJsonSingleElementToDataItem(fitReading.getJSONArray("elements"), HashMap(), screenWidth))
        return Pair(items, null)
    }
}

/**
 * Each array entry must hold an "element" object with an "stype" string, otherwise getJSONObject
 * or getString throws. Elements with an unrecognised stype add no rows.
 */
private fun processJsonSingleElementToDataItem(
    elements: JSONArray,
    resMap: HashMap<String, String>,
    screenWidth: Int
): List<FitReadingDataItem> {
    val fitReadingDataItems = mutableListOf<FitReadingDataItem>()
    for (i in 0 until elements.length()) {
        val element = elements.getJSONObject(i).getJSONObject("element")
        when (element.getString("stype")) {
            "H1" -> {

                val title = element.getString("content")
                fitReadingDataItems.add(H1DataItem(title))
            }

            "H2" -> {
                // An H2 that directly follows an H1 gets no spacing. Anywhere else, a
                // PaddingDataItem of 10.toPx goes before it: [H1, H2] gives H1, H2, while
                // [PARAGRAPH, H2] gives Paragraph, Padding, H2.
                if (i > 0 && elements.getJSONObject(i - 1)
                        .getJSONObject("element")
                        .getString("stype") == "H1"
                ) {
                    // Do nothing
                } else {
                    val padding = 10.toPx
                    fitReadingDataItems.add(PaddingDataItem(padding))
                }

                val title = element.getString("content")
                fitReadingDataItems.add(H2DataItem(title))
            }

            "PREFACE" -> {
                val content = element.getString("content")
                fitReadingDataItems.add(PrefaceDataItem(content))
            }

            "PARAGRAPH" -> {
                val content = element.getString("content")
                fitReadingDataItems.add(ParagraphDataItem(content))
            }

            "QUOTE" -> {
                val content = element.getString("content")
                fitReadingDataItems.add(QuoteDataItem(content))
            }

            "IMAGE" -> {
                val kpsImage = generateImage(element)
                val imageRes = resMap[kpsImage.getImageUrl(screenWidth)]
                val content = element.getString("content")
                // An empty content string becomes a null caption on a single image.
                fitReadingDataItems.add(ImageDataItem(kpsImage, if (content != "") content else null))
            }

            "GALLERY" -> {
                val caption = element.getString("content")
                val data = element.getJSONArray("data")
                val list = mutableListOf<ImageDataItem>()
                // zeroCaption stays true only when every image's content is empty, and also when
                // data is empty; a single non-empty caption sets it to false.
                var zeroCaption = true
                for (j in 0 until data.length()) {
                    val imageElement = data.getJSONObject(j)
                    val kpsImage = generateImage(imageElement)
                    val imageRes = resMap[kpsImage.getImageUrl(screenWidth)]
                    val content = imageElement.getString("content")
                    list.add(ImageDataItem(kpsImage, content))
                    if (content != null && content != "") {
                        zeroCaption = false
                    }
                }
                fitReadingDataItems.add(
                    GalleryDataItem(
                        list,
                        caption,
                        0,
                        zeroCaption
                    )
                )
            }

            "MOSAIC" -> {
                val caption = element.getString("content")
                val data = element.getJSONArray("data")
                var list = mutableListOf<ImageDataItem>()
                // Images are grouped in rows of three. With 7 images, rowIndex takes the values 0,
                // 3 and 6, giving rows of 3, 3 and 1 images. Only the first row is flagged with
                // true.
                for (rowIndex in 0 until data.length() step 3) {
                    for (idx in rowIndex until rowIndex + 3) processMosaicRow(data, idx, list, screenWidth, resMap)
                    fitReadingDataItems.add(
                        MosaicRowDataItem(
                            list,
                            rowIndex == 0
                        )
                    )
                    // Each MosaicRowDataItem keeps the list it was given, so a new list is started
                    // rather than clearing the old one.
                    list = mutableListOf()
                }
                // A non-empty caption becomes one row after all of the mosaic's image rows.
                if (caption != null && caption != "") {
                    fitReadingDataItems.add(MosaicCaptionDataItem(caption))
                }
            }

            "SEPARATOR" -> fitReadingDataItems.add(SepDataItem(0))
        }
    }

    return fitReadingDataItems
}

private fun processMosaicRow(
    list: JSONArray,
    idx: Int,
    outList: MutableList<ImageDataItem>,
    screenWidth: Int,
    resMap: HashMap<String, String>,
) {
    // In the last, partial row, indices past the end of the array are skipped rather than
    // throwing.
    if (idx >= list.length()) return
    val imageElement = list.getJSONObject(idx)
    val kpsImage = generateImage(imageElement)
    val imageRes = resMap[kpsImage.getImageUrl(screenWidth)]
    val content = imageElement.getString("content")
    outList.add(ImageDataItem(kpsImage, content))
}
