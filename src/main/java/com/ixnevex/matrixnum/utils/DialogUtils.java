/*
 * Shows a bottom-anchored dialog for one content item, offering a follow-state toggle, a report
 * flow and cancel, and sends the chosen action through FollowUtils. One layout holds three panels
 * that are swapped by visibility: the button row, a checkable list of report reasons, and a
 * free-text panel reached from the last reason. A single instance from getInstance owns the reason
 * list and its ListViewAdapter, so every dialog shares them. A reason checked but not submitted is
 * still checked in the next dialog.
 */
package com.ixnevex.matrixnum.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.binder.adapter.ListViewAdapter;
import com.ixnevex.matrixnum.config.callBack.ViewMsgCallBack;

import java.util.ArrayList;
import java.util.List;

public class DialogUtils {
    public static DialogUtils instance;
    /**
     * Report reasons in display order. The last entry is not sent as a reason; instead, the item
     * click handler below treats position size()-1 as the way into the free-text panel.
     */
    private String[] msgItem = {"淫秽色情", "违法信息", "营销广告", "恶意攻击谩骂", "我有话要说"};
    private List<CheckBean> checkBeanList = new ArrayList<>();
    private ListViewAdapter listViewAdapter = new ListViewAdapter();

    public DialogUtils() {
        getCheckBeanList();
    }

    public static DialogUtils getInstance() {

        if (instance == null) {
            synchronized (DialogUtils.class) {
                if (instance == null) {
                    instance = new DialogUtils();
                }
            }

        }
        return instance;
    }

    private void getCheckBeanList() {
        // The list is filled only while it is empty, so the five entries are added once per
        // instance.
        if (checkBeanList == null || checkBeanList.size() < 1)
            for (String title : msgItem) {
                CheckBean childListBean = new CheckBean(title, false);
                checkBeanList.add(childListBean);

            }
    }

    /**
     * id, title, type and typeId identify the item for the follow and complaint requests. isLike
     * selects the follow button's label and is passed on as the current follow state.
     */
    public void showDialog(Context mContext, int id, String title, int type, int typeId, int isComment, int pager, int isLike, ViewMsgCallBack viewMsgCallBack) {
        Dialog dialog = new Dialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.matrix_layout_dialog, null);

        TextView tvUnsubscribe = view.findViewById(R.id.tv_unsubscribe);
        TextView tvReport = view.findViewById(R.id.tv_report);
        TextView tvCancel = view.findViewById(R.id.tv_cancle);
        LinearLayout linearListView = view.findViewById(R.id.linear_listView);
        ListView listView = view.findViewById(R.id.listView);
        TextView tvFinish = view.findViewById(R.id.tv_finish);

        listView.setAdapter(listViewAdapter);
        // The shared adapter is attached to this dialog's new ListView. The completion handler
        // below assumes getCheckBeans() lines up with checkBeanList by index.
        listViewAdapter.addList(checkBeanList);

