package app.lib.medical.common.base.indicator.abs;

/**
 * A navigator that a MagicIndicator hosts; it is told when it is attached to and detached from
 * the indicator.
 */
public interface Navigator {

    void onAttach();

    void onDetach();
}
