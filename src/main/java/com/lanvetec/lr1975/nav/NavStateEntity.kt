/*
 * A closed set of routing results, one per content kind plus an error. The covariant T names each
 * case's payload type, a content entity, a list or a message.
 */
package com.lanvetec.lr1975.nav

import com.zalveren.kpssdk.core.models.KPSContentEntity

sealed class NavStateEntity<out T: Any> {
    class NavArticleStateEntity(val articleContent: KPSContentEntity): NavStateEntity<KPSContentEntity>()
    class NavAudioStateEntity(val audioContent: KPSContentEntity): NavStateEntity<KPSContentEntity>()
    class NavFolderStateEntity(val listContent: List<KPSContentEntity>): NavStateEntity<List<KPSContentEntity>>()
    class NavErrorStateEntity(val errMsg: String): NavStateEntity<String>()
}
