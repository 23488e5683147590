/*
 * Declares a class that only it can construct, with a nullable shared instance slot.
 */
package com.lanvetec.lr1975.webcontentlist

class WebContentListRepository private constructor() {

    companion object {

        var INSTANCE: WebContentListRepository? = null
    }
}
