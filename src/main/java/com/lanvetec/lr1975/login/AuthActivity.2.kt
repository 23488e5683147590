package com.lanvetec.lr1975.login

/**
 * Key under which the screen that opened login is passed along, so later steps can tell where
 * login started.
 */
const val LOGIN_SOURCE = "LOGIN_SOURCE"
