package app.lib.medical.common.base.indicator.buildins.commonnavigator.abs;

import app.lib.medical.common.base.indicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The mark under a navigator's titles: it gets the titles' positions and follows the pager.
 */
public interface PagerIndicator {

    void setPositionDataList(List<PositionData> positionDataList);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
