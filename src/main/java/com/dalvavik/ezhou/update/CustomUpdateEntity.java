/*
 * Gson target for the version-check response: code and msg, plus a data block with the version
 * fields that CustomUpdateParser reads. Every field is a string except required.
 */
package com.dalvavik.ezhou.update;

import java.io.Serializable;

public class CustomUpdateEntity implements Serializable {

    public String code;

    public VersionInfo data;

    public String msg;

    public class VersionInfo {

        public String size;

        public String url;

        public String versionCode;

        public String versionName;

        public boolean required;

        public String about;
    }
}
