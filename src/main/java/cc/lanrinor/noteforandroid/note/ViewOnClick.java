package cc.lanrinor.noteforandroid.note;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import cc.lanrinor.noteforandroid.enumtype.ClickType;

/**
 * The listener type that the host implements and the kind of click it is set for on the injected view.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewOnClick {
    Class<?> listener();

    ClickType type();
}
