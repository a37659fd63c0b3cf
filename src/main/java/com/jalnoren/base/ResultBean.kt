/*
 * Generic holder pairing a code string, optional info text and a payload.
 */
package com.jalnoren.base

data class ResultBean<T>(val code: String, val info: String?, val data: T) {
}
