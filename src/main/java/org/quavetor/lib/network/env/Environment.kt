package org.quavetor.lib.network.env

/**
 * The server environments EnvironmentHelper can switch between.
 */
enum class Environment {
    DEV, PROD
}
