/*
 * Downloads a URL into a file and suspends until Volley reports back. It returns null on success
 * or an error message on failure.
 */
package com.zalveren.kpssdk.utils

import com.android.volley.Request
import com.android.volley.Response
import com.zalveren.kpssdk.core.KPS
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun download(url: String?, filePath: String?): String? = suspendCoroutine { cont ->
    val request = InputStreamVolleyRequest(
        Request.Method.GET,
        url,
        Response.Listener<ByteArray> { response ->
            var targetCreated = false
            try {
                val target = File(filePath)
                // The body is written to "<filePath>-kps-downloading" first and then renamed onto
                // the target.
                val tempFile = File("$filePath-kps-downloading")
                target.parentFile.mkdirs()
                tempFile.parentFile.mkdirs()
                // targetCreated is set only when this call created the file, so cleanup never
                // deletes a file that was already there.
                if (!target.exists()) targetCreated = target.createNewFile()
                if (!tempFile.exists()) tempFile.createNewFile()
                val fos = FileOutputStream(tempFile)
                fos.write(response)
                fos.close()
                // If the rename fails, success is still reported.
                if (!tempFile.renameTo(target) && targetCreated) target.delete()
                cont.resume(null)
            } catch (e: IOException) {
                if (targetCreated) File(filePath).delete()
                // Falls back to toString() when the exception has no message, so the caller always
                // gets a non-null string on failure.
                cont.resume(e.message ?: e.toString())
            } catch (e: Exception) {
                CrashReport.reportException(e)
            }
        },
        Response.ErrorListener {
            try {
               cont.resume(parseVolleyErrorMessage(it))
            } catch (e: Exception) {
               CrashReport.reportException(e)
            }
        }
    )
    // Throws NullPointerException if the queue has not been set.
    KPS.mRequestQueue!!.add(request)
}
