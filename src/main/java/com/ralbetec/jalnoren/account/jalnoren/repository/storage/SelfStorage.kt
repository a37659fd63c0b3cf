/*
 * Works the same way as Base64Storage, a Base64-encoded JSON map, but keeps its file in the app's
 * private files directory and is always enabled. That makes it the last fallback in DataStorage's
 * read order. Building the object and calling initData both need AccountConfig.getApp() to be
 * non-null, because the !! throws otherwise. initData loads the map, and each write rewrites the
 * whole file.
 */
package com.ralbetec.jalnoren.account.jalnoren.repository.storage

import android.util.Base64
import com.google.gson.Gson
import com.ralbetec.jalnoren.account.core.AccountConfig

class SelfStorage : IStorage {
    companion object {
        const val TAG = "SelfStorage"
    }

    private var totalDir =
        AccountConfig.getApp()!!.filesDir.absolutePath + "/keyChain/"
    private val fileName = "aif"

    private var data: MutableMap<String, String>? = null
    override fun initData() {
        // Works out the path again at init from the app's filesDir at that moment.
        totalDir =
            AccountConfig.getApp()!!.filesDir.absolutePath + "/keyChain/"
        // This sits outside the try, but readSpecifiedFileData catches its own errors and returns
        // null.
        val infoByteData = FileManager.readSpecifiedFileData(totalDir + fileName)

        try {
            val type = object :
                com.google.gson.reflect.TypeToken<MutableMap<String, String>>() {}.type

            data = Gson().fromJson(
                String(Base64.decode(infoByteData, Base64.DEFAULT)),
                type
            )
        } catch (e: Exception) {
            // A decode or parse failure deletes the file, and the store then starts empty.
            FileManager.deleteFile(totalDir + fileName)
        }
        if (data == null) data = mutableMapOf()
    }

    /**
     * 是否启用
     */
    override fun isEnable(): Boolean {
        return true
    }

    override fun readData(key: String): String? {
        val data = this.data
        // Returns "" before initData and null for a missing key.
        return if (data != null) data[key] else ""
    }

    override fun writeData(key: String, value: String) {
        data?.let {
            it[key] = value
            try {
                // Creates the directory and file if they are missing, then overwrites them with
                // the full map; any error is ignored.
                val file = FileManager.createFileToSdcardDir(totalDir + fileName)

                val dataJson = Base64.encodeToString(
                    Gson().toJson(it).toByteArray(),
                    Base64.DEFAULT
                )
                file.writeBytes(dataJson.toByteArray())
            } catch (e: Exception) {
            }
        }
    }


}
