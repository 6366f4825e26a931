/*
 * ConfigLookup that also holds a PictureSizeConfig value.
 */
package camera.config.strategy;

import i.a.c.g.a.strategy.config.camera.PictureSizeConfig;

public class TypedConfigLookup extends ConfigLookup {
    public PictureSizeConfig configValue;
}
