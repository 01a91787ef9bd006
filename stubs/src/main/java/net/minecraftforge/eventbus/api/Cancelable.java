// Stand-in for Forge's Cancelable: marks events a listener may cancel.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface Cancelable {
}
