/*
 * Drives an article reader screen. It opens a content id through the KPS SDK, works out the book
 * id, name and article list, and posts an InitArticleViewerEntity to the view; one-off events go
 * out through articleReaderSingleLiveEvent. For reading records, sendArticleRecord stores a page
 * position per user and keeps one ArticleReadRecordDetailEntity open for the current article.
 * saveArticleReadRecordDetail or pauseArticleReadRecord close that entity: they stamp the end time
 * and duration, log it and insert it on IO. getKPSContentWithId must fill articleContentList and
 * bookId first, because the record builder looks the article up there.
 */
package com.lanvetec.lr1975.article

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.lanvetec.lr1975.SingleLiveEvent
import com.lanvetec.lr1975.db.article.ArticleReadRecordDetailEntity
import com.lanvetec.lr1975.db.article.ArticleReadRecordRepository
import com.lanvetec.lr1975.log.EventLogManager
import com.lanvetec.lr1975.util.SharedPreferenceUtil
import com.zalveren.kpssdk.auth.api.getUser
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.hasVIPMember
import com.zalveren.kpssdk.core.isLoggedIn
import com.zalveren.kpssdk.core.openKPSContent
import com.zalveren.kpssdk.core.models.KPSArticleContentEntity
import com.zalveren.kpssdk.ui.fragments.PreloadArticleData
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ArticleReaderViewModel(
    val savedStateHandle: SavedStateHandle,
    val application: Application
): ViewModel() {

    /**
     * sendArticleRecord reads the current value of this LiveData for folderId, so positions are
     * only stored once a posted init entity has reached the main thread.
     */
    val initArticleViewEntityLiveData: LiveData<InitArticleViewerEntity> get() = _initArticleViewEntityMutableLiveData
    private val _initArticleViewEntityMutableLiveData = MutableLiveData<InitArticleViewerEntity>()

    /**
     * Carries one-shot events: login expired, and success or failure of sending the verification
     * email.
     */
    val articleReaderSingleLiveEvent = SingleLiveEvent<ArticleReaderEventEntity>()

    val articleReadRecordRepository = ArticleReadRecordRepository(application)
    private var insertRecordJob: Job? = null
    /**
     * Sibling articles of the open book, replaced as a whole on each load;
     * buildNewArticleReadRecordDetail finds articles here by id.
     */
    private val articleContentList = mutableListOf<KPSArticleContentEntity>()
    /**
     * bookId and bookName stay empty until content loads, and are copied into every new detail
     * record.
     */
    private var bookId = ""
    private var bookName = ""
    /**
     * The open read record. It is null when none has started or when the article was locked for
     * this user.
     */
    private var articleReadRecordDetailEntity: ArticleReadRecordDetailEntity? = null
    private var isFitReadMode = false
    /**
     * Last article id passed to sendArticleRecord.
     */
    private var currentArticleId = ""

    /**
     * Handles two cases. For an article, the book comes from parentNode and the list from its
     * children. For anything else, contentId is the book, and the start article comes from the
     * article-typed parents: the first one, or the logged-in user's last saved record for that
     * book.
     */
    fun getKPSContentWithId(contentId: String) {
        KPS.openKPSContent(
            contentId
        ) { queryKPSId, query, resourceContent, resourceContentParents, resourceContentChildren, kpsPriceInfoEntity, kpsUserEntity ->
            // the content was opened for a different user than the one currently logged in
            if (kpsUserEntity != null && KPS.isLoggedIn() && KPS.getUser()?.let { it.id != kpsUserEntity.id } == true) {
                articleReaderSingleLiveEvent.postValue(ArticleReaderEventEntity(ArticleReaderEventType.LOGIN_EXPIRED))
            }

            // If resourceContent is null, nothing is posted.
            resourceContent?.run {
                if (type != "article") {
                    bookId = contentId
                    // Prefers the name whose lowercased region code contains "tw". For example,
                    // with names [en-US "A", zh-TW "B"], "zh-tw" matches, so bookName is "B"; with
                    // no match, the first name is used.
                    bookName = name.firstOrNull { it.regionCode.lowercase(Locale.ROOT).contains("tw") }?.name
                        ?: name[0].name
                } else {
                    val articleData = resourceContentChildren?.let { contents ->
                        val latestArticleList = contents.filterIsInstance<KPSArticleContentEntity>().toMutableList()
                        // Make sure the opened article is itself in the list (the siblings leave it
                        // out), in its place, for the reader and for lookups by id in articleContentList.
                        if (latestArticleList.firstOrNull { it.id == contentId } == null && this is KPSArticleContentEntity) {
                            latestArticleList.add(this)
                        }
                        articleContentList.clear()
                        articleContentList.addAll(latestArticleList)
                        // The preload gets a copy sorted by orderInParent, while
                        // articleContentList keeps the SDK order; lookups by id do not depend on
                        // order.
                        PreloadArticleData(latestArticleList.sortedBy { it.orderInParent }, true)
                    }
                    // With no parent node, no init entity is posted, but articleContentList has
                    // already been replaced.
                    parentNode?.run {
                        bookId = id
                        bookName = name.firstOrNull { it.regionCode.lowercase(Locale.ROOT).contains("tw") }?.name
                            ?: name[0].name
                        _initArticleViewEntityMutableLiveData.postValue(
                            InitArticleViewerEntity(
                                bookId, contentId, preLoadData = articleData
                            )
                        )
                    }
                    // Leaves the callback so the book branch below does not run for an article.
                    return@openKPSContent
                }

                var currentId = ""
                // Stays -1 unless a saved record supplies an index.
                var currentIndex = -1
                if (!resourceContentParents.isNullOrEmpty()) {
                    val articleList = resourceContentParents.mapNotNull {
                        if (it.type == "article") it else {
                            null
                        }
                    }.filterIsInstance<KPSArticleContentEntity>()
                    if (articleList.isNotEmpty()) {
                        // Runs on IO for the repository read, which is why postValue is used;
                        // articleContentList is replaced from this thread.
                        viewModelScope.launch(Dispatchers.IO) {
                            currentId = articleList[0].id
                            // check if has login and has current article id
                            KPS.getUser()?.run {
                                // The lookup is keyed by user id and the bookId just set to
                                // contentId.
                                val articleReadRecord = articleReadRecordRepository.getIssueLastRecord(
                                    this.id, bookId
                                )
                                articleReadRecord?.run {
                                    currentId = article_id
                                    currentIndex = index
                                }
                            }
                            articleContentList.clear()
                            articleContentList.addAll(articleList)
                            val articleData = PreloadArticleData(articleList, true)
                            _initArticleViewEntityMutableLiveData.postValue(
                                InitArticleViewerEntity(
                                    bookId, currentId, currentIndex, preLoadData = articleData
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * With no signed-in Firebase user, FAIL is posted with no message; a failed send passes the
     * exception message, or "" when it is null.
     */
    fun sendVerifyEmail() {
        val firebaseAuth = FirebaseAuth.getInstance()

        firebaseAuth.currentUser?.run {
            sendEmailVerification()
                .addOnSuccessListener {
                    articleReaderSingleLiveEvent.postValue(ArticleReaderEventEntity(ArticleReaderEventType.SEND_VERIFY_EMAIL_SUCCESS))
                }
                .addOnFailureListener {
                    articleReaderSingleLiveEvent.postValue(ArticleReaderEventEntity(ArticleReaderEventType.SEND_VERIFY_EMAIL_FAIL, it.message ?: ""))
                }
        } ?: articleReaderSingleLiveEvent.postValue(ArticleReaderEventEntity(ArticleReaderEventType.SEND_VERIFY_EMAIL_FAIL))
    }

    /**
     * Stores the position only for a logged-in user. It switches the detail record only when the
     * article id changes, closing the old record before building the new one so their times do not
     * overlap. For example, with a1 open, a call for a2 saves a1 and builds a2; a second call for
     * a2 keeps the running record.
     */
    fun sendArticleRecord(articleId: String, index: Int) {
        _initArticleViewEntityMutableLiveData.value?.let { viewerEntity ->
            val folderId = viewerEntity.folderId

            // INFO:: local
            if (KPS.getUser() != null) {
                KPS.getUser()?.run {
                    val userId = id
                    // Uses viewModelScope's default dispatcher, not IO.
                    viewModelScope.launch {
                        articleReadRecordRepository.insertPdfRecord(userId, folderId, articleId, index, System.currentTimeMillis())
                    }
                }
            }
        }

        articleReadRecordDetailEntity?.run {
            if (article_id != articleId) {
                // refresh prev article record detail
                saveArticleReadRecordDetail()
                // create new article record detail
                buildNewArticleReadRecordDetail(articleId)
            }
        } ?: run {
            buildNewArticleReadRecordDetail(articleId)
        }

        currentArticleId = articleId
    }

    /**
     * Free articles always get a record. A paid public article needs a login. A paid non-public
     * one needs VIP, and the log reason is "need verify" when status is 0, otherwise "need
     * subscribe". A locked article sets the field to null. An id missing from articleContentList
     * leaves the field unchanged.
     */
    private fun buildNewArticleReadRecordDetail(id: String) {
        // create new article record detail
        val dataUserId = KPS.getUser()?.id ?: "anonymous"
        val userStatus = KPS.getUser()?.status ?: 0
        articleContentList.firstOrNull { it.id == id }?.run {
            val articleName = name.firstOrNull { it.regionCode.lowercase(Locale.ROOT).contains("tw") }?.name ?: name[0].name
            val startTime = System.currentTimeMillis()
            if (!free) {
                if (`public` && dataUserId == "anonymous") {
                    logContentViewLockedArticle("need login")
                    articleReadRecordDetailEntity = null
                    return@run
                } else if (!`public` && !KPS.hasVIPMember()) {
                    // NOTICE:: 管控如果訂閱文章，又是可讀狀態時，阻擋閱
                    if (userStatus == 0) {
                        logContentViewLockedArticle("need verify")
                    } else {
                        logContentViewLockedArticle("need subscribe")
                    }
                    articleReadRecordDetailEntity = null
                    return@run
                }
            }
            // Starts in "pdf" mode with the start time set; end time and duration stay 0 until the
            // record is closed.
            articleReadRecordDetailEntity = ArticleReadRecordDetailEntity(
                dataUserId, bookId, bookName, id, articleName, "pdf", 0, startTime, 0, 0
            )
        }
    }

    /**
     * Duration is kept in milliseconds but logged in whole seconds, e.g. 65400 ms logs 65. The
     * insert runs on IO.
     */
    fun saveArticleReadRecordDetail() {
        articleReadRecordDetailEntity?.run {
            display_mode = if (isFitReadMode) "fit-reading" else "pdf"
            end_time = System.currentTimeMillis()
            duration = end_time - start_time
            EventLogManager.getInstance(application).logContentArticleRead(
                issue_id, issue_name, article_id, article_name,
                display_mode, duration / 1000
            )
            viewModelScope.launch(Dispatchers.IO) {
                articleReadRecordRepository.insertArticleReadRecordDetail(this@run)
                // keep a record that was built for the next article in the meantime
                if (articleReadRecordDetailEntity === this@run) {
                    articleReadRecordDetailEntity = null
                }
            }
        }
    }

    /**
     * Closes the record like a save but keeps the field, so continueArticleReadRecord can still
     * read its article_id.
     */
    fun pauseArticleReadRecord() {
        articleReadRecordDetailEntity?.run {
            display_mode = if (isFitReadMode) "fit-reading" else "pdf"
            end_time = System.currentTimeMillis()
            duration = end_time - start_time
            EventLogManager.getInstance(application).logContentArticleRead(
                issue_id, issue_name, article_id, article_name,
                display_mode, duration / 1000
            )
            // save prev
            viewModelScope.launch(Dispatchers.IO) {
                articleReadRecordRepository.insertArticleReadRecordDetail(this@run)
            }
        }
    }

    /**
     * Builds a fresh record for the same article with a new start time, so the paused span is not
     * counted; the lock checks run again and can leave null.
     */
    fun continueArticleReadRecord() {
        articleReadRecordDetailEntity?.run {
            buildNewArticleReadRecordDetail(article_id)
        }
    }

    /**
     * Only read when a record is closed, so the mode at that moment is stored for the whole span.
     */
    fun setDisplayMode(isFitReadMode: Boolean) {
        this.isFitReadMode = isFitReadMode
    }

    fun hasInitFitReadUserPreferenceConfig(): Boolean {
        // The flag lives in preferences named after the package and is false until
        // initFitReadUserPreferenceConfig has run.
        return SharedPreferenceUtil(application, application.packageName).getBoolean(
            "has_init_fit_read_user_preference_config",
            false
        )
    }

    fun initFitReadUserPreferenceConfig() {
        SharedPreferenceUtil(application, application.packageName).setBoolean(
            "has_init_fit_read_user_preference_config",
            true
        )
    }

    /**
     * Sends the lock reason ("need login", "need verify" or "need subscribe") to the event log.
     */
    private fun logContentViewLockedArticle(type: String) {
        EventLogManager.getInstance(application).logAccountViewLockedArticle(type)
    }
}
