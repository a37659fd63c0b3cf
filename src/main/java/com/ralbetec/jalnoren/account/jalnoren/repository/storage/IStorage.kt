/*
 * Values are strings under string keys. readData's result is nullable, though CryStorage returns
 * an empty string instead of null.
 */
package com.ralbetec.jalnoren.account.jalnoren.repository.storage

/** One place the account data (user, baby, ucenter, bind info, orders) is kept under short keys. */
interface IStorage {
    fun initData()
    fun isEnable(): Boolean
    fun readData(key: String): String?
    fun writeData(key: String, value: String)
}
