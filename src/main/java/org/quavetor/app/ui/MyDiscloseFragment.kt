/*
 * Lists the member's own reports with a single request made while the views are set up. There is
 * no paging or refresh handling here. Rows use the same binder as the other report lists, and a
 * failure shows its message as a toast.
 */
package org.quavetor.app.ui

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import org.quavetor.app.R
import org.quavetor.app.model.Disclose
import org.quavetor.app.network.CommApi
import org.quavetor.app.util.ViewBinder
import org.quavetor.lib.network.request
import org.quavetor.lib.ui.BaseListFragment
import org.quavetor.lib.utils.ToastUtil

/**
 * The signed-in member's own reports.
 */
class MyDiscloseFragment : BaseListFragment<Disclose>() {

    override fun getItemParams() = ItemParams(R.layout.item_disclose)

    override fun onViewBind(helper: BaseViewHolder, item: Disclose) {
        ViewBinder.bindDiscloseView(helper, item, this)
    }

    override fun initViews() {
        super.initViews()
        setTitle("我的报料")
        request(CommApi.getMyDiscloses(), { putData(it) }, { ToastUtil.showToast(it.message) })
    }
}
