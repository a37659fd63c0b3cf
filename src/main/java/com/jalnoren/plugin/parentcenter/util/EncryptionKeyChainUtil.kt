/*
 * Keeps string key-value pairs in named files, each stored as a Base64-encoded JSON object. The
 * files sit in a directory picked once when the object is first used: the public keyChain folder
 * if SDCardUtil.readSDCard() returns true, otherwise the private path. Each file's map is cached
 * in fileInfoCache after it is first loaded. Reads and writes go through getFileMap, which loads
 * lazily, or reads from disk again when forceReload is true. Each put changes the cached map and
 * rewrites the whole file.
 */
package com.jalnoren.plugin.parentcenter.util

import android.text.TextUtils
import android.util.Base64
import com.jalnoren.app.C
import com.jalnoren.utils.SDCardUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.IOException
import kotlin.io.readBytes
import kotlin.io.writeBytes

/**
 * @desc：加密的钥匙串
 */
object EncryptionKeyChainUtil {

    const val CASE_CODE = "0001"

    const val ELSE_CODE = "0002"

    const val GOTO_CODE = "0003"

    const val AIF_EXTENSION = "aif"

    /**
     * 钥匙串存储路径
     * 公共目录下的钥匙串目录
     */
    private val keyChainPublicDir: String = C.Path.PUBLIC_PATH + "keyChain" + "/"
    /**
     * 钥匙串存储路径
     * 私有目录下的钥匙串目录
     */
    private val keyChainSelfDir: String = C.Path.SELF_PATH

    /**
     * 获取钥匙串的目录：公共目录 or 私有目录
     */
    private var currentKeyChainDir = if (SDCardUtil.readSDCard()) keyChainPublicDir else keyChainSelfDir

    /**
     * 存储文件数据信息
     */
    private val fileInfoCache: MutableMap<String, MutableMap<String, String>> = LinkedHashMap()

    /**
     * 从文件中读取数据
     *
     * @param fileName 文件名
     */
    private fun readSpecifiedFileData(fileName: String): MutableMap<String, String>? {
        var data: MutableMap<String, String>? = null
        try {
            // The name is added straight onto the directory string, with no separator in between.
            val file = File(currentKeyChainDir + fileName)
            if (file.exists()) {
                val buffer = file.readBytes()
                try {
                    //将文件转为字符串
                    val type = object : TypeToken<MutableMap<String, String>>() {}.type
                    // Decoding runs in its own try, so Base64 or JSON that cannot be read deletes
                    // the file and leaves data null; the caller then starts from an empty map, and
                    // the next put writes a new file.
                    val decodeBzFileInfo = String(Base64.decode(buffer, Base64.DEFAULT))
                    data = Gson().fromJson<MutableMap<String, String>>(decodeBzFileInfo, type)
                } catch (e: Exception) {
                    deleteFile(fileName)
                }
            }
        } catch (e: Exception) {
            // Errors while reading the file are only printed, and null is returned.
            e.printStackTrace()
        }
        return data
    }

    /**
     * 获取钥匙串中的数据
     *
     * @param fileName 文件名
     * @param key      文件中包含的数据的key
     */
    fun getValue(fileName: String, key: String): String {
        return getValue(false, fileName, key, "")
    }

    /**
     * 向钥匙串中存储数据
     *
     * @param fileName 文件名
     * @param key      数据的key
     * @param value    数据
     */
    fun putValue(fileName: String, key: String, value: String) {
        putValue(false, fileName, key, value)
    }

    /**
     * 获取钥匙串中的数据
     *
     * @param fileName     文件名
     * @param key          文件中包含的数据的key
     * @param defaultValue 默认值
     */
    fun getValue(fileName: String, key: String, defaultValue: String): String {
        return getValue(false, fileName, key, defaultValue)
    }

    /**
     * 向钥匙串中存储数据
     *
     * @param forceReload 是否强制重新读取文件中的数据（为了获取新的数据）
     * @param fileName    文件名
     * @param key         数据的key
     * @param value       数据
     */
    fun putValue(forceReload: Boolean, fileName: String, key: String, value: String) {
        // The map returned is the cached instance, so setting the key changes the cache directly.
        val map = getFileMap(forceReload, fileName)
        map[key] = value
        fileInfoCache[fileName] = map
        // The whole map is rewritten: after put a=1 and then put b=2 on one file, the file holds
        // both pairs.
        writeFileData(fileName, map)
    }

    /**
     * 获取信息
     *
     * @param forceReload  是否强制重新读取文件中的数据（为了获取新的数据）
     * @param fileName     文件名
     * @param key          文件中包含的数据的key
     * @param defaultValue 默认值
     */
    fun getValue(forceReload: Boolean, fileName: String, key: String, defaultValue: String): String {
        val value = getValueOrEmpty(forceReload, fileName, key)
        // A stored empty string is treated like a missing key and also yields the default.
        return if (TextUtils.isEmpty(value)) {
            defaultValue
        } else {
            value
        }
    }

    /**
     * 获取信息
     *
     * @param forceReload 是否强制重新读取文件中的数据（为了获取新的数据）
     * @param fileName    文件名
     * @param key         文件中包含的数据的key
     */
    fun getValueOrEmpty(forceReload: Boolean, fileName: String, key: String): String {
        return getFileMap(forceReload, fileName)[key] ?: ""
    }

    /**
     * 获取文件内容
     */
    private fun getFileMap(forceReload: Boolean, fileName: String): MutableMap<String, String> {
        var map = fileInfoCache[fileName]
        if (forceReload) {
            // A forced reload replaces the cached map even when the file is missing, and in that
            // case the entry becomes an empty map.
            map = readSpecifiedFileData(fileName)
        } else {
            if (map == null) {
                map = readSpecifiedFileData(fileName)
            }
        }
        // An empty map is cached for a missing or broken file, so later non-forced reads do not
        // touch the disk again.
        fileInfoCache[fileName] = map ?: mutableMapOf()
        return fileInfoCache[fileName] ?: mutableMapOf()
    }

    /**
     * 删除钥匙串中指定名字的文件
     *
     * @param fileName 文件名
     */
    fun deleteFile(fileName: String) = File(currentKeyChainDir + fileName).run {
        // Only a regular file is removed, and the cached map for that name is left as it is, so
        // non-forced reads still return the old values.
        if (this.isFile)
            if (this.exists()) {
                absoluteFile.delete()
            }
    }

    /**
     * 向文件中写数据
     *
     * @param fileName 文件名
     * @param map      要写入的数据
     */
    private fun writeFileData(fileName: String, map: MutableMap<String, String>?) {
        if (map == null) {
            return
        }
        try {
            val file = prepareFile(fileName)
            file.writeBytes(Base64.encodeToString(Gson().toJson(map).toByteArray(), Base64.DEFAULT).toByteArray())
        } catch (e: Exception) {
        }
    }

    /**
     * 准备文件
     *
     * @param fileName 文件名
     */
    @Throws(IOException::class)
    private fun prepareFile(fileName: String) = File(currentKeyChainDir + fileName).run {
        // An existing file is reused and writeBytes replaces its contents; for a new file, the
        // parent folders are created first.
        if (!this.exists()) {
            val parentDir = this.parentFile
            if (parentDir != null && !parentDir.exists()) {
                parentDir.mkdirs()
            }
            this.createNewFile()
        }
        return@run this
    }

}
