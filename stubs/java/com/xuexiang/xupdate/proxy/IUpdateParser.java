// Stand-in for XUpdate (com.github.xuexiangjys:XUpdate, not served): the members the shell calls.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;

public interface IUpdateParser {
    UpdateEntity parseJson(String json) throws Exception;
    void parseJson(String json, IUpdateParseCallback callback) throws Exception;
    boolean isAsyncParser();
}
