/*
 * Content-type function that ignores its argument and returns null for every item.
 */
package com.sylanor.app

internal object RadarItemsNullType : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
