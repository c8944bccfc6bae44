package com.ixnevex.fc.usercenter.utils

import com.ixnevex.fc.android.sdk.core.user.User

/** The user's portrait, or the site's default avatar when the user has none. */
fun User.getPortraitImg(): Any? = if (portrait.isNullOrEmpty()) SaasConfig.defaultAvatar else portrait
