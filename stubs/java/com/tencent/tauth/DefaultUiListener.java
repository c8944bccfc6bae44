// Stand-in for the QQ Open SDK (com.tencent.tauth), which no registry serves: only the members the app calls.
package com.tencent.tauth;

/** An IUiListener that ignores every event; override the ones wanted. */
public class DefaultUiListener implements IUiListener {
    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onWarning(int code) {
    }
}
