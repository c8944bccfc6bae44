/*
 * Values a KillProcessCallback returns to pick how the post-install process kill is handled.
 */
package com.ixnevex.smf.hotfix.entry

enum class KillProcessKind{
    Default, // 默认的处理流程
    Immediate, // 立即处理
    Custom,
}
