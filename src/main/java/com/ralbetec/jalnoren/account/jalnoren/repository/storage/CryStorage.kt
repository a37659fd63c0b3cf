/*
 * Each value is encrypted with AES/CBC/PKCS5Padding under a key and IV cut from the SHA-256 of the
 * package name, Base64-encoded without line breaks, and kept by key in private preferences.
 * readData and writeData call AccountConfig.getApp()!!, so they throw unless isEnable holds.
 */
package com.ralbetec.jalnoren.account.jalnoren.repository.storage

import android.content.Context
import android.util.Base64
import com.ralbetec.jalnoren.account.core.AccountConfig
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypted account storage: each value AES-encrypted (key from the app's package name) in the
 * app's private preferences "AccountCryStorage".
 */
class CryStorage : IStorage {
    private val spName = "AccountCryStorage"

    override fun initData() {
    }

    override fun isEnable(): Boolean {
        return AccountConfig.getApp() != null
    }

    override fun readData(key: String): String? {
        val sp = AccountConfig.getApp()!!.getSharedPreferences(spName, Context.MODE_PRIVATE)
        val value = sp.getString(key, null)
        // Missing, empty and undecryptable values all read back as the empty string, so callers
        // cannot tell them apart.
        if (value.isNullOrEmpty()) return ""
        return try {
            String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(value, Base64.NO_WRAP)))
        } catch (e: Exception) {
            ""
        }
    }

    override fun writeData(key: String, value: String) {
        val sp = AccountConfig.getApp()!!.getSharedPreferences(spName, Context.MODE_PRIVATE)
        val enc = Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(value.toByteArray()), Base64.NO_WRAP)
        // apply writes to disk in the background, but the in-memory preferences see the value at
        // once.
        sp.edit().putString(key, enc).apply()
    }

    private fun cipher(mode: Int): Cipher {
        val digest = MessageDigest.getInstance("SHA-256")
            .digest(AccountConfig.getApp()!!.packageName.toByteArray())
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // The 32-byte digest splits in two: bytes 0..15 are the AES-128 key and bytes 16..31 the
        // IV.
        cipher.init(mode, SecretKeySpec(digest.copyOf(16), "AES"), IvParameterSpec(digest.copyOfRange(16, 32)))
        return cipher
    }
}
