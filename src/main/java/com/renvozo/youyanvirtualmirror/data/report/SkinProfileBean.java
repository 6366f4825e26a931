/*
 * Holds one skin-analysis report as Gson parses it from JSON. Each field is bound to a snake_case
 * key through @SerializedName, and the class is Serializable so a whole report can go through Java
 * serialization. Fields come in groups that share a key prefix (dd, ht, hyq, mg, sb, xw, yd and
 * overall) plus a few skin_ and color_ keys, and most groups carry the same status, cause,
 * proposal, score, level, picture link, title, change and scheme values. Each convert method
 * copies one group's current field values into a new entity, and convertLordaZoTotalEntity gathers
 * the overall text together with every group's score. Values left out of those entities are read
 * back through the plain getters and setters, which only read or write their field.
 */
package com.renvozo.youyanvirtualmirror.data.report;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * class of special skin item data json model
 * 列举的是皮肤分析报告的各个子项
 */
@Keep
public class SkinProfileBean implements Serializable {
    /**
     * 痘痘信息
     */
    /** 状况描述信息 */
    @SerializedName("dd_status_quo")
    public String ddStatusQuo = "";

    /** 原因分析描述信息 */
    @SerializedName("dd_cause")
    public String ddCause = "";

    /** 处理建议描述信息 */
    @SerializedName("dd_proposal")
    public String ddProposal = "";

    /**
     * ddScore reaches two results: the acne entity through convertLordaZoAcneEntity, and
     * convertLordaZoTotalEntity as the second of its seven group scores. Changing it here
     * therefore shows in both.
     */
    @Keep
    /**
     * 分析得分
     */
    @SerializedName("dd_score")
    public Float ddScore = 0.0F;

    /**
     * 痘痘等级
     */
    @Keep
    @SerializedName("dd_level")
    public Integer ddLevel = 0;

    /**
     * 痘痘B图链接
     */
    @Keep
    @SerializedName("dd_uri")
    public String ddUri = "";

    /**
     * 痘痘B图标题
     */
    @Keep
    @SerializedName("dd_b_title")
    public String ddBTitle = "";

    /**
     * 痘痘个数
     */
    @Keep
    @SerializedName("dd_quantity")
    public Float ddQuantity = 0.0F;

    /** 痘痘推荐解决方案 */
    @Keep
    @SerializedName("dd_scheme")
    public ArrayList<SkinSolutionIMBean> ddScheme;


    /**
     * 痘痘上一次对比详细信息
     */
    @Keep
    @SerializedName("dd_change_advise")
    public String ddChangeAdvise;
    /**
     * 痘痘变化对比状态
     */
    @Keep
    @SerializedName("dd_change")
    public int ddChange;
    /**
     * 黑头信息
     */
    @SerializedName("ht_status_quo")
    public String htStatusQuo = "";

    @SerializedName("ht_cause")
    public String htCause = "";

    /**
     * This starts as an empty string. Gson builds the bean through its implicit no-argument
     * constructor, so when the JSON has no ht_proposal key the empty string stays here instead of
     * null.
     */
    @SerializedName("ht_proposal")
    public String htProposal = "";

    /**
     * This is the third of the seven group scores that convertLordaZoTotalEntity hands on, after
     * sbScore and ddScore.
     */
    @Keep
    @SerializedName("ht_score")
    public Float htScore = 0.0F;

    /**
     * Like every level field, this is a boxed Integer. setHtLevel can therefore store null even
     * though the initializer gives 0.
     */
    @Keep
    @SerializedName("ht_level")
    public Integer htLevel = 0;

    /**
     * The uri is declared before the title here, but convertLordaZoBlackheadEntity passes htBTitle
     * first and htUri second.
     */
    @Keep
    @SerializedName("ht_uri")
    public String htUri = "";

    @Keep
    @SerializedName("ht_b_title")
    public String htBTitle = "";

    /**
     * 黑头数量
     */
    @Keep
    @SerializedName("ht_quantity")
    public Float htQuantity = 0.0F;

    /** 黑头推荐解决方案 */
    @Keep
    @SerializedName("ht_scheme")
    public ArrayList<SkinSolutionIMBean> htScheme;


    /**
     * 黑头上一次对比详细信息
     */
    @Keep
    @SerializedName("ht_change_advise")
    public String htChangeAdvise;
    /**
     * 黑头变化对比状态
     */
    @Keep
    @SerializedName("ht_change")
    public int htChange;

