package com.ixnevex.smf.hotfix.internal.core

import com.tencent.tinker.loader.app.TinkerApplication

/**
 * 应用入口，修改不要混淆
 */
internal class HotfixApplication : TinkerApplication(
    15,
    "com.ixnevex.smf.hotfix.internal.core.SMFApplicationLike",
    "com.tencent.tinker.loader.TinkerLoader",
    false,
    false
)
