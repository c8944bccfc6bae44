// Stand-in for XUpdate (com.github.xuexiangjys:XUpdate, not served): the members the shell calls.
package com.xuexiang.xupdate.entity;

public class PromptEntity {
    private boolean ignoreDownloadError;

    public boolean isIgnoreDownloadError() { return ignoreDownloadError; }
    public PromptEntity setIgnoreDownloadError(boolean ignoreDownloadError) { this.ignoreDownloadError = ignoreDownloadError; return this; }
}
