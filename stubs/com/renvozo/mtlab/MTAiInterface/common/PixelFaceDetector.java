package com.renvozo.mtlab.MTAiInterface.common;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.MTSkin;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.MTSkinResult;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTShiny;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTSkinTone;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTSkinType;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AI engine's native face and skin detection (the library is not in the tree),
 * used by {@link AiEngineNative}. Plain pixel rules instead of models, on upright images in RGBA
 * (in the byte order of this host's bitmaps), BGRA, NV21 or NV12 (gray images have no colour, so
 * they show no face):
 * <ul>
 * <li>Face: the image is sampled on a grid of at most 160 cells a side; each sample is skin-toned
 * by a fixed RGB rule. A connected skin region of at least 2% of the image, at most 90% of it, whose
 * box is 0.8 to 2.2 times as high as wide and at least half filled, is a face: its box is the face
 * rect, and 130 landmarks are laid on it from a fixed frontal template (contour 0-32 with the chin
 * at 16, brows 33-39 and 71-77, the nose line 40-48 with nostrils 49-50 and wings 78-79, eyes 51-60
 * and 61-70 with the corners at 51/55 and 61/65 and the lower lids at 57/67, outer lip 80-95 from
 * the top centre, inner lip 96-111, forehead 112-117, cheeks 118-123 and 124-129; callers read 130
 * points: the mirror's face check needs 130 visibilities, the teeth points keep the first 118).
 * Rect and points are normalised to 0..1;
 * pose angles stay 0, every point is visible. With the FR flag the feature is the face's 8x8
 * luminance grid, unit length.</li>
 * <li>Skin, on the skin-toned samples of the face rect's inner part: tone level 1 (light) to 6
 * (dark) from the mean luminance and hue delta 0 (red), 1 or 2 (yellow) from the mean hue; shine
 * as the near-white low-saturation samples (share, blobs and their boxes); skin type from the shine
 * share (oily above 5%, mixed above 1.5%, else neutral).</li>
 * </ul>
 */
final class PixelFaceDetector {
    static final long FACE_ENABLE_FACE = 1L;
    static final long FACE_ENABLE_FR = 1L << 16;
    static final long SKIN_ENABLE_TONE = 0x4L;
    static final long SKIN_ENABLE_SHINY = 0x10L;
    static final long SKIN_ENABLE_TYPE = 0x200000L | 0x400000L;
    static final int POINTS = 130;

    private PixelFaceDetector() {
    }

    /** An image's pixels as the engine was given them. */
    static final class Pixels {
        final int width;
        final int height;
        final byte[] data;
        final int format;
        final int orientation;
        final int stride;
        /** Where red, green and blue sit in a 4-byte pixel. */
        final int[] channels;

        Pixels(int width, int height, byte[] data, int format, int orientation, int stride) {
            this.width = width;
            this.height = height;
            this.data = data;
            this.format = format;
            this.orientation = orientation;
            boolean yuv = format == MTAiEngineImage.PixelFormat.NV21 || format == MTAiEngineImage.PixelFormat.NV12;
            this.stride = stride > 0 ? stride : (yuv || format == MTAiEngineImage.PixelFormat.GRAY ? width : width * 4);
            int[] rgba = hostRgbaOrder();
            channels = format == MTAiEngineImage.PixelFormat.BGRA ? new int[]{rgba[2], rgba[1], rgba[0]} : rgba;
        }

        /**
         * The byte order of "RGBA" pixels: the layout of an ARGB_8888 bitmap's copied pixels, which is
         * R, G, B, A on a device and differs on this host (its bitmaps are the engine's usual input).
         */
        private static int[] hostRgbaOrder() {
            Bitmap probe = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            probe.setPixel(0, 0, Color.argb(255, 1, 2, 3));
            ByteBuffer bytes = ByteBuffer.allocate(4);
            probe.copyPixelsToBuffer(bytes);
            probe.recycle();
            int[] order = new int[3];
            for (int i = 0; i < 4; i++) {
                int v = bytes.get(i);
                if (v >= 1 && v <= 3) order[v - 1] = i;
            }
            return order;
        }

        boolean hasColour() {
            return format == MTAiEngineImage.PixelFormat.RGBA || format == MTAiEngineImage.PixelFormat.BGRA
                    || format == MTAiEngineImage.PixelFormat.NV21 || format == MTAiEngineImage.PixelFormat.NV12;
        }

        /** The pixel at (x, y) as {r, g, b}. */
        int[] rgb(int x, int y) {
            if (format == MTAiEngineImage.PixelFormat.RGBA || format == MTAiEngineImage.PixelFormat.BGRA) {
                int at = y * stride + x * 4;
                if (at + 3 >= data.length) return new int[3];
                return new int[]{data[at + channels[0]] & 0xff, data[at + channels[1]] & 0xff, data[at + channels[2]] & 0xff};
            }
            int uv = height * stride + (y / 2) * stride + (x & ~1);
            if (uv + 1 >= data.length) return new int[3];
            int luma = data[y * stride + x] & 0xff;
            int v = (data[format == MTAiEngineImage.PixelFormat.NV21 ? uv : uv + 1] & 0xff) - 128;
            int u = (data[format == MTAiEngineImage.PixelFormat.NV21 ? uv + 1 : uv] & 0xff) - 128;
            return new int[]{clamp(luma + 1.402f * v), clamp(luma - 0.344f * u - 0.714f * v), clamp(luma + 1.772f * u)};
        }
    }

    static MTFaceResult detectFaces(Pixels image, long flags, int maxFaces) {
        MTFaceResult result = new MTFaceResult();
        result.normalize = true;
        List<MTFace> faces = new ArrayList<>();
        if (image != null) {
            result.size = new MTAiEngineSize(image.width, image.height);
            result.orientation = image.orientation;
            if ((flags & FACE_ENABLE_FACE) != 0 && image.hasColour()) {
                Grid grid = new Grid(image);
                for (int[] box : grid.regions(grid.skin(), 0.02f)) {
                    float w = box[2] - box[0] + 1, h = box[3] - box[1] + 1;
                    float aspect = h / w, fill = box[4] / (w * h);
                    if (aspect < 0.8f || aspect > 2.2f || fill < 0.5f || w * h > 0.9f * grid.cols * grid.rows) continue;
                    faces.add(face(grid.normalised(box), fill, faces.size(), image, (flags & FACE_ENABLE_FR) != 0));
                    if (maxFaces > 0 && faces.size() >= maxFaces) break;
                }
            }
        }
        result.faces = faces.toArray(new MTFace[0]);
        return result;
    }

    private static MTFace face(RectF bounds, float score, int id, Pixels image, boolean fr) {
        MTFace face = new MTFace();
        face.ID = id;
        face.faceID = id;
        face.score = score;
        face.faceBounds = bounds;
        face.facePoints = new PointF[POINTS];
        face.visibility = new float[POINTS];
        float[] template = template();
        for (int i = 0; i < POINTS; i++) {
            face.facePoints[i] = new PointF(bounds.left + template[2 * i] * bounds.width(), bounds.top + template[2 * i + 1] * bounds.height());
            face.visibility[i] = 1f;
        }
        if (fr) {
            face.frVersion = 1;
            face.frData = lumaGrid(image, bounds);
        }
        return face;
    }

    /** Frontal landmark template on the unit face box, as (u, v) pairs in the order given above. */
    private static float[] template() {
        float[] t = new float[POINTS * 2];
        for (int i = 0; i <= 32; i++) {
            double a = -0.3 + (Math.PI + 0.6) * i / 32;
            set(t, i, 0.5f - 0.5f * (float) Math.cos(a), 0.5f + 0.5f * (float) Math.sin(a));
        }
        for (int k = 0; k < 7; k++) {
            float arch = 0.04f * (float) Math.sin(Math.PI * k / 6);
            set(t, 33 + k, 0.15f + 0.28f * k / 6, 0.30f - arch);
            set(t, 71 + k, 0.57f + 0.28f * k / 6, 0.30f - arch);
        }
        for (int k = 0; k < 9; k++) set(t, 40 + k, 0.5f, 0.32f + 0.34f * k / 8);
        set(t, 49, 0.44f, 0.64f);
        set(t, 50, 0.56f, 0.64f);
        set(t, 78, 0.40f, 0.60f);
        set(t, 79, 0.60f, 0.60f);
        eye(t, 51, 0.30f);
        eye(t, 61, 0.70f);
        ellipse(t, 80, 0.16f, 0.06f);
        ellipse(t, 96, 0.11f, 0.02f);
        for (int k = 0; k < 6; k++) set(t, 112 + k, 0.2f + 0.12f * k, 0.12f);
        for (int k = 0; k < 6; k++) {
            set(t, 118 + k, 0.18f + 0.04f * (k % 2), 0.50f + 0.05f * k);
            set(t, 124 + k, 0.82f - 0.04f * (k % 2), 0.50f + 0.05f * k);
        }
        return t;
    }

    private static void eye(float[] t, int first, float cx) {
        for (int k = 0; k < 8; k++) {
            double a = Math.PI + k * Math.PI / 4;
            set(t, first + k, cx + 0.12f * (float) Math.cos(a), 0.42f + 0.035f * (float) Math.sin(a));
        }
        set(t, first + 8, cx, 0.42f);
        set(t, first + 9, cx, 0.40f);
    }

    private static void ellipse(float[] t, int first, float rx, float ry) {
        for (int k = 0; k < 16; k++) {
            double a = 1.5 * Math.PI + k * Math.PI / 8;
            set(t, first + k, 0.5f + rx * (float) Math.cos(a), 0.80f + ry * (float) Math.sin(a));
        }
    }

    private static void set(float[] t, int i, float u, float v) {
        t[2 * i] = u;
        t[2 * i + 1] = v;
    }

    private static float[] lumaGrid(Pixels image, RectF bounds) {
        float[] feature = new float[64];
        double sum = 0;
        for (int gy = 0; gy < 8; gy++) {
            for (int gx = 0; gx < 8; gx++) {
                int x = Math.min(image.width - 1, (int) ((bounds.left + (gx + 0.5f) / 8 * bounds.width()) * image.width));
                int y = Math.min(image.height - 1, (int) ((bounds.top + (gy + 0.5f) / 8 * bounds.height()) * image.height));
                feature[gy * 8 + gx] = luma(image.rgb(Math.max(0, x), Math.max(0, y)));
                sum += feature[gy * 8 + gx] * feature[gy * 8 + gx];
            }
        }
        float norm = sum > 0 ? (float) Math.sqrt(sum) : 1f;
        for (int i = 0; i < 64; i++) feature[i] /= norm;
        return feature;
    }

    /** The bounds of landmarks normalised to 0..1. */
    static RectF boundsOf(PointF[] points) {
        RectF r = new RectF(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
        for (PointF p : points) {
            if (p == null) continue;
            r.union(p.x, p.y);
        }
        return r.left > r.right ? null : r;
    }

    static MTSkinResult analyseSkin(Pixels image, RectF face, long flags) {
        if (!image.hasColour()) return null;
        // The face rect's inner part (cheeks, nose, forehead), away from hair and background.
        RectF inner = new RectF(face.left + face.width() * 0.2f, face.top + face.height() * 0.15f,
                face.right - face.width() * 0.2f, face.bottom - face.height() * 0.2f);
        Grid grid = new Grid(image);
        boolean[] skin = grid.skin();
        boolean[] shine = new boolean[skin.length];
        double luma = 0, hue = 0;
        int skinCount = 0, shineCount = 0, samples = 0;
        for (int gy = 0; gy < grid.rows; gy++) {
            for (int gx = 0; gx < grid.cols; gx++) {
                float u = gx * grid.step / (float) image.width, v = gy * grid.step / (float) image.height;
                if (!inner.contains(u, v)) continue;
                samples++;
                int[] c = grid.at(gx, gy);
                int max = Math.max(c[0], Math.max(c[1], c[2])), min = Math.min(c[0], Math.min(c[1], c[2]));
                if (luma(c) > 220 && max - min < 40) {
                    shine[gy * grid.cols + gx] = true;
                    shineCount++;
                } else if (skin[gy * grid.cols + gx]) {
                    skinCount++;
                    luma += luma(c);
                    hue += hue(c);
                }
            }
        }
        if (skinCount == 0) return null;
        MTSkin result = new MTSkin();
        if ((flags & SKIN_ENABLE_TONE) != 0) {
            float meanLuma = (float) (luma / skinCount), meanHue = (float) (hue / skinCount);
            result.skinTone = new MTSkinTone();
            result.skinTone.skinBrightLvl = Math.max(1, Math.min(6, 1 + (int) ((225 - meanLuma) / 25)));
            result.skinTone.skinHueDelta = meanHue < 15 ? 0 : meanHue < 25 ? 1 : 2;
        }
        float shineShare = samples == 0 ? 0 : shineCount / (float) samples;
        if ((flags & SKIN_ENABLE_SHINY) != 0) {
            result.shiny = new MTShiny();
            result.shiny.skiny_area_percent = shineShare;
            List<int[]> blobs = grid.regions(shine, 0f);
            result.shiny.shiny_count = blobs.size();
            result.shiny.shiny_rects = new RectF[blobs.size()];
            for (int i = 0; i < blobs.size(); i++) result.shiny.shiny_rects[i] = grid.normalised(blobs.get(i));
        }
        if ((flags & SKIN_ENABLE_TYPE) != 0) {
            result.skinType = new MTSkinType();
            result.skinType.skinType = shineShare > 0.05f ? 0 : shineShare > 0.015f ? 3 : 2;
        }
        MTSkinResult skinResult = new MTSkinResult();
        skinResult.skins = new MTSkin[]{result};
        return skinResult;
    }

    /** The image sampled on a grid of at most 160 cells a side. */
    private static final class Grid {
        final Pixels image;
        final int step;
        final int cols;
        final int rows;

        Grid(Pixels image) {
            this.image = image;
            step = Math.max(1, (Math.max(image.width, image.height) + 159) / 160);
            cols = Math.max(1, image.width / step);
            rows = Math.max(1, image.height / step);
        }

        int[] at(int gx, int gy) {
            return image.rgb(Math.min(image.width - 1, gx * step), Math.min(image.height - 1, gy * step));
        }

        boolean[] skin() {
            boolean[] skin = new boolean[cols * rows];
            for (int gy = 0; gy < rows; gy++) {
                for (int gx = 0; gx < cols; gx++) {
                    int[] c = at(gx, gy);
                    int r = c[0], g = c[1], b = c[2];
                    int spread = Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b));
                    skin[gy * cols + gx] = r > 95 && g > 40 && b > 20 && spread > 15 && Math.abs(r - g) > 15 && r > g && r > b;
                }
            }
            return skin;
        }

        /** Connected regions of set cells, largest first, as {left, top, right, bottom, cells}. */
        List<int[]> regions(boolean[] mask, float minShare) {
            List<int[]> regions = new ArrayList<>();
            boolean[] seen = new boolean[mask.length];
            int[] queue = new int[mask.length];
            for (int start = 0; start < mask.length; start++) {
                if (!mask[start] || seen[start]) continue;
                int head = 0, tail = 0;
                queue[tail++] = start;
                seen[start] = true;
                int[] box = {cols, rows, -1, -1, 0};
                while (head < tail) {
                    int cell = queue[head++], x = cell % cols, y = cell / cols;
                    box[0] = Math.min(box[0], x);
                    box[1] = Math.min(box[1], y);
                    box[2] = Math.max(box[2], x);
                    box[3] = Math.max(box[3], y);
                    box[4]++;
                    int[] next = {x > 0 ? cell - 1 : -1, x < cols - 1 ? cell + 1 : -1, y > 0 ? cell - cols : -1, y < rows - 1 ? cell + cols : -1};
                    for (int n : next) {
                        if (n >= 0 && mask[n] && !seen[n]) {
                            seen[n] = true;
                            queue[tail++] = n;
                        }
                    }
                }
                if (box[4] >= minShare * mask.length) regions.add(box);
            }
            regions.sort((a, b) -> b[4] - a[4]);
            return regions;
        }

        RectF normalised(int[] box) {
            return new RectF(box[0] * step / (float) image.width, box[1] * step / (float) image.height,
                    Math.min(1f, (box[2] + 1) * step / (float) image.width), Math.min(1f, (box[3] + 1) * step / (float) image.height));
        }
    }

    private static float luma(int[] c) {
        return 0.299f * c[0] + 0.587f * c[1] + 0.114f * c[2];
    }

    /** Hue in degrees (0 red, 60 yellow). */
    private static float hue(int[] c) {
        int max = Math.max(c[0], Math.max(c[1], c[2])), min = Math.min(c[0], Math.min(c[1], c[2]));
        if (max == min) return 0;
        float h;
        if (max == c[0]) h = 60f * (c[1] - c[2]) / (max - min);
        else if (max == c[1]) h = 60f * (2 + (c[2] - c[0]) / (float) (max - min));
        else h = 60f * (4 + (c[0] - c[1]) / (float) (max - min));
        return h < 0 ? h + 360 : h;
    }

    private static int clamp(float v) {
        return Math.max(0, Math.min(255, Math.round(v)));
    }
}
