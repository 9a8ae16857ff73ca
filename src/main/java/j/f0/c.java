/*
 * Documented, runtime-retained annotation for method parameters, with a required string value and
 * an encoded flag that stays false unless set.
 */
package j.f0;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用来定义参数
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface c {
    String value();
    boolean encoded() default false;
}
