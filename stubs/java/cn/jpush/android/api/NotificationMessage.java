// Stand-in for the JPush SDK (cn.jpush.android), which no registry serves: only the members the app calls.
package cn.jpush.android.api;

/** A notification that JPush showed; its [notificationExtras] is the JSON the sender attached. */
public class NotificationMessage {
    public String msgId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
