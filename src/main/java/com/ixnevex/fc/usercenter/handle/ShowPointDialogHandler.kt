/*
 * Router handler that shows a TaskDialog for a point amount from the request, on the activity
 * behind the given context.
 */
package com.ixnevex.fc.usercenter.handle

import android.app.Activity
import android.content.Context

import com.ixnevex.fc.usercenter.dialog.TaskDialog

import me.bravanex.android.router.base.DataExtras
import me.bravanex.android.router.route.Request
import me.bravanex.android.router.route.RouteHandler
import me.bravanex.android.tools.getActivity

class ShowPointDialogHandler : RouteHandler() {

    override fun handle(context: Context, request: Request) {
        // Returns without a dialog when the context has no activity; point_num defaults to 0, so a
        // missing, zero or negative value shows nothing.
        val activity: Activity = context.getActivity() ?: return
        val args = request as DataExtras<*>
        val point = args.getInt("point_num", 0)
        if (point > 0) {
            TaskDialog(activity, point).show()
        }
    }

}
