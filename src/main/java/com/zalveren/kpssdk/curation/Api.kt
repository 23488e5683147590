/*
 * Public entry points that forward curation requests to the repository functions. Any exception
 * thrown while building or queuing a request becomes an error callback with a null list.
 */
package com.zalveren.kpssdk.curation

import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.models.KPSContentEntity
import com.zalveren.kpssdk.curation.repository.getCurationItemImplement
import com.zalveren.kpssdk.curation.repository.getKssCurationImplement

/**
 * Curation related api
 */

/**
 * Get curation's list
 */
fun KPS.getCurations(callback: (error: String?, List<CurationEntity>?) -> Unit) {
    try {
        getKssCurationImplement(callback)
    }catch (e:Exception){
        // The error string is the exception message, which may itself be null.
        callback(e.message,null)
        e.printStackTrace()
    }
}
/**
 * Get curation items
 */
fun KPS.getCurationItems(curationId:String,callback: (error: String?, List<KPSContentEntity>?) -> Unit){
    try {
        getCurationItemImplement(curationId,callback)
    }catch (e:Exception){
        callback(e.message,null)
        e.printStackTrace()
    }
}