    /**
     * 黑眼圈信息
     */
    @SerializedName("hyq_status_quo")
    public String hyqStatusQuo = "";

    /**
     * Unlike the acne, blackhead, redness, spot and wrinkle groups, the hyq group has neither a
     * quantity nor an area-percent field.
     */
    @SerializedName("hyq_cause")
    public String hyqCause = "";

    /**
     * Only the hyq group has a code field. convertLordaZoPandaEyeEntity does not pass it, so
     * hyqCode is readable only from this bean.
     */
    @SerializedName("hyq_code")
    public String hyqCode = "";

    /**
     * convertLordaZoPandaEyeEntity passes hyqProposal third, after hyqStatusQuo and hyqCause,
     * which is the same leading order every group convert method uses.
     */
    @SerializedName("hyq_proposal")
    public String hyqProposal = "";

    /**
     * This is the fourth of the seven scores given to convertLordaZoTotalEntity. That method lists
     * them as sb, dd, ht, hyq, yd, xw, mg rather than in the order they are declared.
     */
    @Keep
    @SerializedName("hyq_score")
    public Float hyqScore = 0.0F;

    /**
     * The level goes fifth into the panda-eye entity, between the score and the picture title.
     */
    @Keep
    @SerializedName("hyq_level")
    public Integer hyqLevel = 0;

    @Keep
    @SerializedName("hyq_uri")
    public String hyqUri = "";

    @Keep
    @SerializedName("hyq_b_title")
    public String hyqBTitle = "";

    /** 黑眼圈推荐解决方案 */
    @Keep
    @SerializedName("hyq_scheme")
    public ArrayList<SkinSolutionIMBean> hyqScheme;

    /**
     * 黑眼圈上一次对比详细信息
     */
    @Keep
    @SerializedName("hyq_change_advise")
    public String hyqChangeAdvise;
    /**
     * 黑眼圈变化对比状态
     */
    @Keep
    @SerializedName("hyq_change")
    public int hyqChange;

    /**
     * 泛红区域信息
     */
    @SerializedName("mg_status_quo")
    public String mgStatusQuo = "";

    /**
     * The mg fields feed convertLordaZoSensitiveEntity. Trace this group by its mg_ JSON keys,
     * because the entity name and the key prefix do not match.
     */
    @SerializedName("mg_cause")
    public String mgCause = "";

    @SerializedName("mg_proposal")
    public String mgProposal = "";

    /**
     * mgScore is the last of the seven group scores passed to convertLordaZoTotalEntity.
     */
    @Keep
    @SerializedName("mg_score")
    public Float mgScore = 0.0F;

    /**
     * Because the field is boxed, an explicit null for mg_level in the JSON leaves null here,
     * since Gson writes null into non-primitive fields. The int change fields cannot hold null;
     * Gson skips a JSON null for them, so they keep 0.
     */
    @Keep
    @SerializedName("mg_level")
    public Integer mgLevel = 0;

    @Keep
    @SerializedName("mg_uri")
    public String mgUri = "";

    @Keep
    @SerializedName("mg_b_title")
    public String mgBTitle = "";

    /**
     * 泛红范围占面积比
     */
    @Keep
    @SerializedName("mg_area_percent")
    public Float mgAreaPercent = 0.0F;

    /** 泛红区域推荐解决方案 */
    @Keep
    @SerializedName("mg_scheme")
    public ArrayList<SkinSolutionIMBean> mgScheme;


    /**
     * 泛红上一次对比详细信息
     */
    @Keep
    @SerializedName("mg_change_advise")
    public String mgChangeAdvise;
    /**
     * 泛红变化对比状态
     */
    @Keep
    @SerializedName("mg_change")
    public int mgChange;

    /**
     * 斑点信息
     */
    @SerializedName("sb_status_quo")
    public String sbStatusQuo = "";

    /**
     * The sb group fields go to convertLordaZoStainsEntity. The group also holds a quantity, which
     * that method does not take.
     */
    @SerializedName("sb_cause")
    public String sbCause = "";

    @SerializedName("sb_proposal")
    public String sbProposal = "";

    /**
     * sbScore opens the score list in convertLordaZoTotalEntity, even though the sb group is
     * declared fifth.
     */
    @Keep
    @SerializedName("sb_score")
    public Float sbScore = 0.0F;

