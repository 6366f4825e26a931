/*
 * Callback receiving a loaded list of TipsOfficial and an updated flag.
 */
package app.media;

import com.renvozo.youyanvirtualmirror.data.TipsOfficial;

import java.util.List;

public interface TipsListener {

	void onTipsLoaded(List<TipsOfficial> list);

	void onUpdated(boolean updated);
}
