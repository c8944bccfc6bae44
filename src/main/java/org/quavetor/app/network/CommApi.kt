/*
 * Wraps each CommService call in one of two unwrapping steps. data() is for calls whose payload
 * the caller uses, and done() is for calls where only success matters. Paged lists take their page
 * size from CommConstants.PAGE_SIZE rather than from the caller.
 */
package org.quavetor.app.network

import io.reactivex.Observable
import org.quavetor.app.model.BaseResult
import org.quavetor.app.model.Comment
import org.quavetor.app.model.Disclose
import org.quavetor.lib.constant.CommConstants
import org.quavetor.lib.network.BaseApi

/**
 * The disclose server: each call answers the data of the envelope, or fails with the server's message when
 * its code is not 200 (an answer without data completes without a value).
 */
object CommApi : BaseApi<CommService>() {
    private const val OK = 200

    /**
     * Example: {code: 500, message: "x"} fails with "x". {code: 200, data: null} emits nothing and
     * just completes, so a subscriber gets no value at all.
     */
    private fun <T> Observable<BaseResult<T>>.data(): Observable<T> = flatMap {
        when {
            it.code != OK -> Observable.error(IllegalStateException(it.message))
            // This branch exists because RxJava 2 Observable.just rejects a null item.
            it.data == null -> Observable.empty()
            else -> Observable.just(it.data)
        }
    }

    /**
     * The data is ignored here, so a 200 answer with null data still emits true.
     */
    private fun <T> Observable<BaseResult<T>>.done(): Observable<Boolean> = flatMap {
        if (it.code != OK) Observable.error(IllegalStateException(it.message)) else Observable.just(true)
    }

    fun getConfig() = mService.getConfig().data()
    fun getSpecialColumns() = mService.getSpecialColumns().data()
    fun getSpecialConfig(id: String) = mService.getSpecialConfig(id).data()
    fun getColumCategory(specialColumnId: String) = mService.getColumCategory(specialColumnId).data()
    /**
     * Paged calls always send CommConstants.PAGE_SIZE. List screens compare the returned count
     * with it to tell that they reached the last page.
     */
    fun getNewestDiscloses(page: Int, specialColumnId: String) =
        mService.getNewestDiscloses(page, CommConstants.PAGE_SIZE, specialColumnId).data()
    fun getHotDiscloses(specialColumnId: String) = mService.getHotDiscloses(specialColumnId).data()
    fun getMyDiscloses() = mService.getMyDiscloses().data()
    fun searchDiscloses(page: Int, keyword: String) = mService.searchDiscloses(page, CommConstants.PAGE_SIZE, keyword).data()
    fun getDiscloseDetail(newsId: String) = mService.getDiscloseDetail(newsId).data()
    fun getDiscloseEditDetail(newsId: String) = mService.getDiscloseEditDetail(newsId).data()
    fun createDisclose(disclose: Disclose) = mService.createDisclose(disclose).data()
    fun modifyDisclose(disclose: Disclose) = mService.modifyDisclose(disclose).data()
    fun uploadAtt(type: Int, url: String) = mService.uploadAtt(type, url).data()
    fun getComments(page: Int, newsId: String) = mService.getComments(page, CommConstants.PAGE_SIZE, newsId).data()
    /**
     * commentId may be null and is passed on unchanged.
     */
    fun getAllComments(newsId: String, commentId: String?) = mService.getAllComments(newsId, commentId).data()
    fun addComment(comment: Comment) = mService.addComment(comment).done()
    fun likeOrDislike(type: Int, newsId: String, uid: String) = mService.likeOrDislike(type, newsId, uid).done()
    /**
     * likeComment goes through data(), unlike the other like and collect calls, so it emits the
     * returned Comment.
     */
    fun likeComment(commentId: String, uid: String) = mService.likeComment(commentId, uid).data()
    fun collect(newsId: String) = mService.collect(newsId).done()
    fun cancelCollect(newsId: String) = mService.cancelCollect(newsId).done()
    fun getDynamicList(page: Int) = mService.getDynamicList(page, CommConstants.PAGE_SIZE).data()
}
