package com.lanvetec.lr1975

/**
 * Define a set of mutually exclusive events through enum
 * */
enum class AppEvent {
    /**
     * Raised when the user refresh succeeds but returns no user, which leads to a forced logout.
     */
    KPS_USER_EXPIRED,
    /**
     * Raised for result code 0 or any code of 500 and above.
     */
    UNKNOWN_ERROR
}
