// Stand-in for FML's cpw.mods.fml.common.eventhandler.SubscribeEvent: marks a one-parameter event handler method.
package cpw.mods.fml.common.eventhandler;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SubscribeEvent {
    EventPriority priority() default EventPriority.NORMAL;

    /** When true the handler is also called after an earlier handler cancelled the event. */
    boolean receiveCanceled() default false;
}
