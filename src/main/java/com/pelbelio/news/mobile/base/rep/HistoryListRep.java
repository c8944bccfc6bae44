/*
 * Wraps a history page in two levels: the outer code and message, then Page with the lives and a
 * total. Callers reach the lives through getData().getData(), and either level can be null.
 */
package com.pelbelio.news.mobile.base.rep;

import com.pelbelio.news.mobile.base.entity.History;

import java.util.List;

/** A page of the user's lives. */
public class HistoryListRep {
    private int code;
    private String msg;
    private Page data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Page getData() {
        return data;
    }

    public static class Page {
        private List<History> data;
        private int total;

        public List<History> getData() {
            return data;
        }

        public int getTotal() {
            return total;
        }
    }
}
