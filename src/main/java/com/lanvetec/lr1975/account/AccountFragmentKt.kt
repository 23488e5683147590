/*
 * Int codes for account list row types and account states. The four state values 100–103 equal the
 * matching SECTION_TYPE_ACCOUNT_* row values.
 */
@file:JvmName("AccountFragmentKt")

package com.lanvetec.lr1975.account

const val SECTION_TYPE_ACCOUNT = 0
const val SECTION_TYPE_CATEGORY = 1
const val SECTION_TYPE_ITEM = 2
const val SECTION_TYPE_VERSION = 3

const val SECTION_TYPE_ACCOUNT_VISITOR = 100
const val SECTION_TYPE_ACCOUNT_UN_VALID = 101
const val SECTION_TYPE_ACCOUNT_VALID = 102
const val SECTION_TYPE_ACCOUNT_VIP = 103

const val ACCOUNT_STATE_EMPTY = 100
const val ACCOUNT_STATE_UN_VALID = 101
const val ACCOUNT_STATE_VALID = 102
const val ACCOUNT_STATE_VIP = 103
