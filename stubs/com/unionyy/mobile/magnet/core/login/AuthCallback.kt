/*
 * Stand-in for the YY account SDK ("Magnet"): the result callback of its authorisation and login
 * calls. See Magnet.
 */
package com.unionyy.mobile.magnet.core.login

interface AuthCallback {
    fun onSuccess()

    fun onFail(code: Int, message: String?)
}
