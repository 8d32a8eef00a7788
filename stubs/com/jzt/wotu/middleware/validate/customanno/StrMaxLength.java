// Stand-in for the maker's framework constraint of this name, which no registry serves. It refuses
// a string longer than value with message, and hands the check on to Bean Validation's Size.
package com.jzt.wotu.middleware.validate.customanno;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.validation.Constraint;
import javax.validation.OverridesAttribute;
import javax.validation.Payload;
import javax.validation.ReportAsSingleViolation;
import javax.validation.constraints.Size;

@Size
@Constraint(validatedBy = {})
@ReportAsSingleViolation
@Retention(RetentionPolicy.RUNTIME)
public @interface StrMaxLength {
    @OverridesAttribute(constraint = Size.class, name = "max")
    int value();

    String message();

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
