// Stand-in for the maker's framework annotation of this name, which no registry serves.
package com.jzt.wotu.data.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ModifyTime {
}
