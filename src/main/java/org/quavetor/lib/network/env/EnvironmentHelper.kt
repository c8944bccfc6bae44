/*
 * Saves a chosen environment name to preferences and maps a stored name to an Environment value.
 * The API URL comes from the SDK Config base URL, with a slash appended.
 */
package org.quavetor.lib.network.env

import com.ixnevex.fc.android.sdk.core.config.Config
import org.quavetor.lib.utils.PreUtil

object EnvironmentHelper {

    private const val KEY_ENV: String = "ENV"

    private val environment: String
        get() {
            val value = PreUtil("SP_COOKIE").getValue(KEY_ENV, String::class, "")
            return value as String
        }

    fun changeEnvironment(envName: String) {
        PreUtil.setValue(KEY_ENV, envName)
    }

    /**
     * 需加斜杠 *
     */
    fun getApiUrl(): String = Config.instance.baseUrl + "/"

    /**
     * A null or empty name falls back to "prod", and matching ignores case. For example, "Dev"
     * gives DEV, and "staging" matches neither name, so it also gives PROD.
     */
    private fun matchEnv(localEnv: String?): Environment {
        val env = if (localEnv.isNullOrEmpty()) "prod" else localEnv
        return when {
            env.equals(Environment.DEV.name, true) -> Environment.DEV
            env.equals(Environment.PROD.name, true) -> Environment.PROD
            else -> Environment.PROD
        }
    }
}
