// Stand-in for FML's cpw.mods.fml.common.Mod: the mod class annotation and its nested handler annotations.
package cpw.mods.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
    /**
     * Only three elements, where FML's annotation has more, such as dependencies.
     */
    String modid();

    String name() default "";

    String version() default "";

    /** Marks a lifecycle handler method taking one FML state event. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    @interface EventHandler {
    }

    /** Marks a static no-argument method that returns the mod instance. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    @interface InstanceFactory {
    }
}
