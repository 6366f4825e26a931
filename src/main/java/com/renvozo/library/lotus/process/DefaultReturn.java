package com.renvozo.library.lotus.process;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** What a module method gives back while its module has no implementation. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DefaultReturn {
    String value();

    Class<? extends StringObjectParser> parser() default DefaultObjectParser.class;
}
