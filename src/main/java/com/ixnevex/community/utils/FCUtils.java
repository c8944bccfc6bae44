/*
 * Sends the user's content actions to the server: view and share counts for videos and Mic items,
 * like or unlike, follow or unfollow, topic and group join or leave, and deleting a published
 * item. Each action starts an Rx request on an io thread and handles the reply on the main thread.
 * The like, follow and join methods first need a logged-in user and report the outcome through an
 * OnFcCallBack2. Most subscriptions are stored in disposables, which onDestory clears, so the
 * owner should call onDestory when it goes away.
 */
package com.ixnevex.community.utils;

import android.content.Context;
import android.util.Log;

import com.ixnevex.community.bean.DeletePublishItemBean;
import com.ixnevex.community.config.ServerConfig;
import com.ixnevex.community.config.callBack.OnFcCallBack2;
import com.ixnevex.community.network.Api;
import com.ixnevex.community.pojo.MainPojo;
import com.ixnevex.fc.android.sdk.core.user.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class FCUtils {
    /**
     * Used only for the login check through UITools.toLogin.
     */
    private Context mContext;
    /**
     * Collects the Disposable returned by the request methods so onDestory can clear them
     * together.
     */
    private Disposables disposables = new Disposables();

    public FCUtils(Context context) {
        mContext = context;
    }

    public void scanVideo(int videoId) {
        // Fire-and-forget: uses ServerConfig.getUserId() with no login check, and errors are only
        // printed, so the caller gets no result.
        Disposable subscriber = Api.getInstance().service.scanVideo(ServerConfig.getUserId(), videoId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(runResult -> {
                    Log.d("info", "======更新视频浏览量====");
                }, throwable -> {
                    throwable.printStackTrace();
                });
        disposables.add(subscriber);
    }

    public void forwardVideo(int videoId) {
        // Same pattern as scanVideo, with an empty success handler.
        Disposable subscriber = Api.getInstance().service.forwardVideo(ServerConfig.getUserId(), videoId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(runResult -> {
                }, throwable -> {
                    throwable.printStackTrace();
                });
        disposables.add(subscriber);
    }

    public void scanMic(int id) {
        // Same pattern as scanVideo for a Mic item id.
        Disposable subscriber = Api.getInstance().service.scanMic(ServerConfig.getUserId(), id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(runResult -> {
                    Log.d("info", "======更新微图文浏览量====");
                }, throwable -> {
                    throwable.printStackTrace();
                });
        disposables.add(subscriber);
    }

    public void forwardMic(int id) {
        Disposable subscriber = Api.getInstance().service.forwardMic(ServerConfig.getUserId(), id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(runResult -> {
                }, throwable -> {
                    throwable.printStackTrace();
                });
        disposables.add(subscriber);
    }

    public void likeVideo(int id, int state, OnFcCallBack2 callBack) {
        // When toLogin returns null the method returns at once without calling callBack.
        User user = UITools.toLogin(mContext);
        if (user == null) {
            return;
        }
        // State 0 likes and reports new state 1 on success; any other state unlikes and reports 0.
        // Track is called before the request, so it records the action even if the server later
        // rejects it.
        if (state == 0) {
            Track.like(id);
            Disposable subscriber = Api.getInstance().service.likeVideo(user.getId(), id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(runResult -> {
                // Only code 200 counts as success; other codes pass the server's message to
                // onFailder, while a transport error passes a fixed message.
                if (runResult.code == 200) {
                    callBack.onSuccess("点赞成功", 1);
                } else {
                    callBack.onFailder(runResult.message);
                }
            }, throwable -> {
                callBack.onFailder("操作失败");
                throwable.printStackTrace();
            });
            disposables.add(subscriber);
        } else {
            Track.disLike(id);
            Disposable subscriber = Api.getInstance().service.deLikeVideo(user.getId(), id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(runResult -> {
                if (runResult.code == 200) {
                    callBack.onSuccess("取消点赞成功", 0);
                } else {
                    callBack.onFailder(runResult.message);
                }
            }, throwable -> {
                callBack.onFailder("操作失败");
                throwable.printStackTrace();
            });
            disposables.add(subscriber);
        }
    }

    /**
     * 删除发布的内容
     */
    public void deletePublishItem(MainPojo item){
        // On code 200 the deleted item's id, matrixId and type are posted on the default EventBus;
        // no login check is made and errors are ignored.
        Api.getInstance().service.deletePublishItem(item.type, item.id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(runResult -> {
            if (runResult.code == 200) {
                DeletePublishItemBean deletePublishItemBean = new DeletePublishItemBean();
                deletePublishItemBean.setId(item.id);
                deletePublishItemBean.setMatrixID(item.matrixId);
                deletePublishItemBean.setType(item.type);
                EventBus.getDefault().post(deletePublishItemBean);
            }
            }, throwable -> {
        });
    }

    public void likeMic(int id, int state, OnFcCallBack2 callBack) {
        // Mirrors likeVideo against the Mic endpoints, with the same login check, state rule and
        // callback values.
        User user = UITools.toLogin(mContext);
        if (user == null) {
            return;
        }
        if (state == 0) {
            Track.like(id);
            Disposable subscriber = Api.getInstance().service.likeMic(user.getId(), id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(runResult -> {
                if (runResult.code == 200) {
                    callBack.onSuccess("点赞成功", 1);
                } else {
                    callBack.onFailder(runResult.message);
                }
            }, throwable -> {
                callBack.onFailder("操作失败");
                throwable.printStackTrace();
            });
            disposables.add(subscriber);
        } else {
            Track.disLike(id);
            Disposable subscriber = Api.getInstance().service.deLikeMic(user.getId(), id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(runResult -> {
                if (runResult.code == 200) {
                    callBack.onSuccess("取消点赞成功", 0);
                } else {
                    callBack.onFailder(runResult.message);
                }
            }, throwable -> {
                callBack.onFailder("操作失败");
                throwable.printStackTrace();
            });
            disposables.add(subscriber);
        }
    }

    /**
     * 关注或取消关注
     *
     * @param followID
     * @param state   0表示关注 其他表示取消关注
     */
    public void followCommunity(int followID, int state, OnFcCallBack2 callBack) {
        User user = UITools.toLogin(mContext);
        if (user == null) {
            return;
        }
        // The reported state is fixed at 1 after a follow and 0 after an unfollow, not read from
        // the response.
        if (state == 0) {
            Disposable subscriber = Api.getInstance().service.followCommunity(user.getId(), followID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(runResult -> {
                if (runResult.code == 200) {
                    callBack.onSuccess("关注成功", 1);
                } else {
                    callBack.onFailder(runResult.message);
                }
            }, throwable -> {
                callBack.onFailder("操作失败");
                throwable.printStackTrace();
            });
            disposables.add(subscriber);
        } else {
            Disposable subscriber = Api.getInstance().service.deFollowCommunity(user.getId(), followID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(runResult -> {
                if (runResult.code == 200) {
                    callBack.onSuccess("取消关注成功", 0);
                } else {
                    callBack.onFailder(runResult.message);
                }
            }, throwable -> {
                callBack.onFailder("操作失败");
                throwable.printStackTrace();
            });
            disposables.add(subscriber);
        }
    }

    /**
     * 加入话题
     *
     * @param topicID
     * @param state   0表示加入 其他表示退出
     */
    public void joinTopic(int topicID, int state, OnFcCallBack2 callBack) {
        User user = UITools.toLogin(mContext);
        if (user == null) {
            return;
        }
        // As in followCommunity, the reported state is fixed: 1 after joining and 0 after
        // quitting.
        if (state == 0) {
            Disposable subscriber = Api.getInstance().service.joinTopic(user.getId(), topicID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(runResult -> {
                if (runResult.code == 200) {
                    callBack.onSuccess("加入成功", 1);
                } else {
                    callBack.onFailder(runResult.message);
                }
            }, throwable -> {
                callBack.onFailder("操作失败");
                throwable.printStackTrace();
            });
            disposables.add(subscriber);
        } else {
            Disposable subscriber = Api.getInstance().service.quitTopic(user.getId(), topicID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(runResult -> {
                if (runResult.code == 200) {
                    callBack.onSuccess("已退出话题", 0);
                } else {
                    callBack.onFailder(runResult.message);
                }
            }, throwable -> {
                callBack.onFailder("操作失败");
                throwable.printStackTrace();
            });
            disposables.add(subscriber);
        }
    }

    /**
     * 加入圈子
     *
     * @param groupID
     * @param state   0或3时加入 其他表示退出
     */
    public void joinGroup(int groupID, int state, OnFcCallBack2 callBack) {
        User user = UITools.toLogin(mContext);
        if (user == null) {
            return;
        }
        // Unlike the other toggles, a successful join reports result.data.state from the server
        // instead of a fixed 1, so the caller gets the state the server returned; leaving still
        // reports 0.
        if (state == 0 || state == 3) {
            Disposable subscriber = Api.getInstance().service.joinGroup(user.getId(), groupID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                if (result.code == 200) {
                    callBack.onSuccess("加入成功", result.data.state);
                } else {
                    callBack.onFailder(result.message);
                }
            }, throwable -> {
                callBack.onFailder("操作失败");
                throwable.printStackTrace();
            });
            disposables.add(subscriber);
        } else {
            Disposable subscriber = Api.getInstance().service.quitGroup(user.getId(), groupID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                if (result.code == 200) {
                    callBack.onSuccess("已退出圈子", 0);
                } else {
                    callBack.onFailder(result.message);
                }
            }, throwable -> {
                callBack.onFailder("操作失败");
                throwable.printStackTrace();
            });
            disposables.add(subscriber);
        }
    }

    public void onDestory() {
        // Hands the stored subscriptions to disposables.clear(); call it when the owner is
        // destroyed.
        disposables.clear();
    }
}
