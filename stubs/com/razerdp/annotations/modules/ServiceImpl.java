// Stand-in for the @ServiceImpl annotation of razerdp's Component library (its annotation processor writes the
// service tables; not served here): a marker kept in the class file, as the library declares it.
package com.razerdp.annotations.modules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ServiceImpl {
}
