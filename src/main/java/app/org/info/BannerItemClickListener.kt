/*
 * Opens PhotoViewActivity on the fragment's banner images at the clicked position; the !! throws
 * when the fragment's orgEntity is still null.
 */
package app.org.info

import app.callback.ResultCallback
import com.renvozo.rensarix.mainpage.ui.mechanism.view.PhotoViewActivity

class BannerItemClickListener(
    private val fragment: OrgInfoFragment
) : ResultCallback<Int> {
    override fun onResult(data: Int) {
        val selectedPosition = data
        val listExist = fragment.orgEntity!!.getBannerImgs() as ArrayList<String>

        PhotoViewActivity.start(fragment.requireContext(), selectedPosition, listExist, true)
    }

}
