// In-house emoticon / chat keyboard library (cn.bravanex.*), missing from the tree and not served:
// written from its callers (community, news, live), with only the members they call.
package cn.bravanex.emoticons.emoticons;

import java.util.List;

/** One emoticon set that XEmoticon can find in text. */
public interface ResolverFactory {
    List<Emoticon> getEmoticons();
}
