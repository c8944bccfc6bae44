/*
 * Fragments implement onKeyBack and return true to use a back press.
 */
package com.ixnevex.community.ui.web;

public interface OnFragmentBack {
    boolean onKeyBack();
}
