// Stand-in for the afinal library (net.tsz.afinal): the annotation that names the view a field is injected with.
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks an activity field that FinalActivity.setContentView fills with the view of the given id. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
    /**
     * afinal's version also names click handlers; this one has only id.
     */
    int id();
}
