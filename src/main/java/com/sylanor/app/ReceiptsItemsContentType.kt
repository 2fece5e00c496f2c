package com.sylanor.app

/**
 * Adapts a content-type function on receipts to one taking an index, reading the item at that
 * index from the captured list.
 */
internal class ReceiptsItemsContentType(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    /**
     * An index outside items throws rather than returning a type.
     */
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
