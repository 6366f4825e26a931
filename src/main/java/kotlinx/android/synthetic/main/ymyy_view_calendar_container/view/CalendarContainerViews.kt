/*
 * Lets View code find the calendar container's chart and its four selector labels (total,
 * smallpox, black point, wrinkle) as extension properties. Each read searches the receiver's
 * subtree anew, so call them on the inflated container.
 */
package kotlinx.android.synthetic.main.ymyy_view_calendar_container.view

import android.view.View
import android.widget.TextView
import com.renvozo.youyanvirtualmirror.widget.YmyyChannelLineChart
import com.renvozo.yyym.R

/** The views of layout ymyy_view_calendar_container that CalendarContainerView names. */
val View.chartView: YmyyChannelLineChart get() = findViewById(R.id.chartView)
val View.totalSelector: TextView get() = findViewById(R.id.totalSelector)
val View.smallpoxSelector: TextView get() = findViewById(R.id.smallpoxSelector)
val View.blackPointSelector: TextView get() = findViewById(R.id.blackPointSelector)
val View.wrinkleSelector: TextView get() = findViewById(R.id.wrinkleSelector)
