/*
 * Holds one account's user state (100 unless given), its id, name, avatar and sign-in method.
 */
package com.lanvetec.lr1975.account

class AccountEntity(var userState: Int = 100, var userId: String?, var userName: String?, var userAvatar:String?, var signInMethod: String)