        LinearLayout lineat_btn = view.findViewById(R.id.lineat_btn);
        LinearLayout linear_write = view.findViewById(R.id.linear_write);
        TextView text_back = view.findViewById(R.id.text_back);
        EditText edit_msg = view.findViewById(R.id.edit_msg);
        TextView text_finish = view.findViewById(R.id.text_finish);
        if (isLike == 0) {
            tvUnsubscribe.setText(mContext.getResources().getString(R.string.matrix_like_short_attent_txt));
        } else
            tvUnsubscribe.setText(mContext.getResources().getString(R.string.matrix_like_short_cancle_attent));
        //取消关注
        tvUnsubscribe.setOnClickListener(v -> {
            // With no logged-in user (null), the dialog closes and no request is made.
            User user = UITools.toLogin(mContext);

            if (user == null) {
                dialog.dismiss();
                return;
            }
            // The dialog is dismissed right after this call. The result appears as a toast from
            // the callbacks, and only success calls viewMsgCallBack.onRefresh.
            FollowUtils.matrixFollowState(mContext, id, user.getId(), isLike, null, new FollowUtils.FollowMatrixCallBack() {
                @Override
                public void onSucc(String msg) {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                   viewMsgCallBack.onRefresh();
                }

                @Override
                public void onFail(String msg) {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            });
            dialog.dismiss();
        });

        //举报
        tvReport.setOnClickListener(v -> {
            User user = UITools.toLogin(mContext);
            if (user == null) {
                dialog.dismiss();
                return;
            }
            // Reporting swaps the button row for the reason list inside the same dialog.
            linearListView.setVisibility(View.VISIBLE);
            lineat_btn.setVisibility(View.GONE);

        });
        //点击取消
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        text_back.setOnClickListener(v -> {
            linear_write.setVisibility(View.GONE);
            linearListView.setVisibility(View.VISIBLE);
        });
        //完成举报
        tvFinish.setOnClickListener(v -> {

            List<CheckBean> checkBeans = listViewAdapter.getCheckBeans();
            String userName = "";

            // Builds a comma-joined reason string with a trailing comma: with the first and third
            // reasons checked it becomes "first,third,". Each submitted reason is unchecked in the
            // shared list at the same index, so the next dialog starts clear.
            for (int i = 0; i < checkBeans.size(); i++) {
                if (checkBeans.get(i).isChecked) {
                    userName += checkBeans.get(i).getTitle() + ",";
                    checkBeanList.get(i).setChecked(false);
                }

            }
            // With nothing checked, no complaint is sent, but the dialog still closes.
            if (!TextUtils.isEmpty(userName)) {
                FollowUtils.addComplaint(mContext, id, title, type, typeId, userName);
            }

            dialog.dismiss();
        });
        text_finish.setOnClickListener(v -> {
            String trim = edit_msg.getText().toString().trim();
            // Blank input sends nothing and leaves the dialog open; a sent message also clears the
            // field.
            if (!TextUtils.isEmpty(trim)) {
                FollowUtils.addComplaint(mContext, id, title, type, typeId, trim);
                edit_msg.setText("");
                dialog.dismiss();
            }
        });

        edit_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // mutate() gives this view its own drawable state, so recoloring does not
                    // change other views using the same background. The cast requires that
                    // background to be a GradientDrawable.
                    GradientDrawable myGrad = (GradientDrawable) text_finish.getBackground().mutate();
                    myGrad.setShape(GradientDrawable.RECTANGLE);
                    myGrad.setCornerRadius(18);
                    myGrad.setColor(Config.getInstance().getThemeColor());
                    text_finish.setBackground(myGrad);
                    text_finish.setEnabled(true);
                } else {
                    // Empty text restores the default background and disables sending.
                    text_finish.setBackground(mContext.getResources().getDrawable(R.drawable.matrix_text_tucao_bg));
                    text_finish.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        listView.setOnItemClickListener((parent, view1, position, id1) -> {
            // Tapping the last row opens the free-text panel instead of toggling it. With five
            // entries, position 4 switches panels and positions 0 to 3 flip their checked state.
            if (position == checkBeanList.size() - 1) {

                linearListView.setVisibility(View.GONE);
                linear_write.setVisibility(View.VISIBLE);
            } else {
                checkBeanList.get(position).setChecked(!checkBeanList.get(position).isChecked);
                listViewAdapter.addList(checkBeanList);

            }
        });

        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // requestFeature must run before setContentView, or Android throws. The transparent
        // ColorDrawable lets the layout's own background show, and setLayout makes the dialog span
        // the full width.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.show();
    }

    /**
     * Title and checked flag for one report reason; showDialog reads isChecked directly as a
     * field.
     */
    public static class CheckBean {

        private String title;
        private boolean isChecked;

        public CheckBean(String title, boolean isChecked) {
            this.title = title;
            this.isChecked = isChecked;
        }

        public String getTitle() {
            return this.title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isChecked() {
            return this.isChecked;
        }

        public void setChecked(boolean checked) {
            this.isChecked = checked;
        }
    }
}
