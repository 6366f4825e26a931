/*
 * Mutable box around a non-null AspectRatio, so holders can share one ratio and replace it in
 * place.
 */
package camera.gesture;

import camera.params.AspectRatio;

import org.jetbrains.annotations.NotNull;

/**
 * 比例持有者
 */
public final class AspectRatioHolder {
    
    /**
     * 比例
     */
    @NotNull
    public AspectRatio aspectRatio;
    
    public AspectRatioHolder(@NotNull AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }
}
