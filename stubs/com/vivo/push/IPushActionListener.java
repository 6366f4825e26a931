/* Stand-in for the vivo push SDK's action listener (see PushClient): the state code of a request. */
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
