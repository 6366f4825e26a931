/*
 * Sends analytics events for the face-beauty screen as lists of name/value route parameters. Each
 * report method builds its list and hands it, with a fixed event name, to
 * PictureUtils.reportExtraList. reportParameterSave walks every tab and part in the shared
 * FacePartModel and reports one entry per enabled part, keyed by tab label and effect label.
 * getEffectName and getPartName turn numeric effect and tab types into the labels used as values
 * and keys, returning an empty string for unknown numbers.
 */
package app.beauty.stats;

import com.renvozo.library.medical.common.bean.FacePartBean;
import com.renvozo.library.medical.common.bean.FacePartFolderInfo;
import com.renvozo.library.medical.common.bean.FacePartTabBean;

import app.beauty.facepart.model.FacePartModel;
import i.a.c.d.u.n.intent.RouteInfo.RouteParam;
import camera.sdk.device.PictureUtils;

import java.util.ArrayList;
import java.util.List;

public final class BeautyAnalytics {
    /**
     * The source parameter records whether the user tapped or the value was a default; the effect
     * type is reported by label, not number.
     */
    public static final void reportBeautyIconClick(int effectType, boolean userClick) {
        List<RouteParam> list = new ArrayList<>();
        String str = userClick ? "用户点击" : "默认";
        list.add(new RouteParam("来源", str));
        list.add(new RouteParam("效果名", getEffectName(effectType)));
        PictureUtils.reportExtraList("yimei_beautyicon_clk", list);
    }

    /**
     * Combines the free-text item name with part and effect labels; unknown part or effect numbers
     * are reported as empty strings.
     */
    public static final void reportConsultClick(String itemName, int partType, int effectType) {
        List<RouteParam> list = new ArrayList<>();
        list.add(new RouteParam("项目名", itemName));
        list.add(new RouteParam("部位名", getPartName(partType)));
        list.add(new RouteParam("效果名", getEffectName(effectType)));
        PictureUtils.reportExtraList("yimei_consult_clk", list);
    }

    /**
     * Reports every enabled part across all tabs, prefixed by a source entry that distinguishes
     * leaving via back from taking a photo.
     */
    public static final void reportParameterSave(boolean fromBack) {
        List<RouteParam> list = new ArrayList<>();
        String s = fromBack ? "返回" : "点击拍照";
        list.add(new RouteParam("来源", s));
        for (FacePartTabBean tab : FacePartModel.instance.getTabList()) {
            List<FacePartBean> facePartBeanList = tab.getFacePartBeanList();
            for (FacePartBean part : facePartBeanList) {
                String value;
                boolean enabled = false;
                // Folder parts report the label of their selected child and count as enabled only
                // when a child other than type -1 is selected.
                if (part.getFolderInfo() != null) {
                    FacePartFolderInfo folderInfo = part.getFolderInfo();
                    if (folderInfo != null) {
                        FacePartBean select = folderInfo.getSelect();
                        if (select != null) {
                            enabled = select.getType() != -1;
                            value = getEffectName(select.getType());
                        } else {
                            value = "";
                        }
                    } else {
                        value = "";
                    }
                } else {
                    // Plain parts are enabled unless marked as no effect, and they report their
                    // current value.
                    enabled = !part.isNoneEffect();
                    int type = part.getType();
                    if (type != 31) {
                        switch (type) {
                            case 80:
                            case 81:
                            case 82:
                                value = String.valueOf(part.getCurValue() / 33);
                                break;
                            default:
                                value = String.valueOf(part.getCurValue());
                                break;
                        }
                    } else {
                        // Types 31, 80, 81 and 82 are reported scaled down by 33, e.g. a current
                        // value of 66 is reported as 66 / 33 = 2; other types report the raw
                        // value.
                        value = String.valueOf(part.getCurValue() / 33);
                    }
                }
                // Disabled parts add nothing, so a save with no active effects sends only the
                // source entry.
                if (enabled) {
                    StringBuilder sb = new StringBuilder();
                    String tabName = "";
                    // Same tab labels as getPartName; an unlisted tab type leaves the label empty,
                    // so the key starts with the '-' separator.
                    switch (tab.getTabType()) {
                        case 1:
                            tabName = "眉毛";
                            break;
                        case 2:
                            tabName = "眼睛";
                            break;
                        case 3:
                            tabName = "轮廓";
                            break;
                        case 4:
                            tabName = "鼻子";
                            break;
                        case 5:
                            tabName = "皮肤";
                            break;
                        case 6:
                            tabName = "嘴巴";
                            break;
                        case 7:
                            tabName = "头发";
                            break;
                    }
                    sb.append(tabName);
                    sb.append('-');
                    sb.append(getEffectName(part.getType()));
                    // The entries go into a list, not a map, so two parts with the same tab and
                    // effect labels produce two separate entries.
                    list.add(new RouteParam(sb.toString(), value));
                }
            }
        }
        PictureUtils.reportExtraList("yimei_parameter_save", list);
    }

