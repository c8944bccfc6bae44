// In-house emoticon / chat keyboard library (cn.bravanex.*), missing from the tree and not served:
// written from its callers (community, news, live), with only the members they call.
package cn.bravanex.emoticions.xlh;

import cn.bravanex.emoticons.emoticons.Emoticon;
import cn.bravanex.emoticons.emoticons.ResolverFactory;

import java.util.List;

public class XlhResolverFactory implements ResolverFactory {
    public static XlhResolverFactory create() {
        return new XlhResolverFactory();
    }

    @Override
    public List<Emoticon> getEmoticons() {
        return XlhEmoticonUtils.getEmoticonList();
    }
}
