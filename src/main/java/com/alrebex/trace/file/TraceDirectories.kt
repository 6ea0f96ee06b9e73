/*
 * Maps report storage onto two app-private directories and lists their contents. Approved files
 * come back sorted oldest first by modification time, and unapproved files in whatever order the
 * file system returns.
 */
package com.alrebex.trace.file

import android.content.Context
import java.io.File

class TraceDirectories(private val context: Context) {

    companion object {

        private const val UNAPPROVED_DIR_NAME = "RXTrace-unapproved"
        private const val APPROVED_DIR_NAME = "RXTrace-approved"
    }

    /**
     * Resolved on each access through Context.getDir, which creates the directory when it is
     * absent.
     */
    val approvedDir: File get() = context.getDir(APPROVED_DIR_NAME, Context.MODE_PRIVATE)
    val unapprovedDir: File get() = context.getDir(UNAPPROVED_DIR_NAME, Context.MODE_PRIVATE)

    /**
     * Approved report files, oldest first.
     */
    fun listApprovedFiles(): Array<File> = this.approvedDir.listFiles()?.let {
        it.sortedWith(LastModifiedComparator()).toTypedArray()
    } ?: emptyArray()

    fun listUnapprovedFiles(): Array<File> = this.unapprovedDir.listFiles() ?: emptyArray()

    private class LastModifiedComparator : Comparator<File> {
        override fun compare(first: File, second: File): Int =
            compareValues(first.lastModified(), second.lastModified())
    }
}
