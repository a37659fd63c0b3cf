/*
 * Keeps a string-to-string map in memory and mirrors it to a file on external storage, saved as
 * Base64 of the map's JSON. initData must run first: it loads the file into the map, and until
 * then data stays null, so readData returns "" and writeData does nothing. Each write rewrites the
 * whole map to the file. The store counts as enabled only when JalnorenAccountConfig.writeSDCard
 * is set and IndependentAppManager.isIndependent() is false.
 */
package com.ralbetec.jalnoren.account.jalnoren.repository.storage

import android.os.Environment
import android.util.Base64
import com.google.gson.Gson
import com.ralbetec.jalnoren.account.jalnoren.JalnorenAccountConfig
import com.ralbetec.jalnoren.account.jalnoren.manager.IndependentAppManager

class Base64Storage : IStorage {
    companion object {
        const val TAG = "Base64Storage"
    }

    private val totalDir =
        Environment.getExternalStorageDirectory().path + "/com.ralbetec.jalnoren/keyChain/"
    private val fileName = "aif"

    private var data: MutableMap<String, String>? = null

    override fun initData() {
        try {
            val infoByteData = FileManager.readSpecifiedFileData(totalDir + fileName)

            val type = object :
                com.google.gson.reflect.TypeToken<MutableMap<String, String>>() {}.type

            // Decoding runs file bytes, then Base64, then JSON text, then map; the pieces come
            // apart in the reverse order of writeData.
            data = Gson().fromJson(
                String(Base64.decode(infoByteData, Base64.DEFAULT)),
                type
            )
        } catch (e: Exception) {
            // Any failure while reading, decoding or parsing deletes the file, so a damaged file
            // is dropped and the store starts empty.
            FileManager.deleteFile(totalDir + fileName)
        }
        // Makes sure the map is non-null after init whatever parsing produced, so later writes are
        // kept.
        if (data == null) data = mutableMapOf()
    }

    /**
     * 是否启用
     */
    override fun isEnable(): Boolean {
        return JalnorenAccountConfig.writeSDCard && !IndependentAppManager.isIndependent()
    }

    override fun readData(key: String): String? {
        val data = this.data
        // Returns "" before initData and null for a missing key; DataStorage treats both as empty
        // and moves on.
        return if (data != null) data[key] else ""
    }

    override fun writeData(key: String, value: String) {
        data?.let {
            it[key] = value
            try {
                // The whole map is serialized, not only the new entry; if the file write fails,
                // the value still stays in memory.
                val dataJson = Base64.encodeToString(
                    Gson().toJson(data).toByteArray(),
                    Base64.DEFAULT
                )
                FileManager.writeDataToSpecifiedFile(totalDir + fileName, dataJson)
            } catch (e: Exception) {
            }
        }
    }
}
