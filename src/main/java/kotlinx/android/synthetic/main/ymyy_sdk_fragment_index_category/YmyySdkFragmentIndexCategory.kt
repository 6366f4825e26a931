package kotlinx.android.synthetic.main.ymyy_sdk_fragment_index_category

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.renvozo.yyym.R

/** The views of layout ymyy_sdk_fragment_index_category that the code names, looked up in the fragment's view. */
val Fragment.mRvCategory: RecyclerView get() = requireView().findViewById(R.id.mRvCategory)
