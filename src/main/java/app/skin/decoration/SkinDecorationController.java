/*
 * Builds the skin report preview from two views added to the given view group. One is a GL image
 * view given the photo, a mask image and overlay colors. The other is a decoration view stacked on
 * it that draws detected problems. Renderers are grouped in rows: row 0 combines stain, blackhead,
 * acne, wrinkle and skin-level drawings in color, and rows 1 to 7 each hold one problem. An
 * algorithm id picks both the renderer row and the matching overlay color. selectedIndex remembers
 * that id so selectFilter can reapply or hide it.
 */
package app.skin.decoration;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.MTSkin;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTAcneMark;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTAcneSeg;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTBlackHeadDL;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTEyeBag;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTPandaEye;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTStain;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTWrinkleLYHPort;
import com.renvozo.youyanvirtualmirror.data.report.AiDetectEntity;
import com.renvozo.youyanvirtualmirror.data.report.SkinProfileBean;
import com.renvozo.youyanvirtualmirror.ui.report.weight.SkinFilterView;

import ai.engine.manager.DetectStateHolder;
import app.animres.ColorRes;
import app.animres.StringResourceIds;
import app.common.util2.CommonUtils;
import app.log.Logger;
import app.media.FaceUtils;
import app.report.decoration.AcneDecoration;
import app.report.decoration.BlackHeadDecoration;
import app.report.decoration.EyeBagDecoration;
import app.report.decoration.PandaEyeDecoration;
import app.report.decoration.SensitivityDecoration;
import app.report.decoration.SkinLevelDecoration;
import app.report.decoration.StainDecoration;
import app.report.decoration.WrinkleDecoration;
import event.AlgorithmUpdateEvent;

public final class SkinDecorationController {
    // 基础滤镜的视图
    public final TextureImageView glView;
    // 装饰视图
    public final DecorationView decorationView;
    // 装饰视图的渲染器，二维数组，第[x]列是一套装饰组合
    public final DecorationView.DecorationRenderer[][] decorationRenderers;
    // 不同装饰组合对应的叠加颜色
    public final float[][] overlayColors;
    // 蒙层颜色
    public final float[] maskColor;
    // OpenGL渲染管理器，初始化后提供创建Surface、销毁Surface以及渲染的能力
    public final GLRenderManager renderManager;
    /**
     * Source of the skin and face results. When it is null, no renderer rows are built and
     * selectedIndex stays -1.
     */
    public final AiDetectEntity report;
    public final SkinProfileBean profile;
    public final Context context;
    // 当前选择的装饰视图索引值
    public int selectedIndex;

