package org.quavetor.app.model

/**
 * The member as the disclose part keeps it.
 */
class User {
    var token: String? = null
}
