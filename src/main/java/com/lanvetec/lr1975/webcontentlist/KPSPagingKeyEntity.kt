package com.lanvetec.lr1975.webcontentlist

/**
 * The cursor of a children page: the orderInParent and id of the last child already loaded; both
 * null for the first page.
 */
class KPSPagingKeyEntity(var orderInParent: Int?, var id: String?)
