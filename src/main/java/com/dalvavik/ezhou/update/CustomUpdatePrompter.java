/*
 * XUpdate prompter that chooses the update UI by the type of the proxy's context. It wraps the
 * update proxy in CustomPrompterProxyImpl so that dialog actions reach it. A null context is
 * logged and nothing is shown.
 */
package com.dalvavik.ezhou.update;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.logs.UpdateLog;
import com.xuexiang.xupdate.proxy.IPrompterProxy;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.xuexiang.xupdate.widget.UpdateDialog;

public class CustomUpdatePrompter implements IUpdatePrompter {
    /**
     * 显示版本更新对话框
     *
     * @param updateEntity  更新实体类
     * @param updateProxy   更新代理类
     * @param promptEntity  版本更新界面所需参数
     */
    @Override
    public void showPrompt(final UpdateEntity updateEntity, final IUpdateProxy updateProxy, final PromptEntity promptEntity) {
        Context context = updateProxy.getContext();
        if (context == null) {
            UpdateLog.e("showPrompt failed, context is null!");
            return;
        }

        beforeShowPrompt(updateEntity, promptEntity);

        UpdateLog.d("[DefaultUpdatePrompter] showPrompt, " + promptEntity);
        // This check must come first because a FragmentActivity is also an Activity.
        // FragmentActivity and non-Activity contexts both use CustomUpdateDialogActivity; only a
        // plain Activity gets UpdateDialog.
        if(context instanceof FragmentActivity) {
            CustomUpdateDialogActivity.show(context, updateEntity, getPrompterProxy(updateProxy), promptEntity);

        }else if(context instanceof Activity){
            UpdateDialog.newInstance(context, updateEntity, getPrompterProxy(updateProxy), promptEntity)
                    .show();
        }else{
            CustomUpdateDialogActivity.show(context, updateEntity, getPrompterProxy(updateProxy), promptEntity);
        }
    }


    /**
     * 在显示更新对话框之前的附加操作
     *
     * @param updateEntity
     * @param promptEntity
     */
    protected void beforeShowPrompt(UpdateEntity updateEntity, PromptEntity promptEntity) {
        //更新对话框界面逻辑根据实际使用情况，由实现者完成
        if (updateEntity.isForce()) {
            // Only forced updates set ignoreDownloadError; for other updates the prompt entity is
            // left as it was passed in.
            promptEntity.setIgnoreDownloadError(true);
        }
    }


    /**
     * 获取对话框代理类
     *
     * @param updateProxy
     * @return
     */
    protected IPrompterProxy getPrompterProxy(IUpdateProxy updateProxy) {
        // Builds a new wrapper on each call, so each shown prompt gets its own.
        return new CustomPrompterProxyImpl(updateProxy);
    }


    /**
     * Forwards dialog actions to the update proxy until recycle clears it. After that, each method
     * does nothing and getUrl returns "".
     */
    public class CustomPrompterProxyImpl implements IPrompterProxy {

        private IUpdateProxy mUpdateProxy;

        public CustomPrompterProxyImpl(IUpdateProxy updateProxy) {
            mUpdateProxy = updateProxy;
        }

        @Override
        public String getUrl() {
            return mUpdateProxy != null ? mUpdateProxy.getUrl() : "";
        }

        @Override
        public void startDownload(UpdateEntity updateEntity, OnFileDownloadListener downloadListener) {
            if (mUpdateProxy != null) {
                mUpdateProxy.startDownload(updateEntity, downloadListener);
            }
        }

        @Override
        public void backgroundDownload() {
            if (mUpdateProxy != null) {
                mUpdateProxy.backgroundDownload();
            }
        }

        @Override
        public void cancelDownload() {
            // Runs before the proxy check, and getUrl reads the proxy's URL only while the proxy
            // is still set; after recycle it uses "".
            _XUpdate.setIsPrompterShow(getUrl(), false);
            if (mUpdateProxy != null) {
                mUpdateProxy.cancelDownload();
            }
        }

        @Override
        public void recycle() {
            if (mUpdateProxy != null) {
                mUpdateProxy.recycle();
                // Dropping the reference turns every later call into a no-op.
                mUpdateProxy = null;
            }
        }
    }
}
