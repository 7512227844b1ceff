// Stands in for ParallaxBackLayout's @ParallaxBack: marks an activity whose content can be swiped back.
package com.github.anzewei.parallaxbacklayout;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ParallaxBack {
    Edge edge();

    Layout layout();

    enum Edge { LEFT }

    enum Layout { PARALLAX }
}
