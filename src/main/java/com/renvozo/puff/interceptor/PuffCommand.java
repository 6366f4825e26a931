package com.renvozo.puff.interceptor;

import com.renvozo.puff.PuffBean;
import com.renvozo.puff.PuffFileType;
import com.renvozo.puff.PuffOption;

/**
 * A call that uploads nothing: Puff.preloadTokens sends one to get tokens of a module and file
 * type ready.
 */
public class PuffCommand extends PuffBean {

    public PuffCommand(String module, String filePath, PuffFileType puffFileType, PuffOption option) {
        super(module, filePath, puffFileType, option);
    }
}
