/*
 * Tracks whether a cellular network with internet capability is available and publishes the result
 * as a shared LiveData. register sets the connectivity manager and then requests a cellular
 * network with a fresh callback. Before that it unregisters any callback left from an earlier
 * call, so only one callback stays active. The callback methods read the network's capabilities
 * and post true or false to networkAvailable.
 */
package app.account.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.renvozo.library.account.util.MeltaZaLog
import androidx.lifecycle.MutableLiveData

class NetworkStateReceiver : ConnectivityManager.NetworkCallback() {
  companion object {
    var registeredCallback: NetworkStateReceiver? = null
    /**
     * It is set in register before the permission check, so it is initialised even when no
     * callback is registered. checkNetworkState must not run before register has set it.
     */
    lateinit var connManager: ConnectivityManager
    @JvmField
    val networkAvailable: MutableLiveData<Boolean> = MutableLiveData()

    @JvmStatic
    @SuppressLint("MissingPermission")
    fun register(context: Context) {
      try {
        connManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Without CHANGE_NETWORK_STATE the method returns early: no request is made, and any
        // earlier callback stays registered.
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.CHANGE_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
          if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("AccountNetworkStateReceiver has no permission")
          }
          return
        }
        // Unregistering the old callback first stops repeated register calls from piling up
        // duplicate requests.
        val previous = registeredCallback
        if (previous != null) {
          connManager.unregisterNetworkCallback(previous)
        }
        val callback = NetworkStateReceiver()
        val request = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build()
        connManager.requestNetwork(request, callback)
        registeredCallback = callback
      } catch (ex : Exception) {
        ex.printStackTrace()
      }
    }
  }

  @SuppressLint("MissingPermission")
  fun checkNetworkState(network: Network) {
    // A network with no capabilities gives null here, which is posted as false. postValue hands
    // the value over to the main thread, so it can be called from the callback's thread.
    val isConnected = connManager.getNetworkCapabilities(network)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    MeltaZaLog.debug("AccountNetworkStateReceiver: checkNetworkState $isConnected")
    networkAvailable.postValue(isConnected ?: false)
  }

  override fun onAvailable(network: Network) {
    super.onAvailable(network)
    if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
      MeltaZaLog.debug("AccountNetworkStateReceiver: onAvailable $network")
    }
    checkNetworkState(network)
  }

  override fun onLost(network: Network) {
    super.onLost(network)
    if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
      MeltaZaLog.debug("AccountNetworkStateReceiver: onLost")
    }
    // The same check runs on loss. A lost network usually reports no capabilities, so false is
    // posted.
    checkNetworkState(network)
  }
}
