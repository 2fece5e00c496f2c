package com.sylanor.app

/**
 * Turns a key function on receipts into one taking an index, using the captured list.
 */
internal class ReceiptsItemsKey(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
