/*
 * Turns an activity result into a KPSErrorType plus optional data. Only request code 9208 is
 * examined; any other request code counts as NO_ERROR.
 */
package com.zalveren.kpssdk.core.errHandle

import android.content.Intent

import com.zalveren.kpssdk.core.KPS

fun KPS.translateError(
    requestCode: Int, resultCode: Int,
    data: Intent? = null
): Pair<KPSErrorType, ArrayList<String>?> {
    if (requestCode != 9208) {
        return KPSErrorType.NO_ERROR to null
    }
    if (resultCode == KPSErrorType.NO_ERROR.intType) {
        return KPSErrorType.NO_ERROR to null
    }
    if (resultCode == KPSErrorType.NOT_LOGGED_IN.intType) {
        return KPSErrorType.NOT_LOGGED_IN to null
    }
    if (resultCode == KPSErrorType.NO_PERMISSION.intType) {
        // The list is null when data is null or lacks this extra.
        val list = data?.getStringArrayListExtra("KPS_ARG_ACT_RESULT_DATA_KEY")
        return KPSErrorType.NO_PERMISSION to list
    }
    // Any unlisted result code, for example 5, becomes OTHER_ERROR.
    return KPSErrorType.OTHER_ERROR to null
}
