// Stand-in for the JPush SDK (cn.jpush.android), which no registry serves: only the members the app calls. There is no push service here: a test hands a message to the receiver itself.
package cn.jpush.android.api;

/** A custom (silent) push message. */
public class CustomMessage {
    public String message;
    /** The extras JSON the sender attached. */
    public String extra;
}