    /**
     * This is passed as the level argument of the stains entity. Its default is 0, and it becomes
     * null only through an explicit JSON null or the setter.
     */
    @Keep
    @SerializedName("sb_level")
    public Integer sbLevel = 0;

    @Keep
    @SerializedName("sb_uri")
    public String sbUri = "";

    @Keep
    @SerializedName("sb_b_title")
    public String sbBTitle = "";

    /**
     * 斑点个数
     */
    @Keep
    @SerializedName("sb_quantity")
    public Float sbQuantity = 0.0F;

    /** 色斑推荐解决方案 */
    @Keep
    @SerializedName("sb_scheme")
    public ArrayList<SkinSolutionIMBean> sbScheme;


    /**
     * 斑点上一次对比详细信息
     */
    @Keep
    @SerializedName("sb_change_advise")
    public String sbChangeAdvise;
    /**
     * 斑点变化对比状态
     */
    @Keep
    @SerializedName("sb_change")
    public int sbChange;

    /**
     * 细纹信息
     */
    @SerializedName("xw_status_quo")
    public String xwStatusQuo = "";

    /**
     * The xw strings go first, second and third into convertLordaZoWrinklesEntity, in the same
     * leading order as the other groups.
     */
    @SerializedName("xw_cause")
    public String xwCause = "";

    @SerializedName("xw_proposal")
    public String xwProposal = "";

    /**
     * xwScore is the sixth of the seven group scores in convertLordaZoTotalEntity, after ydScore
     * and before mgScore.
     */
    @Keep
    @SerializedName("xw_score")
    public Float xwScore = 0.0F;

    /**
     * This is a boxed level like the other groups, so code that unboxes it must allow for the null
     * a JSON null or the setter can leave.
     */
    @Keep
    @SerializedName("xw_level")
    public Integer xwLevel = 0;

    /**
     * Here the title field is declared before the uri, unlike the other groups.
     * convertLordaZoWrinklesEntity still passes the title first and then the uri, the same
     * order as every other convert method.
     */
    @Keep
    @SerializedName("xw_b_title")
    public String xwBTitle = "";

    /**
     * The wrinkle entity receives this value as its seventh argument, directly after xwBTitle.
     */
    @Keep
    @SerializedName("xw_uri")
    public String xwUri = "";

    /**
     * 细纹范围占面积比
     */
    @Keep
    @SerializedName("xw_area_percent")
    public Float xwAreaPercent = 0.0F;

    /** 皱纹推荐解决方案 */
    @Keep
    @SerializedName("xw_scheme")
    public ArrayList<SkinSolutionIMBean> xwScheme;


    /**
     * 皱纹上一次对比详细信息
     */
    @Keep
    @SerializedName("xw_change_advise")
    public String xwChangeAdvise;
    /**
     * 皱纹变化对比状态
     */
    @Keep
    @SerializedName("xw_change")
    public int xwChange;

    /**
     * 眼袋信息
     */
    @SerializedName("yd_status_quo")
    public String ydStatusQuo = "";

    /**
     * The yd group has no quantity or area field, so every yd value reaches LordaZoEyeBagEntity
     * and none is left only in this bean.
     */
    @SerializedName("yd_cause")
    public String ydCause = "";

    @SerializedName("yd_proposal")
    public String ydProposal = "";

    /**
     * ydScore is fifth in the score list of convertLordaZoTotalEntity, coming after hyqScore and
     * before xwScore.
     */
    @Keep
    @SerializedName("yd_score")
    public Float ydScore = 0.0F;

    @Keep
    @SerializedName("yd_level")
    public Integer ydLevel = 0;

    @Keep
    @SerializedName("yd_uri")
    public String ydUri = "";

    @Keep
    @SerializedName("yd_b_title")
    public String ydBTitle = "";

    /** 眼袋推荐解决方案 */
    @Keep
    @SerializedName("yd_scheme")
    public ArrayList<SkinSolutionIMBean> ydScheme;

    /**
     * 眼袋上一次对比详细信息
     */
    @Keep
    @SerializedName("yd_change_advise")
    public String ydChangeAdvise;
    /**
     * 眼袋变化对比状态
     */
    @Keep
    @SerializedName("yd_change")
    public int ydChange;

    /**
     * 皮肤综合信息
     */
    @SerializedName("overall_proposal")
    public String overallProposal = "";

    @SerializedName("overall_b_title")
    public String overallBTitle = "";

