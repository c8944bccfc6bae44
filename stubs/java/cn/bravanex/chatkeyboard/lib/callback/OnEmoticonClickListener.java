// In-house emoticon / chat keyboard library (cn.bravanex.*), missing from the tree and not served:
// written from its callers (community, news, live), with only the members they call.
package cn.bravanex.chatkeyboard.lib.callback;

import cn.bravanex.emoticons.emoticons.Emoticon;

public interface OnEmoticonClickListener {
    /** An emoticon was tapped: its page set and its position in that set. */
    void onEmoticonClick(Emoticon emoticon, int pageSetIndex, int position);

    /** A key of the panel: "DELETE_OPERATION" for the delete key. */
    void onOperation(String operation);
}
