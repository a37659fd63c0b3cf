/*
 * Immutable record of one SDK entry: its name, version and status text.
 */
package com.jalnoren.plugin.debugsystem.bean

data class SdkLogBean(val name: String , val version: String , val status: String)
