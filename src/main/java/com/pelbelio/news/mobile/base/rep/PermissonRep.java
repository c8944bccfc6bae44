package com.pelbelio.news.mobile.base.rep;

/** Whether the user may create lives. */
public class PermissonRep {
    private boolean ret;

    public boolean isRet() {
        return ret;
    }
}
