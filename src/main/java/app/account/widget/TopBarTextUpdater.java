package app.account.widget;

import android.text.TextUtils;
import android.view.View;

import com.renvozo.library.account.widget.MeltaZaTopBar;

import account.sdk.res.ColorRes;

public class TopBarTextUpdater implements Runnable {

    public final MeltaZaTopBar topBar;
    public final CharSequence text;
    public final String colorFlag;

    public TopBarTextUpdater(MeltaZaTopBar topBar, CharSequence text, String colorFlag) {
        this.topBar = topBar;
        this.text = text;
        this.colorFlag = colorFlag;
    }

    @Override
    public void run() {
        topBar.rightTitleView.setVisibility(View.VISIBLE);
        topBar.rightTitleView.setText(text);

        // A non-empty colorFlag must be numeric, or parseInt throws. Only non-1 values set the
        // static sDebug, which every top bar shares; flag 1 leaves it as it was.
        if (!TextUtils.isEmpty(colorFlag) && Integer.parseInt(colorFlag) == 1) {
            // 标记为 1 时显示灰色
            topBar.rightTitleView.setTextColor(topBar.getResources().getColor(ColorRes.account_color_dddddd));
        } else {
            // 其他情况下显示正常文案
            MeltaZaTopBar.sDebug = true;
            topBar.rightTitleView.setTextColor(topBar.getResources().getColor(ColorRes.color333333));
        }
    }
}
