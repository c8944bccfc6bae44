/*
 * Queries the connectivity and telephony system services to report the active network's transport
 * and to sort the SIM operator code into numbered groups. A failed service lookup is printed and
 * treated like an absent service, so each function returns false or -2 instead of throwing.
 */
package me.bravanex.android.tools

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager

fun isWifiConnected(context: Context): Boolean {
    var connectivityManager: ConnectivityManager? = null
    try {
        val connectivityService = context.getSystemService(Context.CONNECTIVITY_SERVICE)
        if (connectivityService is ConnectivityManager) {
            connectivityManager = connectivityService
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // With no active network, or no capabilities for it, the function falls through to false; the
    // return inside also exits the function.
    connectivityManager?.let {
        val activeNetwork = connectivityManager.activeNetwork
        connectivityManager.getNetworkCapabilities(activeNetwork)?.also { capabilites ->
            return capabilites.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        }
    }
    return false
}

/**
 * True only when the active network has a Wi-Fi, cellular or ethernet transport; any other
 * transport on its own gives false.
 */
fun isConnected(context: Context): Boolean {
    var connectivityManager: ConnectivityManager? = null
    try {
        val connectivityService = context.getSystemService(Context.CONNECTIVITY_SERVICE)
        if (connectivityService is ConnectivityManager) {
            connectivityManager = connectivityService
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    connectivityManager?.let {
        val activeNetwork = connectivityManager.activeNetwork
        connectivityManager.getNetworkCapabilities(activeNetwork)?.also { capabilites ->
            if (
                capabilites.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                ||
                capabilites.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                ||
                capabilites.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            ) {
                return true
            }
        }
    }
    return false
}

fun getSimOperator(context: Context): Int {
    return try {
        val telephonyService = context.getSystemService(Context.TELEPHONY_SERVICE)
        val telephonyManager = if (telephonyService is TelephonyManager) {
            telephonyService
        } else null
        val operator = telephonyManager?.simOperator
        // True for both a null and an empty operator string, which map to -2.
        if (operator?.isEmpty() != false) {
            -2
        } else if (
            operator.startsWith("46000")||
                    operator.startsWith("46002")||
                    operator.startsWith("46004")||
                    operator.startsWith("46007")||
                    operator.startsWith("46008")
        ) {
            // Matching is by prefix in this order: an operator of "46001" misses the first group
            // and returns 1, and a code in no group returns -2.
            0
        } else if (
            operator.startsWith("46001")||
                    operator.startsWith("46006")||
                    operator.startsWith("46009")||
                    operator.startsWith("46010")
        ) {
            1
        } else if (
            operator.startsWith("46003")||
                    operator.startsWith("46005")||
                    operator.startsWith("46011")||
                    operator.startsWith("46012")
        ) {
            2
        } else -2
    } catch (e: Exception) {
        // Any exception from the service lookup or from reading the code also yields -2.
        e.printStackTrace()
        -2
    }
}
