/*
 * Wraps a fragment so that run() reloads its files without a search query.
 */
package app.exceltopdf

class RefreshFilesLambda internal constructor(val fragment: FileViewFragment) {
    fun run() {
        fragment.loadFiles(null)
    }
}