    /**
     * This is passed third to LordaZoTotalEntity, after overallProposal and overallBTitle, which
     * is the same title-then-link order the group entities get.
     */
    @SerializedName("overall_uri")
    public String overallUri = "";

    /**
     * 皮肤总得分
     */
    @SerializedName("overall_score")
    public Float overallScore = 0.0F;

    /** 皮肤优点 */
    @SerializedName("skin_merit")
    public SkinCareBean[] skinMerit = null;

    /** 护肤误区 */
    @SerializedName("skin_care")
    public SkinCareBean[] skinCare;

    /**
     * skinScore is a separate value from overallScore. convertLordaZoTotalEntity passes
     * overallScore, not this field.
     */
    @Keep
    @SerializedName("skin_score")
    public Float skinScore = 0.0F;

    /** color code */
    @Keep
    @SerializedName("skin_color_code")
    public String skinColorCode = "";

    /** skin code */
    @Keep
    @SerializedName("skin_code")
    public String skinCode = "";

    /**
     * 肤色色相
     * */
    @SerializedName("color_hue")
    public String colorHue = "";


    /**
     * Each call builds a new LordaZoAcneEntity from the dd fields as they stand at that moment.
     * The arguments go in the order status, cause, proposal, score, level, title, link, change,
     * change advice, scheme. The ddScheme argument is this bean's own list reference, as nothing
     * here copies it, and it is null when the JSON had no dd_scheme key.
     */
    public LordaZoAcneEntity convertLordaZoAcneEntity() {
        return new LordaZoAcneEntity(ddStatusQuo, ddCause, ddProposal, ddScore,ddLevel, ddBTitle,ddUri,
                ddChange,ddChangeAdvise,ddScheme);
    }

    /**
     * This uses the same ten-argument layout as the acne conversion. Two calls give two separate
     * entities, so setters called between them affect only the later one.
     */
    public LordaZoBlackheadEntity convertLordaZoBlackheadEntity() {
        return new LordaZoBlackheadEntity(htStatusQuo, htCause, htProposal, htScore,htLevel,htBTitle
                , htUri,htChange,htChangeAdvise,htScheme);
    }

    /**
     * All ten yd fields go into the entity in the common order. ydChangeAdvise and ydScheme have
     * no initializer, so they arrive as null unless the JSON or a setter supplied them.
     */
    public LordaZoEyeBagEntity convertLordaZoEyeBagEntity() {
        return new LordaZoEyeBagEntity(ydStatusQuo, ydCause, ydProposal, ydScore,ydLevel,ydBTitle,
                ydUri,ydChange,ydChangeAdvise,ydScheme);
    }

    /**
     * hyqChange is an int, so the entity gets 0 when hyq_change was absent. hyqChangeAdvise, by
     * contrast, is passed as null in that case.
     */
    public LordaZoPandaEyeEntity convertLordaZoPandaEyeEntity() {
        return new LordaZoPandaEyeEntity(hyqStatusQuo, hyqCause, hyqProposal, hyqScore,hyqLevel,
                hyqBTitle, hyqUri,hyqChange,hyqChangeAdvise,hyqScheme);
    }

    /**
     * This passes the mg values in the common order: status, cause, proposal, score, level, title,
     * link, change, change advice, scheme.
     */
    public LordaZoSensitiveEntity convertLordaZoSensitiveEntity() {
        return new LordaZoSensitiveEntity(mgStatusQuo, mgCause, mgProposal, mgScore, mgLevel, mgBTitle,
                mgUri,mgChange,mgChangeAdvise,mgScheme);
    }

    /**
     * This passes the sb values in the common ten-argument order. Because score and level are
     * boxed, a null stored in either is passed as it is.
     */
    public LordaZoStainsEntity convertLordaZoStainsEntity() {
        return new LordaZoStainsEntity(sbStatusQuo, sbCause, sbProposal, sbScore, sbLevel, sbBTitle, sbUri,
                sbChange,sbChangeAdvise,sbScheme);
    }

    /**
     * The arguments run overall proposal, title and link, then skinCode before skinColorCode (the
     * reverse of their declaration order), then overallScore, then the seven group scores in the
     * order sb, dd, ht, hyq, yd, xw, mg. Adjacent Float and String arguments can be swapped
     * without a compile error, so any reordering has to be checked against the constructor by
     * hand. skinMerit and skinCare are not passed.
     */
    public LordaZoTotalEntity convertLordaZoTotalEntity() {
        return new LordaZoTotalEntity(overallProposal, overallBTitle, overallUri, skinCode,
                skinColorCode, overallScore, sbScore, ddScore, htScore, hyqScore, ydScore, xwScore, mgScore);
    }

