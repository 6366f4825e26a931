package kotlinx.android.synthetic.main.ymyy_fragment_search

import androidx.fragment.app.Fragment
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout
import com.renvozo.yyym.R

/** The views of layout ymyy_fragment_search that the code names, looked up in the fragment's view. */
val Fragment.mRvSearchResult: YmyyRefreshLayout get() = requireView().findViewById(R.id.mRvSearchResult)
