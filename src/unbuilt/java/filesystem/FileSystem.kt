/*
 * Abstracts the file operations callers need behind okio Sink and Source, so code can use SYSTEM
 * or another implementation. The @Throws annotations declare checked exceptions for Java callers.
 */
package filesystem

import okio.Sink
import okio.Source
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

interface FileSystem {
    @Throws(FileNotFoundException::class)
    fun appendingSink(file: File): Sink

    @Throws(IOException::class)
    fun delete(file: File)

    @Throws(IOException::class)
    fun deleteContents(directory: File)

    fun exists(file: File): Boolean

    @Throws(IOException::class)
    fun rename(source: File, target: File)

    fun size(file: File): Long

    @Throws(FileNotFoundException::class)
    fun sink(file: File): Sink

    @Throws(FileNotFoundException::class)
    fun source(file: File): Source

    companion object {
        @JvmField
        val SYSTEM: FileSystem = SystemFileSystem()
    }
}