    /**
     * The wrinkle entity receives the same ten kinds of value as every other group, in the same
     * order.
     */
    public LordaZoWrinklesEntity convertLordaZoWrinklesEntity() {
        return new LordaZoWrinklesEntity(xwStatusQuo, xwCause, xwProposal, xwScore,xwLevel,xwBTitle,xwUri,
                xwChange,xwChangeAdvise,xwScheme);
    }

    /**
     * This returns the array held in this field, not a copy made here. The result is null when the
     * JSON had no skin_merit key, because the initializer is null.
     */
    public SkinCareBean[] getSkinMerit() {
        return skinMerit;
    }

    /**
     * The array reference is stored as given, and null is accepted.
     */
    public void setSkinMerit(SkinCareBean[] care) {
        this.skinMerit = care;
    }

    /**
     * skinCare has no initializer, so this returns null until the JSON or setSkinCare supplies an
     * array.
     */
    public SkinCareBean[] getSkinCare() {
        return skinCare;
    }

    public void setSkinCare(SkinCareBean[] care) {
        this.skinCare = care;
    }

    /**
     * skin_score is read only through this getter or the field, because no convert method in this
     * class passes it.
     */
    public Float getSkinScore() {
        return skinScore;
    }

    public void setSkinScore(Float score) {
        this.skinScore = score;
    }

    /**
     * sbQuantity is not passed to LordaZoStainsEntity, so readers get it from this bean.
     */
    public Float getSbQuantity() {
        return sbQuantity;
    }

    public void setSbQuantity(Float quantity) {
        this.sbQuantity = quantity;
    }

    public String getDdStatusQuo() {
        return ddStatusQuo;
    }

    public void setDdStatusQuo(String ddStatusQuo) {
        this.ddStatusQuo = ddStatusQuo;
    }

    public String getDdCause() {
        return ddCause;
    }

    public void setDdCause(String ddCause) {
        this.ddCause = ddCause;
    }

    public String getDdProposal() {
        return ddProposal;
    }

    public void setDdProposal(String ddProposal) {
        this.ddProposal = ddProposal;
    }

    public Float getDdScore() {
        return ddScore;
    }

    public void setDdScore(Float ddScore) {
        this.ddScore = ddScore;
    }

    public Integer getDdLevel() {
        return ddLevel;
    }

    public void setDdLevel(Integer ddLevel) {
        this.ddLevel = ddLevel;
    }

    public String getDdUri() {
        return ddUri;
    }

    public void setDdUri(String ddUri) {
        this.ddUri = ddUri;
    }

    public String getDdBTitle() {
        return ddBTitle;
    }

    public void setDdBTitle(String ddBTitle) {
        this.ddBTitle = ddBTitle;
    }

    /**
     * ddQuantity is not passed to LordaZoAcneEntity, so readers get it from this bean.
     */
    public Float getDdQuantity() {
        return ddQuantity;
    }

    public void setDdQuantity(Float ddQuantity) {
        this.ddQuantity = ddQuantity;
    }

    public ArrayList<SkinSolutionIMBean> getDdScheme() {
        return ddScheme;
    }

    public void setDdScheme(ArrayList<SkinSolutionIMBean> ddScheme) {
        this.ddScheme = ddScheme;
    }

    /**
     * This returns 0 both when the JSON set 0 and when the key was absent, so the two cases cannot
     * be told apart here.
     */
    public int getDdChange() {
        return ddChange;
    }

    public void setDdChange(int ddChange) {
        this.ddChange = ddChange;
    }

    /**
     * This can return null, since ddChangeAdvise has no initializer.
     */
    public String getDdChangeAdvise() {
        return ddChangeAdvise;
    }

    public void setDdChangeAdvise(String ddChangeAdvise) {
        this.ddChangeAdvise = ddChangeAdvise;
    }

    public String getHtStatusQuo() {
        return htStatusQuo;
    }

    public void setHtStatusQuo(String htStatusQuo) {
        this.htStatusQuo = htStatusQuo;
    }

    public String getHtCause() {
        return htCause;
    }

    public void setHtCause(String htCause) {
        this.htCause = htCause;
    }

