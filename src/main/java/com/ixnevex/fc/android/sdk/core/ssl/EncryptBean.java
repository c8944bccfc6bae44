package com.ixnevex.fc.android.sdk.core.ssl;

import java.util.HashMap;
import java.util.Map;

/**
 * Whether a request's body is to be encrypted, as the header EncryptInterceptor reads.
 */
public class EncryptBean {
    static final String HEADER = "encrypt";
    private boolean encrypt;

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public Map<String, String> getEncryptHeader() {
        Map<String, String> headers = new HashMap<>();
        headers.put(HEADER, encrypt ? "1" : "0");
        return headers;
    }
}
