package kotlinx.android.synthetic.main.ymyy_activity_encyclopedia_details

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renvozo.yyym.R

/** The views of layout ymyy_activity_encyclopedia_details that the code names. */
val Activity.mRvEncy: RecyclerView get() = findViewById(R.id.mRvEncy)
val Activity.mIvBack: View get() = findViewById(R.id.mIvBack)
