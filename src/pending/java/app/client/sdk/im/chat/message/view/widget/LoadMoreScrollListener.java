/*
 * Scroll listener for the message list that does two jobs. It holds back an adapter refresh until
 * the user has scrolled and the list comes to rest. It also keeps paging state, counting a new
 * page when the value read into first comes within five of the value read into visible; locked
 * suspends that bookkeeping.
 */
package app.client.sdk.im.chat.message.view.widget;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public RecyclerView.LayoutManager layoutManager;
    public int pageCount = 0;
    public int lastTotal = 0;
    public boolean loading = false;
    public boolean userScrolled = false;
    public boolean locked = false;
    public MsgListAdapter adapter;


    public LoadMoreScrollListener(LinearLayoutManager layoutManager, MsgListAdapter adapter) {
        this.layoutManager = layoutManager;
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // State 0 is RecyclerView.SCROLL_STATE_IDLE; a pending refresh runs only if a vertical
        // move happened since the last idle, and userScrolled resets at every idle.
        if (newState == 0) {
            if (adapter.needRefresh) {
                if (userScrolled) {
                    adapter.needRefresh = false;
                    adapter.notifyDataSetChanged();
                }
            }

            userScrolled = false;
        }

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


        if (dy != 0) {
            userScrolled = true;
        }

        if (adapter != null) {
            int visible = layoutManager.V();
            int first = 0;
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                // The largest entry of the returned array is used, e.g. [3, 7, 5] gives 7; an
                // empty array leaves first at 0.
                int[] temps=((StaggeredGridLayoutManager) layoutManager).u1(null);
                for (int i=0; i < temps.length; ++i) {
                    if (i == 0) {
                        first = temps[i];
                    } else if (temps[i] > first) {
                        first = temps[i];
                    }
                }
            } else if (layoutManager instanceof LinearLayoutManager) {
                first = ((LinearLayoutManager) this.layoutManager).x1();
            } else if (layoutManager instanceof GridLayoutManager) {
                first = ((GridLayoutManager) layoutManager).x1();
            }

            if (!locked) {
                // A drop below lastTotal restarts paging from the smaller value; a drop to 0 also
                // sets loading, so no page is counted until visible rises again.
                if (visible < lastTotal) {
                    pageCount = 0;
                    lastTotal = visible;
                    if (visible == 0) {
                        loading = true;
                    }
                }

                if (loading && visible > lastTotal) {
                    loading = false;
                    lastTotal = visible;
                }

                // Example: visible 20 and first 16 give 21 > 20, so pageCount rises, and loading
                // holds it until visible exceeds lastTotal.
                if (!loading && first + 5 > visible) {
                    ++pageCount;


                    loading = true;
                }
            }

        }


    }
}
