/*
 * Sorts audio content entities in ascending orderInParent order, comparing the two values with
 * compareValues.
 */
package com.zalveren.kpssdk.audio.media

import com.zalveren.kpssdk.core.models.KPSAudioContentEntity

class HandleContentOrderComparator<T : KPSAudioContentEntity> : Comparator<T> {
    override fun compare(
        o1: T,
        o2: T
    ): Int {
        return compareValues(o1.orderInParent, o2.orderInParent)
    }
}
