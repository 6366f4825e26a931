package app.ai.body;

import com.renvozo.mtee.query.MTEEDataRequire;

/**
 * The render hub's detector module under key 18 (MteeRender.createModule). Every data requirement
 * of the engine is served by another module, so it adds no option flag of its own and has no data
 * to push or reset.
 */
public class DetectorComponent extends DetectorBase {

    @Override
    public long buildOptionFlags(MTEEDataRequire request) {
        return 0L;
    }
}
