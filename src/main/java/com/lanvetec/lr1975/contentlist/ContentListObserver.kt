/*
 * Wraps a Kotlin lambda as a LiveData Observer that forwards each change to it, taking equality
 * and hash code from the wrapped function so two wrappers of one lambda compare equal.
 */
package com.lanvetec.lr1975.contentlist

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ContentListObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun equals(other: Any?): Boolean {
        // Any Observer that also exposes a function delegate counts as equal when the delegates
        // match, not only instances of this class.
        return other is Observer<*> &&
                other is FunctionAdapter &&
                this.functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return this.functionDelegate.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> {
            return function
        }
}
