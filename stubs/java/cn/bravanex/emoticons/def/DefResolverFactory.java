// In-house emoticon / chat keyboard library (cn.bravanex.*), missing from the tree and not served:
// written from its callers (community, news, live), with only the members they call.
package cn.bravanex.emoticons.def;

import cn.bravanex.emoticons.emoticons.Emoticon;
import cn.bravanex.emoticons.emoticons.ResolverFactory;

import java.util.List;

public class DefResolverFactory implements ResolverFactory {
    public static DefResolverFactory create() {
        return new DefResolverFactory();
    }

    @Override
    public List<Emoticon> getEmoticons() {
        return DefEmoticonUtils.getEmoticonList();
    }
}
