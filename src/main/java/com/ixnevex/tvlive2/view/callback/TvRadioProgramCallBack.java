package com.ixnevex.tvlive2.view.callback;

import com.ixnevex.tvlive2.data.RadioProgram;
import com.ixnevex.tvlive2.data.TvProgramData;

/** A tap on a schedule row, TV or radio. */
public interface TvRadioProgramCallBack {
    void ItemClick(int position, TvProgramData.DataBean.ListBean data);

    void RadioItemClick(int position, RadioProgram.DataBean.ListBean data);
}