    /**
     * Reports a tab switch with its source and the tab's part label.
     */
    public static final void reportTabClick(int freetabInt, boolean userClick) {
        List<RouteParam> list = new ArrayList<>();
        String str = userClick ? "用户点击" : "默认";
        list.add(new RouteParam("来源", str));
        list.add(new RouteParam("部位名", getPartName(freetabInt)));
        PictureUtils.reportExtraList("yimei_tab_clk", list);
    }

    /**
     * Maps effect types to display labels; -1 maps to the "none" label and any number not listed
     * maps to an empty string.
     */
    public static final String getEffectName(int partIndex) {
        switch (partIndex) {
            case -1:
                return "无";
            case 1:
                return "形状";
            case 2:
                return "一字眉";
            case 3:
                return "野生眉";
            case 4:
                return "柳叶眉";
            case 5:
                return "挑眉";
            case 6:
                return "弯月眉";
            case 11:
                return "浓淡";
            case 12:
                return "高低";
            case 13:
                return "眉距";
            case 31:
                return "祛黑眼圈";
            case 32:
                return "开内眼角";
            case 33:
                return "开外眼角";
            case 34:
                return "眼睑下至";
            case 35:
                return "丰卧蚕";
            case 36:
                return "瘦脸";
            case 37:
                return "垫下巴";
            case 38:
                return "丰太阳穴";
            case 39:
                return "丰额头";
            case 40:
                return "丰苹果肌";
            case 41:
                return "全脸填充";
            case 42:
                return "颧骨内推";
            case 43:
                return "人中缩短";
            case 44:
                return "造酒窝";
            case 45:
                return "酒窝";
            case 46:
                return "梨涡";
            case 52:
                return "隆鼻";
            case 61:
                return "鼻翼缩小";
            case 62:
                return "鼻头缩小";

            case 71:
                return "美白";
            case 72:
                return "01";
            case 73:
                return "02";
            case 74:
                return "03";
            case 75:
                return "04";
            case 76:
                return "05";

            case 80:
                return "水润";
            case 81:
                return "祛法令纹";
            case 82:
                return "祛斑祛痘";
            case 83:
                return "丰上唇";
            case 84:
                return "丰下唇";
            case 85:
                return "M唇";
            case 86:
                return "嘴角上扬";
            case 87:
                return "上唇改薄";
            case 88:
                return "下唇改薄";
            case 89:
                return "丰发际线";
            case 90:
                return "发际线后移";
            default:
                return "";
        }
    }

    /**
     * Maps tab types 1 to 7 to the same part labels that reportParameterSave uses; any other
     * number gives an empty string.
     */
    public static final String getPartName(int freeTabInt) {
        switch (freeTabInt) {
            case 1:
                return "眉毛";
            case 2:
                return "眼睛";
            case 3:
                return "轮廓";
            case 4:
                return "鼻子";
            case 5:
                return "皮肤";
            case 6:
                return "嘴巴";
            case 7:
                return "头发";
            default:
                return "";
        }
    }
}
