/*
 * Passes the login page number between screens by storing the whole object as a Serializable extra
 * under KEY, in a Bundle or an Intent; the deSerialize pair reads it back from that key.
 */
package com.renvozo.library.account.open

import android.content.Intent
import android.os.Bundle
import java.io.Serializable

class LoginArguments(
    var page: Int
) : Serializable {

    fun serialize(bundle: Bundle) {
        bundle.putSerializable(KEY, this)
    }

    fun serialize(intent: Intent) {
        intent.putExtra(KEY, this)
    }

    companion object {

        const val KEY = "login_arguments"

        @JvmStatic
        fun deSerialize(intent: Intent): LoginArguments {
            // The cast to a non-null type throws if the extra is absent or of another type, so
            // call this only after serialize wrote KEY.
            return intent.getSerializableExtra(KEY) as LoginArguments
        }

        @JvmStatic
        fun deSerialize(bundle: Bundle): LoginArguments {
            return bundle.getSerializable(KEY) as LoginArguments
        }

    }
}
