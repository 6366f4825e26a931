package kotlinx.android.synthetic.main.fragment_index_screen

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.renvozo.yyym.R

/** The views of layout fragment_index_screen that the code names, looked up in the fragment's view. */
val Fragment.mTitleGroup: View get() = requireView().findViewById(R.id.mTitleGroup)
val Fragment.mRvScreen: RecyclerView get() = requireView().findViewById(R.id.mRvScreen)
val Fragment.mTvAll: TextView get() = requireView().findViewById(R.id.mTvAll)