    public String getHtProposal() {
        return htProposal;
    }

    public void setHtProposal(String htProposal) {
        this.htProposal = htProposal;
    }

    public Float getHtScore() {
        return htScore;
    }

    public void setHtScore(Float htScore) {
        this.htScore = htScore;
    }

    public Integer getHtLevel() {
        return htLevel;
    }

    public void setHtLevel(Integer htLevel) {
        this.htLevel = htLevel;
    }

    public String getHtUri() {
        return htUri;
    }

    public void setHtUri(String htUri) {
        this.htUri = htUri;
    }

    public String getHtBTitle() {
        return htBTitle;
    }

    public void setHtBTitle(String htBTitle) {
        this.htBTitle = htBTitle;
    }

    /**
     * htQuantity is not passed to LordaZoBlackheadEntity, so readers get it from this bean.
     */
    public Float getHtQuantity() {
        return htQuantity;
    }

    public void setHtQuantity(Float htQuantity) {
        this.htQuantity = htQuantity;
    }

    public ArrayList<SkinSolutionIMBean> getHtScheme() {
        return htScheme;
    }

    public void setHtScheme(ArrayList<SkinSolutionIMBean> htScheme) {
        this.htScheme = htScheme;
    }

    public String getHtChangeAdvise() {
        return htChangeAdvise;
    }

    public void setHtChangeAdvise(String htChangeAdvise) {
        this.htChangeAdvise = htChangeAdvise;
    }

    public int getHtChange() {
        return htChange;
    }

    public void setHtChange(int htChange) {
        this.htChange = htChange;
    }

    public String getHyqStatusQuo() {
        return hyqStatusQuo;
    }

    public void setHyqStatusQuo(String hyqStatusQuo) {
        this.hyqStatusQuo = hyqStatusQuo;
    }

    public String getHyqCause() {
        return hyqCause;
    }

    public void setHyqCause(String hyqCause) {
        this.hyqCause = hyqCause;
    }

    /**
     * The getter returns an empty string when hyq_code was missing from the JSON.
     */
    public String getHyqCode() {
        return hyqCode;
    }

    public void setHyqCode(String hyqCode) {
        this.hyqCode = hyqCode;
    }

    public String getHyqProposal() {
        return hyqProposal;
    }

    public void setHyqProposal(String hyqProposal) {
        this.hyqProposal = hyqProposal;
    }

    public Float getHyqScore() {
        return hyqScore;
    }

    public void setHyqScore(Float hyqScore) {
        this.hyqScore = hyqScore;
    }

    public Integer getHyqLevel() {
        return hyqLevel;
    }

    public void setHyqLevel(Integer hyqLevel) {
        this.hyqLevel = hyqLevel;
    }

    public String getHyqUri() {
        return hyqUri;
    }

    public void setHyqUri(String hyqUri) {
        this.hyqUri = hyqUri;
    }

    public String getHyqBTitle() {
        return hyqBTitle;
    }

    public void setHyqBTitle(String hyqBTitle) {
        this.hyqBTitle = hyqBTitle;
    }

    public ArrayList<SkinSolutionIMBean> getHyqScheme() {
        return hyqScheme;
    }

    public void setHyqScheme(ArrayList<SkinSolutionIMBean> hyqScheme) {
        this.hyqScheme = hyqScheme;
    }

    public String getHyqChangeAdvise() {
        return hyqChangeAdvise;
    }

    public void setHyqChangeAdvise(String hyqChangeAdvise) {
        this.hyqChangeAdvise = hyqChangeAdvise;
    }

    public int getHyqChange() {
        return hyqChange;
    }

    public void setHyqChange(int hyqChange) {
        this.hyqChange = hyqChange;
    }

    public String getMgStatusQuo() {
        return mgStatusQuo;
    }

    public void setMgStatusQuo(String mgStatusQuo) {
        this.mgStatusQuo = mgStatusQuo;
    }

    public String getMgCause() {
        return mgCause;
    }

    public void setMgCause(String mgCause) {
        this.mgCause = mgCause;
    }

    public String getMgProposal() {
        return mgProposal;
    }

    public void setMgProposal(String mgProposal) {
        this.mgProposal = mgProposal;
    }

    public Float getMgScore() {
        return mgScore;
    }

    public void setMgScore(Float mgScore) {
        this.mgScore = mgScore;
    }

