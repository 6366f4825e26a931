/*
 * Gson-mapped skin statistics: an analysis value under skin_analyze and engine runtime info under
 * skin_runtime.
 */
package app.analysis.report;

import com.google.gson.annotations.SerializedName;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTSkinRuntime;

public class SkinStatistic {

    @SerializedName("skin_analyze")
    public Long skinAnalyze;

    /**
     * 美肤运行信息统计
     */
    @SerializedName("skin_runtime")
    public MTSkinRuntime skinRuntime;
}
