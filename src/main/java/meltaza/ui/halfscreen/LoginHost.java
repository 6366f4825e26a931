/*
 * Contract the half-screen fragments expect from a hosting activity: fragment navigation, top and
 * current fragment queries, and ending the flow. Callers here check instanceof LoginHost before
 * casting.
 */
package meltaza.ui.halfscreen;

import androidx.fragment.app.Fragment;

public interface LoginHost {

    /**
     * 切换页面
     */
    void showFragment(Fragment fragment);

    /**
     * 是否支持切换
     */
    boolean isSwitchable(Fragment fragment);

    /**
     * 分离 Fragment
     */
    void detachFragment(Fragment fragment);

    /**
     * 替换 Fragment
     */
    void replaceFragment(Fragment originFragment, Fragment nextFragment);

    /**
     * 结束当前流程
     */
    void finishFlow();

    /**
     * 输入的Fragment是否是最顶部的Fragment
     */
    boolean isTopFragment(Fragment fragment);

    /**
     * 获取当前的Fragment
     */
    Fragment getCurrentFragment();

    /**
     * 退栈
     */
    void popFragment(Fragment fragment);

}
