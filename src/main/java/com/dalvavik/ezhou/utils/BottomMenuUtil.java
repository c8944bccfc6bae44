/*
 * Builds DialogX bottom menus that share one style: a grey 16sp cancel button labelled 取消 and a
 * white background. showBottomMenu shows a single action below a custom view that holds a message.
 * showCommonBottomMenu shows a plain list; its List overload copies the list into an array and
 * calls the array version. Item clicks go to the caller's listener, if there is one, and every
 * click handler returns false to DialogX.
 */
package com.dalvavik.ezhou.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.interfaces.MenuItemTextInfoInterceptor;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;
import com.kongzue.dialogx.util.TextInfo;
import com.dalvavik.ezhou.R;

import java.util.List;

public class BottomMenuUtil {
    public static void showBottomMenu(Context context, String message, String buttonStr, OnMenuItemClickListener listener) {
        // The menu holds only the caller's button text, so there is exactly one item, at index 0.
        String[] menus = new String[]{buttonStr};
        BottomMenu.show(menus)
                .setCancelTextInfo(new TextInfo().setFontColor(context.getResources().getColor(R.color.common_hint_color)).setFontSize(16))
                .setCancelButton("取消")
                .setBackgroundColor(context.getResources().getColor(R.color.white))
                .setMenuItemTextInfoInterceptor(new MenuItemTextInfoInterceptor<BottomMenu>() {
                    @Override
                    public TextInfo menuItemTextInfo(BottomMenu dialog, int index, String text) {
                        // With one item, menus.length - 1 is 0, so the only action gets bold green
                        // 16sp text. Returning null for any other index leaves DialogX's default
                        // style.
                        if (index == menus.length - 1)
                            return new TextInfo()
                                    .setFontColor(context.getResources().getColor(R.color.common_green))
                                    .setFontSize(16)
                                    .setBold(true);
                        else
                            return null;
                    }
                })
                .setCustomView(new OnBindView<BottomDialog>(R.layout.layout_bottom_menu_content_view) {
                    @Override
                    public void onBind(BottomDialog dialog, View v) {
                        // The message is shown in tv_content of layout_bottom_menu_content_view,
                        // above the single action.
                        TextView mTextView = v.findViewById(R.id.tv_content);
                        mTextView.setText(message);
                    }
                })
                .setOnMenuItemClickListener(new OnMenuItemClickListener<BottomMenu>() {
                    @Override
                    public boolean onClick(BottomMenu dialog, CharSequence text, int index) {
                        if (listener != null) {
                            // The index is always passed as 0, which matches the single entry in
                            // menus.
                            listener.onClick(dialog, text, 0);
                        }
                        return false;
                    }
                });
    }

    public static void showCommonBottomMenu(Context context, List<String> menuStr, OnMenuItemClickListener listener) {
        // The array has the list's size and order, so a click index points back to the same
        // position in menuStr. A null list throws here.
        String[] menu = menuStr.toArray(new String[menuStr.size()]);
        showCommonBottomMenu(context,menu,listener);
    }

    public static void showCommonBottomMenu(Context context, String[] menus,  OnMenuItemClickListener listener) {
        BottomMenu.show(menus)
                .setCancelTextInfo(new TextInfo().setFontColor(context.getResources().getColor(R.color.common_hint_color)).setFontSize(16))
                .setCancelButton("取消")
                .setBackgroundColor(context.getResources().getColor(R.color.white))
                .setMenuItemTextInfoInterceptor(new MenuItemTextInfoInterceptor<BottomMenu>() {
                    @Override
                    public TextInfo menuItemTextInfo(BottomMenu dialog, int index, String text) {
                        // Every item gets the same regular, non-bold common font color, unlike the
                        // single-action menu's highlighted item.
                        return new TextInfo()
                                .setFontColor(context.getResources().getColor(R.color.common_font_color))
                                .setFontSize(16)
                                .setBold(false);
                    }
                })
                .setOnMenuItemClickListener(new OnMenuItemClickListener<BottomMenu>() {
                    @Override
                    public boolean onClick(BottomMenu dialog, CharSequence text, int index) {
                        if (listener != null) {
                            // The real click index is forwarded, so the caller can map the click
                            // back to its array or list.
                            listener.onClick(dialog, text, index);
                        }
                        return false;
                    }
                });
    }
}
