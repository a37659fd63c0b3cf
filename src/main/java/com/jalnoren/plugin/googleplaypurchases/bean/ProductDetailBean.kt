package com.jalnoren.plugin.googleplaypurchases.bean

/** A Play product as the game sees it: its SKU id and its formatted price. */
data class ProductDetailBean(val productId: String, val price: String)