    public Integer getMgLevel() {
        return mgLevel;
    }

    public void setMgLevel(Integer mgLevel) {
        this.mgLevel = mgLevel;
    }

    public String getMgUri() {
        return mgUri;
    }

    public void setMgUri(String mgUri) {
        this.mgUri = mgUri;
    }

    public String getMgBTitle() {
        return mgBTitle;
    }

    public void setMgBTitle(String mgBTitle) {
        this.mgBTitle = mgBTitle;
    }

    /**
     * mgAreaPercent is not passed to LordaZoSensitiveEntity, so readers get it from this bean.
     */
    public Float getMgAreaPercent() {
        return mgAreaPercent;
    }

    public void setMgAreaPercent(Float mgAreaPercent) {
        this.mgAreaPercent = mgAreaPercent;
    }

    public ArrayList<SkinSolutionIMBean> getMgScheme() {
        return mgScheme;
    }

    public void setMgScheme(ArrayList<SkinSolutionIMBean> mgScheme) {
        this.mgScheme = mgScheme;
    }

    public String getMgChangeAdvise() {
        return mgChangeAdvise;
    }

    public void setMgChangeAdvise(String mgChangeAdvise) {
        this.mgChangeAdvise = mgChangeAdvise;
    }

    public int getMgChange() {
        return mgChange;
    }

    public void setMgChange(int mgChange) {
        // This setter has no range check; any int is stored.
        this.mgChange = mgChange;
    }

    public String getSbStatusQuo() {
        return sbStatusQuo;
    }

    public void setSbStatusQuo(String sbStatusQuo) {
        this.sbStatusQuo = sbStatusQuo;
    }

    public String getSbCause() {
        return sbCause;
    }

    public void setSbCause(String sbCause) {
        this.sbCause = sbCause;
    }

    public String getSbProposal() {
        return sbProposal;
    }

    public void setSbProposal(String sbProposal) {
        this.sbProposal = sbProposal;
    }

    public Float getSbScore() {
        return sbScore;
    }

    public void setSbScore(Float sbScore) {
        this.sbScore = sbScore;
    }

    public Integer getSbLevel() {
        return sbLevel;
    }

    public void setSbLevel(Integer sbLevel) {
        this.sbLevel = sbLevel;
    }

    public String getSbUri() {
        return sbUri;
    }

    public void setSbUri(String sbUri) {
        this.sbUri = sbUri;
    }

    public String getSbBTitle() {
        return sbBTitle;
    }

    public void setSbBTitle(String sbBTitle) {
        this.sbBTitle = sbBTitle;
    }

    public ArrayList<SkinSolutionIMBean> getSbScheme() {
        return sbScheme;
    }

    public void setSbScheme(ArrayList<SkinSolutionIMBean> sbScheme) {
        this.sbScheme = sbScheme;
    }

    public String getSbChangeAdvise() {
        return sbChangeAdvise;
    }

    public void setSbChangeAdvise(String sbChangeAdvise) {
        this.sbChangeAdvise = sbChangeAdvise;
    }

    public int getSbChange() {
        return sbChange;
    }

    public void setSbChange(int sbChange) {
        this.sbChange = sbChange;
    }

    public String getXwStatusQuo() {
        return xwStatusQuo;
    }

    public void setXwStatusQuo(String xwStatusQuo) {
        this.xwStatusQuo = xwStatusQuo;
    }

    public String getXwCause() {
        return xwCause;
    }

    public void setXwCause(String xwCause) {
        this.xwCause = xwCause;
    }

    public String getXwProposal() {
        return xwProposal;
    }

    public void setXwProposal(String xwProposal) {
        this.xwProposal = xwProposal;
    }

    public Float getXwScore() {
        return xwScore;
    }

    public void setXwScore(Float xwScore) {
        this.xwScore = xwScore;
    }

    public Integer getXwLevel() {
        return xwLevel;
    }

    public void setXwLevel(Integer xwLevel) {
        this.xwLevel = xwLevel;
    }

    public String getXwBTitle() {
        return xwBTitle;
    }

    public void setXwBTitle(String xwBTitle) {
        this.xwBTitle = xwBTitle;
    }

    /**
     * This returns the link that convertLordaZoWrinklesEntity passes right after the title.
     */
    public String getXwUri() {
        return xwUri;
    }

    public void setXwUri(String xwUri) {
        this.xwUri = xwUri;
    }

