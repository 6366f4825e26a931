/*
 * Holds one fully qualified class name as a public constant.
 */
package com.renvozo.library.lotus.data;

public final class CommonModuleMirrorImpl {
    public static final String value = "com.renvozo.youyanvirtualmirror.lotus.CommonModuleMirrorProxy";
}
