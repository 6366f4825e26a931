package kotlinx.android.synthetic.main.ymyy_fragment_encyclopedias

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.renvozo.yyym.R

/** The views of layout ymyy_fragment_encyclopedias that the code names, looked up in the fragment's view. */
val Fragment.mRvEncy: RecyclerView get() = requireView().findViewById(R.id.mRvEncy)