    /** 焊接针对不同类型问题的不同视图组件 */
    public SkinDecorationController(SkinFilterView viewGroup, Bitmap displayBitmap, AiDetectEntity report,
                                    SkinProfileBean profile) {
        // Created before the GL view, which is constructed with it.
        renderManager = new GLRenderManager();
        context = viewGroup.getContext();
        // Eight RGBA colors, one per renderer row and per algorithm id. Row 0 has alpha 0, and
        // selectFilter(false) uses it to clear the overlay.
        overlayColors = new float[][]{
                {0f, 0f, 0f, 0f},
                {0.2745f, 0.0431f, 0.1882f, 0.4f},
                {0.6353f, 0.5569f, 0.2745f, 0.7f},
                {0.647f, 0.8314f, 0.6392f, 1.0f},
                {0f, 0.0078f, 0.2941f, 0.4f},
                {0f, 0.2039f, 0.3019f, 0.5f},
                {0.345f, 0.1254f, 0.0f, 0.4f},
                {0.9961f, 0.6118f, 0.6118f, 1.0f},
        };
        // This single array instance is passed to the GL view at construction and on every update;
        // nothing shown here changes it.
        maskColor = new float[]{0f, 0f, 0f, 0f};
        // -1 means no selection. It changes only when renderer rows exist: it is set to 0 below
        // and then to each applied algorithm id.
        selectedIndex = -1;
        this.report = report;
        this.profile = profile;

        /*以下焊接视图组件*/
        // 装置滤镜
        glView = new TextureImageView(viewGroup.getContext(), renderManager);
        glView.setDisplayBitmap(displayBitmap);
        glView.setMaskColor(maskColor);
        // 装置装饰视图
        decorationView = new DecorationView(viewGroup.getContext(), displayBitmap.getWidth(), displayBitmap.getHeight());

        // 不同装饰视图的组合
        if (report != null) {
            MTSkin skin = null;
            // Only the first skin result is used. With none, every attribute below is null and is
            // passed to the decorations as null.
            if (report.getSkinResult() != null && report.getSkinResult().skins != null && report.getSkinResult().skins.length != 0) {
                skin = report.getSkinResult().skins[0];
            }
            MTPandaEye pandaEye = skin == null ? null : skin.pandaEye;
            MTWrinkleLYHPort wrinkle = skin == null ? null : skin.wrinkleLYHPort;
            MTEyeBag eyeBag = skin == null ? null : skin.eyeBag;
            MTBlackHeadDL blackHead = skin == null ? null : skin.blackHeadDL;
            MTStain stain = skin == null ? null : skin.stain;
            MTAcneSeg acneSeg = skin == null ? null : skin.acneSeg;
            MTAcneMark acneMark = skin == null ? null : skin.acneMark;
            // 综合展示时色素斑、黑头、痘痘各用不同配色，单项展示时用白色
            int acneColor = CommonUtils.getColorCompat(ColorRes.ymyy_mirror_color_ff547d);
            int stainColor = CommonUtils.getColorCompat(ColorRes.ymyy_mirror_color_75cdff);
            int blackheadColor = CommonUtils.getColorCompat(ColorRes.ymyy_mirror_color_41f59e);
            int whiteColor = CommonUtils.getColorCompat(ColorRes.ymyy_core_color_ffffff);
            // The mask image comes from a static holder, not from the report.
            glView.setMaskImage(DetectStateHolder.bitmap);

            MTFaceResult faceResult = report.getFaceResult();
            if (faceResult == null || faceResult.faces == null || faceResult.faces.length == 0) {
                // no op
            } else {
                // With several faces, the largest face's bounds go to both views. They are set
                // before the views are added, so DecorationView's first size change already uses
                // them.
                MTFace face = FaceUtils.largestFace(faceResult.faces);
                RectF faceBounds = face.faceBounds;
                glView.setFaceRect(faceBounds);
                decorationView.setFaceRect(faceBounds);
            }
            // Row order must match overlayColors and the algorithm ids: 0 combined, then stain,
            // blackhead, acne, wrinkle, eye bag, panda eye and sensitivity. Row 0 is the only row
            // longer than one. That makes DecorationView report clicks as enabled and makes
            // selectFilter return the combined tab name.
            decorationRenderers = new DecorationView.DecorationRenderer[][]{
                    {
                            new StainDecoration(context, stain, stainColor, false, profile),
                            new BlackHeadDecoration(context, blackHead, blackheadColor, false, profile),
                            new AcneDecoration(context, acneSeg, acneMark, acneColor, false, profile),
                            new WrinkleDecoration(context, wrinkle, false, profile),
                            new SkinLevelDecoration(profile),
                    },
                    {
                            new StainDecoration(context, stain, whiteColor, true, profile)
                    },
                    {
                            new BlackHeadDecoration(context, blackHead, whiteColor, true, profile)
                    },
                    {
                            new AcneDecoration(context, acneSeg, acneMark, whiteColor, true, profile)
                    },
                    {
                            new WrinkleDecoration(context, wrinkle, true, profile)
                    },
                    {
                            new EyeBagDecoration(context, eyeBag, report.getFaceResult(), true, profile)
                    },
                    {
                            new PandaEyeDecoration(context, pandaEye, report.getFaceResult(), true, profile),
                    },
                    {
                            new SensitivityDecoration(true, profile)
                    },
            };
        } else {
            decorationRenderers = null;
        }

        if (decorationRenderers != null) {
            // Row 0 is shown by default, but no overlay color is applied until onAlgorithmUpdate
            // runs.
            decorationView.setDecorationRenderers(decorationRenderers[0]);
            selectedIndex = 0;
        }

        // Adding order sets stacking: the decoration view, added last, draws above the GL view.
        viewGroup.addView(glView);
        // 注意DecorationView默认是透明的
        viewGroup.addView(decorationView);
    }

