/*
 * Downloads a file over HTTP into a fixed folder inside the app's external files directory and
 * reports the result through an Observable. downloadFile first creates the local file, then
 * streams the response body into it. The request sends the access token from GlobalPreferences
 * under the injected header key. The work runs when the Observable is subscribed, on the thread
 * that subscribes. I/O failures are printed and passed to the emitter's onError, while a completed
 * download emits true.
 */
package com.dorrito.profile.orders

import android.app.Application
import com.veldazo.android.serviceprovider.annotations.AuthorizationHeaderKey
import com.veldazo.commons.GlobalPreferences
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import javax.inject.Inject

class FileDownloader @Inject constructor(
    private val application: Application,
    @AuthorizationHeaderKey private val authorizationHeaderKey: String,
    private val globalPreferences: GlobalPreferences
) {
    fun downloadFile(fileUrl: String, fileName: String): Observable<Boolean> {
        // If the file cannot be created, the chain stops before any network request is made.
        return Observable.create { emitter ->
            try {
                val localFile =
                    createLocalFile(fileName, emitter)
                writeDataToLocalFile(fileUrl, localFile, emitter)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                emitter.onError(e)
            } catch (e: MalformedURLException) {
                e.printStackTrace()
                emitter.onError(e)
            } catch (e: IOException) {
                e.printStackTrace()
                emitter.onError(e)
            }
        }
    }

    private fun writeDataToLocalFile(fileUrl: String?, localFile: File, emitter: ObservableEmitter<Boolean>) {
        val httpURLConnection = URL(fileUrl).openConnection() as HttpURLConnection
        httpURLConnection.setRequestProperty(authorizationHeaderKey, globalPreferences.accessToken)
        httpURLConnection.connect()
        // Both streams are closed and the connection released, also when a read or write fails.
        try {
            httpURLConnection.inputStream.use { inputStream ->
                FileOutputStream(localFile).use { fileOutputStream ->
                    val buffer = ByteArray(FILE_BUFFER_SIZE_MEGABYTE)
                    var bufferLength: Int
                    // read returns -1 at the end of the stream, which ends the loop. Each pass
                    // writes only the bufferLength bytes actually read, so a short final chunk
                    // adds no stale bytes from the 1 MiB buffer.
                    while (inputStream.read(buffer).also { bufferLength = it } > 0) {
                        fileOutputStream.write(buffer, 0, bufferLength)
                    }
                }
            }
        } finally {
            httpURLConnection.disconnect()
        }
        // This is reached only after the whole body is written and both streams are closed.
        emitter.onNext(true)
    }

    private fun createLocalFile(fileName: String?, emitter: ObservableEmitter<Boolean>): File {
        val defaultFilePath = application.getExternalFilesDir(null)
            .toString()
        val eceDirectory = File(defaultFilePath, LOCAL_DIRECTORY)
        // If the folder already exists, mkdir returns false and the existing path is used as is.
        eceDirectory.mkdir()
        val localFile = File(eceDirectory, fileName)
        try {
            // An existing file is kept and overwritten by the later FileOutputStream; on failure
            // the error is thrown on to downloadFile, which emits it, and no write is attempted.
            localFile.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        }
        return localFile
    }

    companion object {
        const val LOCAL_DIRECTORY = "ece"
        /**
         * 1024 * 1024 gives 1,048,576 bytes per read buffer.
         */
        private const val FILE_BUFFER_SIZE_MEGABYTE = 1024 * 1024
    }
}
