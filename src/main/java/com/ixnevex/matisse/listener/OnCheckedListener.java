package com.ixnevex.matisse.listener;

public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}