    // 选择不同装饰视图
    public final String selectFilter(boolean flag) {
        String clickedFilterName;
        // true reapplies the remembered row and returns its localized tab name. false hides the
        // decorations and the overlay without touching selectedIndex, so a later true restores the
        // same row.
        if (flag) {
            if (selectedIndex == -1) {
                clickedFilterName = "";
            } else {
                onAlgorithmUpdate(new AlgorithmUpdateEvent(selectedIndex));
                clickedFilterName = "";
                try {
                    // A row of several renderers is named as the combined tab, and a single
                    // renderer is named by its class. Any exception here is logged and leaves the
                    // name empty.
                    if (selectedIndex >= 0 && decorationRenderers != null && decorationRenderers[selectedIndex] != null && decorationRenderers[selectedIndex].length != 0) {
                        int selectedLength = decorationRenderers[selectedIndex].length;
                        if (selectedLength > 1) {
                            clickedFilterName = CommonUtils.getLocalizedString(StringResourceIds.ymyy_tab_complex);
                        } else if (selectedLength == 1) {
                            DecorationView.DecorationRenderer oneDecorationRenderer = decorationRenderers[selectedIndex][0];
                            if (oneDecorationRenderer instanceof StainDecoration) {
                                clickedFilterName = CommonUtils.getLocalizedString(StringResourceIds.ymyy_tab_stain);
                            } else if (oneDecorationRenderer instanceof BlackHeadDecoration) {
                                clickedFilterName = CommonUtils.getLocalizedString(StringResourceIds.ymyy_tab_blackhead);
                            } else if (oneDecorationRenderer instanceof AcneDecoration) {
                                clickedFilterName = CommonUtils.getLocalizedString(StringResourceIds.ymyy_tab_acne);
                            } else if (oneDecorationRenderer instanceof WrinkleDecoration) {
                                clickedFilterName = CommonUtils.getLocalizedString(StringResourceIds.ymyy_tab_wrinkle);
                            } else if (oneDecorationRenderer instanceof EyeBagDecoration) {
                                clickedFilterName = CommonUtils.getLocalizedString(StringResourceIds.ymyy_tab_eye_bag);
                            } else if (oneDecorationRenderer instanceof PandaEyeDecoration) {
                                clickedFilterName = CommonUtils.getLocalizedString(StringResourceIds.ymyy_tab_panda_eye);
                            } else if (oneDecorationRenderer instanceof SensitivityDecoration) {
                                clickedFilterName = CommonUtils.getLocalizedString(StringResourceIds.ymyy_tab_sensitive);
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.log("clickedFilterName.error = " + e);
                }
            }
        } else {
            clickedFilterName = "";
            // overlayColors[0] has alpha 0. The renderer row is removed, but selectedIndex is
            // kept.
            glView.setOverLayerColor(overlayColors[0]);
            decorationView.setDecorationRenderers(null);
            decorationView.invalidate();
        }
        return clickedFilterName;
    }

    /** 实时更新
     * @param algorithmUpdateEvent 算法更新事件*/
    public final void onAlgorithmUpdate(AlgorithmUpdateEvent algorithmUpdateEvent) {
        // algorithmId indexes both overlayColors and the renderer rows. An id outside 0 to 7
        // throws inside the try and is only logged. For id 2, the blackhead row in white is drawn
        // and overlayColors[2], with alpha 0.7, goes to the GL view.
        try {
            if (decorationRenderers == null) {
                // Without a report, only the GL view changes and selectedIndex keeps its value.
                glView.setMaskColor(maskColor);
                glView.setOverLayerColor(overlayColors[algorithmUpdateEvent.algorithmId]);
            } else {
                // Renderers are swapped and the view invalidated before the colors reach the GL
                // view. selectedIndex is updated only on this path.
                decorationView.setDecorationRenderers(decorationRenderers[algorithmUpdateEvent.algorithmId]);
                selectedIndex = algorithmUpdateEvent.algorithmId;
                decorationView.invalidate();
                glView.setMaskColor(maskColor);
                glView.setOverLayerColor(overlayColors[algorithmUpdateEvent.algorithmId]);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

}
