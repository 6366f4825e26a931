/*
 * Holds two LiveData channels that BaseFragment observes. Every helper posts a LoadTipEntity to
 * loadTipStatus, and postValue lets these helpers be called from any thread. If several values are
 * posted before the main thread runs, observers receive only the last one.
 */
package com.renvozo.rensarix.core.viewmodel

import android.content.Context
import android.net.ConnectivityManager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.R
import app.env.CoreEnv
import app.load.state.LoadState
import app.load.state.LoadTipEntity

abstract class BaseViewModel : ViewModel() {

    val statusData by lazy { MutableLiveData<LoadState>() }
    val loadTipStatus by lazy { MutableLiveData<LoadTipEntity>() }

    private val statusMap = mutableMapOf<String, Int>()


    fun showEmptyDefault(
        msg: String = "暂时没有新数据~",
        picRes: Int = R.drawable.ymyy_ic_empty,
        gravity: Int = 11
    ) {
        loadTipStatus.postValue(
            LoadTipEntity(1, msg, picRes, gravity)
        )
    }

    @JvmOverloads
    fun showLoadFailed(
        msg: String = "哎呀，加载失败啦~",
        picRes: Int = R.drawable.ymyy_ic_empty,
        gravity: Int = 11
    ) {
        // A missing application or no active network counts as offline, and the network-error
        // entity replaces the caller's message.
        val isNetAvailable = CoreEnv.application?.run {
            val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            manager.activeNetworkInfo?.isAvailable ?: false
        } ?: false
        if (!isNetAvailable)
            loadTipStatus.postValue(
                LoadTipEntity(3, "哎呀，网络貌似断了", R.drawable.ymyy_ic_net_error, 0, 8)
            )
        else
            loadTipStatus.postValue(
                LoadTipEntity(2, msg, picRes, gravity)
            )
    }

    /**
     * Goes through the open showMessage so that subclass overrides also apply here.
     */
    fun showMessageDefault(msg: String = "") {
        showMessage(msg)
    }

    fun showErrorDefault(msg: String = "") {
        loadTipStatus.postValue(
            LoadTipEntity(6, msg, -1, 0, 8)
        )
    }

    open fun showContent() {
        loadTipStatus.postValue(LoadTipEntity(7, "", -1, 0, 8))
    }

    /**
     * The same instance is posted by every showLoading call.
     */
    val loadingTip = LoadTipEntity(5, "", -1, 0, 8)

    open fun showLoading() {
        loadTipStatus.postValue(loadingTip)
    }

    open fun showMessage(
        msg: String
    ) {
        loadTipStatus.postValue(
            LoadTipEntity(4, msg, -1, 0, 8)
        )
    }
}
