/*
 * Orders audio content entities ascending by their orderInParent value, for sorting lists of them.
 */
package com.zalveren.kpssdk.audio.media

import com.zalveren.kpssdk.core.models.KPSAudioContentEntity

class HandleContentNestedOrderComparator<T : KPSAudioContentEntity> : Comparator<T> {
        override fun compare(
            o1: T,
            o2: T
        ): Int {
            return compareValues(o1!!.orderInParent, o2!!.orderInParent)
        }
}
