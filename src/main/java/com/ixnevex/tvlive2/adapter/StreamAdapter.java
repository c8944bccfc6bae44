/*
 * Feeds a list of SharpnessData to an AdapterView, showing each entry's stream key in one TextView
 * per row. Rows are recycled through convertView, with the holder stored in the view's tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.ixnevex.tvlive2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnevex.tvlive2.data.SharpnessData;
import com.xw.tvlive2.R;

import java.util.ArrayList;
import java.util.List;

public class StreamAdapter extends BaseAdapter {

    private List<SharpnessData> sharpnessDatas = new ArrayList<>();

    private Context context;

    public StreamAdapter(List<SharpnessData> sharpnessDatas, Context context) {
        // Keeps the caller's list by reference, replacing the empty default list.
        this.sharpnessDatas = sharpnessDatas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return sharpnessDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return sharpnessDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow slots rather than items when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StreamViewHolder holder = null;
        if(convertView == null){
            holder = new StreamViewHolder();
            // Inflated with a null root, so the inflater applies no layout parameters from the
            // row's root element.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tv_live2_stream_layout, null);
            holder.tvStream = convertView.findViewById(R.id.tv_stream_key);
            convertView.setTag(holder);
        }else{
            holder = (StreamViewHolder) convertView.getTag();
        }
        holder.tvStream.setText(sharpnessDatas.get(position).getStreamKey());
        return convertView;
    }

    class StreamViewHolder{
        private TextView tvStream;
    }
}
