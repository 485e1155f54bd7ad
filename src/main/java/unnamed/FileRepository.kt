package unnamed

import android.content.ContentResolver
import android.provider.MediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Finds the device's documents through the media store by MIME type, newest first, as file paths.
 */
class FileRepository(private val contentResolver: ContentResolver) {

    suspend fun getAllExcelFiles(): ArrayList<String> = query(
        "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")

    suspend fun getAllPdfFiles(): ArrayList<String> = query("application/pdf")

    suspend fun getAllTextFiles(): ArrayList<String> = query(
        "text/plain", "application/msword",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document")

    private suspend fun query(vararg mimeTypes: String): ArrayList<String> = withContext(Dispatchers.IO) {
        val paths = ArrayList<String>()
        val column = MediaStore.Files.FileColumns.MIME_TYPE
        contentResolver.query(
            MediaStore.Files.getContentUri("external"), arrayOf(MediaStore.Files.FileColumns.DATA),
            mimeTypes.joinToString(" OR ") { "$column = ?" }, arrayOf(*mimeTypes),
            MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                cursor.getString(0)?.let { paths.add(it) }
            }
        }
        paths
    }
}
