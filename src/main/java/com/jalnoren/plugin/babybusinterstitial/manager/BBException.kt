package com.jalnoren.plugin.babybusinterstitial.manager

/** A failed download of an interstitial picture. */
class BBException(message: String?) : Exception(message)
