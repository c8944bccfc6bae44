// Stand-in for MagicIndicator 1.x (net.lucode.hackware.magicindicator), not served by Maven Central:
// the members this project calls, written from its callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A title view that tells where its content (the text) lies inside it. */
public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
