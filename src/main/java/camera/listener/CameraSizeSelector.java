package camera.listener;

import com.renvozo.library.account.camera.library.MTCamera;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a camera size: the sizes that pass every filter are candidates, and the one whose area is
 * nearest to the given percentage of the largest candidate's area wins (100 picks the largest).
 * With no candidate the fallback is returned.
 */
public class CameraSizeSelector {
    public final List<Filter> filters = new ArrayList<>();

    public interface Filter {
        boolean accept(MTCamera.Size2 size);
    }

    /** Keeps sizes whose long side over short side is within 0.05 of the ratio. */
    public static class AspectFilter implements Filter {
        public final float ratio;

        public AspectFilter(float ratio) {
            this.ratio = ratio;
        }

        @Override
        public boolean accept(MTCamera.Size2 size) {
            int longSide = Math.max(size.width, size.height);
            int shortSide = Math.min(size.width, size.height);
            return shortSide > 0 && Math.abs((float) longSide / shortSide - ratio) <= 0.05f;
        }
    }

    /**
     * Compares a size with shortSide x longSide: mode 0 keeps sizes at least that big, any other
     * mode sizes at most that big.
     */
    public static class SizeFilter implements Filter {
        public final int shortSide;
        public final int longSide;
        public final int mode;

        public SizeFilter(int shortSide, int longSide, int mode) {
            this.shortSide = shortSide;
            this.longSide = longSide;
            this.mode = mode;
        }

        @Override
        public boolean accept(MTCamera.Size2 size) {
            int sizeLong = Math.max(size.width, size.height);
            int sizeShort = Math.min(size.width, size.height);
            if (mode == 0) {
                return sizeShort >= shortSide && sizeLong >= longSide;
            }
            return sizeShort <= shortSide && sizeLong <= longSide;
        }
    }

    public <T extends MTCamera.Size2> T select(List<T> sizes, int areaPercent, T fallback) {
        List<T> candidates = new ArrayList<>();
        if (sizes != null) {
            for (T size : sizes) {
                boolean accepted = true;
                for (Filter filter : filters) {
                    if (!filter.accept(size)) {
                        accepted = false;
                        break;
                    }
                }
                if (accepted) {
                    candidates.add(size);
                }
            }
        }
        if (candidates.isEmpty()) {
            return fallback;
        }
        long maxArea = 0;
        for (T size : candidates) {
            maxArea = Math.max(maxArea, (long) size.width * size.height);
        }
        long target = maxArea * areaPercent / 100;
        T best = null;
        long bestDiff = Long.MAX_VALUE;
        for (T size : candidates) {
            long diff = Math.abs((long) size.width * size.height - target);
            if (diff < bestDiff) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }
}
