package com.sylanor.app

/**
 * Content-type function that ignores the receipt it gets and returns null for every item.
 */
internal object ReceiptsItemsNullType : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
