/*
 * Small java.io.File helpers that the storage classes use to read, create, overwrite and delete
 * their data files by absolute path. Reads return null when the file is missing or reading fails.
 * Writes create missing parent directories and the file first, and they ignore any errors.
 */
package com.ralbetec.jalnoren.account.jalnoren.repository.storage

import java.io.File
import java.io.IOException

/**
 * Description: 文件管理
 */
object FileManager {

     fun readSpecifiedFileData(pathName: String): ByteArray? {
         try {
             val file = File(pathName)
             if (file.exists()) {
                 return file.readBytes()
             }
         }catch (e:Exception){e.printStackTrace()}
        return null
    }

     fun writeDataToSpecifiedFile(pathName: String, into: String) {
         try {
             val file: File = createFileToSdcardDir(pathName)
             val byte = into.toByteArray()
             // writeBytes replaces any earlier content of the file.
             file.writeBytes(byte)
         }catch (e:Exception){}

    }

     @Throws(IOException::class)
     fun createFileToSdcardDir(pathName: String): File {
        val file = File(pathName)
        // An existing file is returned unchanged; only a missing one is created, after its parent
        // directories.
        if (!file.exists()) {
            val temDir = file.parentFile
            if (temDir != null && !temDir.exists()) {
                temDir.mkdirs()
            }
            file.createNewFile()
        }
        return file
    }
     fun deleteFile(pathName: String) {
        val file = File(pathName)
        // Only regular files are deleted; directories and missing paths are left alone.
        if (file.isFile && file.exists()) {
            val f = file.absoluteFile
            f.delete()
        }
    }

}
