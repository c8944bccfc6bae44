/*
 * Lists coin records in one of two modes chosen by the constructor. The one-argument form binds
 * CoinResp.GoldCoin entries, and the two-argument form binds WithDrawResp list entries and records
 * a type string. onBindViewHolder and getItemCount both test whether type is empty to pick a list,
 * so positions always index the list that was counted. Each row gets a title string chosen from
 * the record's numeric type, its creation time, and its amount. The amount is parsed as a float
 * and shown with a prefix and color that depend on a sign test.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.CoinResp;
import com.ixnevex.matrixnum.bean.WithDrawResp;

import java.util.ArrayList;
import java.util.List;

public class GoldRecordAdapter extends RecyclerView.Adapter<GoldRecordAdapter.GoldRecordViewHolder> {

    private List<WithDrawResp.DataBean.ListBean> listBeanList = new ArrayList<>();
    private List<CoinResp.GoldCoin> goldCoinList=new ArrayList<>();
    /**
     * Only serves as a mode switch. Null or no characters selects the coin list, and any other
     * value selects the withdraw list. Its text is never otherwise read.
     */
    private String type;

    public GoldRecordAdapter(List<CoinResp.GoldCoin> goldCoinList) {
        this.goldCoinList=goldCoinList;
    }
    public GoldRecordAdapter(List<WithDrawResp.DataBean.ListBean> listBeanList,String type) {
        this.listBeanList = listBeanList;
        this.type=type;
    }

    @Override
    public GoldRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoldRecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gold_record, parent, false));
    }

    @Override
    public void onBindViewHolder(GoldRecordAdapter.GoldRecordViewHolder holder, int position) {
        if(TextUtils.isEmpty(type)) {
            // Codes 1, 2, 4, 10 and 99 each map to their own string. Every other code, including 0
            // and negatives, gets matrix_like_embody.
            if (goldCoinList.get(position).getType() == 1) {
                holder.tv_title.setText(holder.itemView.getContext().getResources().getString(R.string.matrix_like_article_adopt));
            } else if(goldCoinList.get(position).getType() == 2){
                holder.tv_title.setText(holder.itemView.getContext().getResources().getString(R.string.matrix_like_img_adopt));
            }else if(goldCoinList.get(position).getType() == 4){
                holder.tv_title.setText(holder.itemView.getContext().getResources().getString(R.string.matrix_like_video_adopt));
            }else if(goldCoinList.get(position).getType()==10){
                holder.tv_title.setText(holder.itemView.getContext().getResources().getString(R.string.matrix_like_short_adopt));
            }else if(goldCoinList.get(position).getType()==99){
                holder.tv_title.setText(holder.itemView.getContext().getResources().getString(R.string.matrix_like_gold_modify));
            }else{
                holder.tv_title.setText(holder.itemView.getContext().getResources().getString(R.string.matrix_like_embody));
            }
            holder.tv_date.setText(goldCoinList.get(position).getCreate_time());
            // The amount arrives as a string, and parseFloat throws if it is not a number. Float
            // concatenation prints a decimal, so "5" shows as "+5.0" and "-3" as "-3.0".
            float num = Float.parseFloat(goldCoinList.get(position).getNumber());
            // Zero is not positive, so "0" shows as "0.0" with no sign and in the second color.
            if (num > 0) {
                holder.tv_glod_state.setText("+" + num);
                holder.tv_glod_state.setTextColor(Color.parseColor("#DA2B2B"));
            } else {
                holder.tv_glod_state.setText("" + num);
                holder.tv_glod_state.setTextColor(Color.parseColor("#369B0A"));
            }
        }else {
            // In this mode the sign of the record's type, not of the amount, chooses the layout. A
            // positive type gets a specific title, the "+" prefix and the first color. A type of 0
            // or less gets matrix_like_embody and the second color.
            if (listBeanList.get(position).getType() > 0) {
                if (listBeanList.get(position).getType() == 1) {
                    holder.tv_title.setText(holder.itemView.getContext().getResources().getString(R.string.matrix_like_article_adopt));
                } else if(listBeanList.get(position).getType() == 2){
                    holder.tv_title.setText(holder.itemView.getContext().getResources().getString(R.string.matrix_like_img_adopt));
                }else if(listBeanList.get(position).getType() == 4){
                    holder.tv_title.setText(holder.itemView.getContext().getResources().getString(R.string.matrix_like_video_adopt));
                }else{
                    holder.tv_title.setText(holder.itemView.getContext().getResources().getString(R.string.matrix_like_short_adopt));
                }
                holder.tv_glod_state.setTextColor(Color.parseColor("#DA2B2B"));
                // The "+" comes from the type test alone; the amount is parsed only to reformat
                // it, so "12" shows as "+12.0".
                float num = Float.parseFloat(listBeanList.get(position).getNumber());
                holder.tv_glod_state.setText("+" + num);
            } else {
                holder.tv_title.setText(holder.itemView.getContext().getResources().getString(R.string.matrix_like_embody));
                holder.tv_glod_state.setTextColor(Color.parseColor("#369B0A"));
                float num = Float.parseFloat(listBeanList.get(position).getNumber());
                holder.tv_glod_state.setText("" + num);
            }
            holder.tv_date.setText(listBeanList.get(position).getCreate_time());
        }
    }

    @Override
    public int getItemCount() {
        // Must stay in step with the branch in onBindViewHolder. In each mode the other list is
        // the empty default and is never read.
        if(TextUtils.isEmpty(type)) {
            return goldCoinList.size();
        }else {
            return listBeanList.size();
        }
    }


    class GoldRecordViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_glod_state;
        private TextView tv_title;
        private TextView tv_date;

        public GoldRecordViewHolder(View itemView) {
            super(itemView);
            tv_glod_state=itemView.findViewById(R.id.tv_glod_state);
            tv_title=itemView.findViewById(R.id.tv_title);
            tv_date=itemView.findViewById(R.id.tv_date);
        }
    }
}
