// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), which no registry serves: only the members the app calls.
package com.tencent.mm.opensdk.modelbase;

/** WeChat's answer to a request. */
public class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;
    /** The kind of the answered request (BaseReq.getType()). */
    public int type;

    public int getType() {
        return type;
    }

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
        int ERR_AUTH_DENIED = -4;
        int ERR_UNSUPPORT = -5;
    }
}
