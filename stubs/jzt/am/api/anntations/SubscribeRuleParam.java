// Stand-in for the maker's framework annotation of this name, which no registry serves.
package jzt.am.api.anntations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SubscribeRuleParam {
}
