package com.renvozo.youyanapp.utils.versionUtil

import i.g.a.a.e

class RequireServerVersionFailure(private val viewModel: VersionViewModel) {

    fun invoke(throwable: Throwable) {
        e.a("requireServerVersion error = $throwable")
        viewModel.showLoading()
    }

}
