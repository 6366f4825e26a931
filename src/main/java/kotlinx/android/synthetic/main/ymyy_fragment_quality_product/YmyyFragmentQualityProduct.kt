package kotlinx.android.synthetic.main.ymyy_fragment_quality_product

import androidx.fragment.app.Fragment
import com.renvozo.rensarix.core.widget.list.YmyyExploreRecyclerView
import com.renvozo.yyym.R

/** The views of layout ymyy_fragment_quality_product that the code names, looked up in the fragment's view. */
val Fragment.mRecyclerView: YmyyExploreRecyclerView get() = requireView().findViewById(R.id.mRecyclerView)
