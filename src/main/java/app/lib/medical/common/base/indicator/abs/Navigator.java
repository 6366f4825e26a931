package app.lib.medical.common.base.indicator.abs;

/**
 * A navigator that a MagicIndicator hosts; it is told when it is attached to and detached from
 * the indicator, and follows the page moves that the indicator passes on.
 */
public interface Navigator {

    void onAttach();

    void onDetach();

    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    default void onPageSelected(int position) {
    }

    default void onPageScrollStateChanged(int state) {
    }
}
