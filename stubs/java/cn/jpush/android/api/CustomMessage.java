// Stand-in for the JPush SDK (cn.jpush.android), which no registry serves: only the members the app calls.
package cn.jpush.android.api;

/** A custom (in-app, not shown) message; [extra] is the JSON the sender attached. */
public class CustomMessage {
    public String messageId;
    public String message;
    public String extra;
}
