/*
 * Compares audio content entities by orderInParent, so sorted lists follow ascending parent order.
 */
package com.zalveren.kpssdk.audio.media

import com.zalveren.kpssdk.core.models.KPSAudioContentEntity

class PlayingOrderComparator<T : KPSAudioContentEntity> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(o1.orderInParent, o2.orderInParent)
    }
}
