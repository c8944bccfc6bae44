// Stand-in for MagicIndicator 1.x (net.lucode.hackware.magicindicator), not served by Maven Central:
// the members this project calls, written from its callers.
package net.lucode.hackware.magicindicator.abs;

/** A navigator shown by a MagicIndicator; it receives the pager's scroll events. */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();
}
