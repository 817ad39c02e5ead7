/*
 * Meta-annotation that makes a type a Spring controller whose handler results are written as
 * response bodies, through the stacked Controller, RestController and ResponseBody
 * meta-annotations.
 */
package org.zenritec.core.web.remote.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Documented
/*
  Mark bean as a Controller pattern
 */
@Controller
@RestController
@ResponseBody
public @interface RemoteApiController {

    // Passed through to Controller's value, so a non-empty string sets the component name.
    @AliasFor(annotation = Controller.class)
    String value() default "";

}
