package cc.lanrinor.noteforandroid.note;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import cc.lanrinor.noteforandroid.enumtype.AdapterType;

/**
 * The adapter set on the injected list view, taken from the host's getBaseAdapter or
 * getBaseExpandableListAdapter according to its type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewAdapter {
    Class<?> adapter();

    AdapterType type();
}
