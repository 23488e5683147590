package com.lanvetec.lr1975.account.account_setting

/**
 * Request code for the delete-account web view, distinct from the other request codes this screen
 * handles.
 */
const val REQ_CODE_DELETE_ACCOUNT_WEB_VIEW = 2001