    /**
     * xwAreaPercent is not passed to LordaZoWrinklesEntity, so readers get it from this bean.
     */
    public Float getXwAreaPercent() {
        return xwAreaPercent;
    }

    public void setXwAreaPercent(Float xwAreaPercent) {
        this.xwAreaPercent = xwAreaPercent;
    }

    public ArrayList<SkinSolutionIMBean> getXwScheme() {
        return xwScheme;
    }

    public void setXwScheme(ArrayList<SkinSolutionIMBean> xwScheme) {
        this.xwScheme = xwScheme;
    }

    public String getXwChangeAdvise() {
        return xwChangeAdvise;
    }

    public void setXwChangeAdvise(String xwChangeAdvise) {
        this.xwChangeAdvise = xwChangeAdvise;
    }

    public int getXwChange() {
        return xwChange;
    }

    public void setXwChange(int xwChange) {
        this.xwChange = xwChange;
    }

    public String getYdStatusQuo() {
        return ydStatusQuo;
    }

    public void setYdStatusQuo(String ydStatusQuo) {
        this.ydStatusQuo = ydStatusQuo;
    }

    public String getYdCause() {
        return ydCause;
    }

    public void setYdCause(String ydCause) {
        this.ydCause = ydCause;
    }

    public String getYdProposal() {
        return ydProposal;
    }

    public void setYdProposal(String ydProposal) {
        this.ydProposal = ydProposal;
    }

    public Float getYdScore() {
        return ydScore;
    }

    public void setYdScore(Float ydScore) {
        this.ydScore = ydScore;
    }

    public Integer getYdLevel() {
        return ydLevel;
    }

    public void setYdLevel(Integer ydLevel) {
        this.ydLevel = ydLevel;
    }

    public String getYdUri() {
        return ydUri;
    }

    public void setYdUri(String ydUri) {
        this.ydUri = ydUri;
    }

    public String getYdBTitle() {
        return ydBTitle;
    }

    public void setYdBTitle(String ydBTitle) {
        this.ydBTitle = ydBTitle;
    }

    public ArrayList<SkinSolutionIMBean> getYdScheme() {
        return ydScheme;
    }

    public void setYdScheme(ArrayList<SkinSolutionIMBean> ydScheme) {
        this.ydScheme = ydScheme;
    }

    public String getYdChangeAdvise() {
        return ydChangeAdvise;
    }

    public void setYdChangeAdvise(String ydChangeAdvise) {
        this.ydChangeAdvise = ydChangeAdvise;
    }

    /**
     * The int result follows the same rule as the other change getters: an absent yd_change key
     * and a JSON null both yield 0.
     */
    public int getYdChange() {
        return ydChange;
    }

    public void setYdChange(int ydChange) {
        this.ydChange = ydChange;
    }

    /**
     * overallScore, not skinScore, is the score handed to LordaZoTotalEntity.
     */
    public Float getOverallScore() {
        return overallScore;
    }

    public void setOverallScore(Float overallScore) {
        this.overallScore = overallScore;
    }

    public String getOverallUri() {
        return overallUri;
    }

    public void setOverallUri(String overallUri) {
        this.overallUri = overallUri;
    }

    public String getOverallBTitle() {
        return overallBTitle;
    }

    public void setOverallBTitle(String overallBTitle) {
        this.overallBTitle = overallBTitle;
    }

    public String getOverallProposal() {
        return overallProposal;
    }

    public void setOverallProposal(String overallProposal) {
        this.overallProposal = overallProposal;
    }


    /**
     * This is passed to LordaZoTotalEntity after skinCode, not before it.
     */
    public String getSkinColorCode() {
        return skinColorCode;
    }

    public void setSkinColorCode(String skinColorCode) {
        this.skinColorCode = skinColorCode;
    }

    /**
     * skinCode is the fourth argument of convertLordaZoTotalEntity, placed directly after the
     * overall link.
     */
    public String getSkinCode() {
        return skinCode;
    }

    public void setSkinCode(String skinCode) {
        this.skinCode = skinCode;
    }

    /**
     * colorHue is not passed to LordaZoTotalEntity, so readers get it from this bean.
     */
    public String getColorHue() {
        return colorHue;
    }

    /**
     * A null value is stored as given, so readers of colorHue must allow for null after this
     * setter, even though the initializer is an empty string.
     */
    public void setColorHue(String colorHue) {
        this.colorHue = colorHue;
    }
}
