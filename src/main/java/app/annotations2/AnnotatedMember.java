/*
 * Model element carrying annotations, retrievable one at a time by predicate or all at once.
 */
package app.annotations2;

import java.util.Collection;

import values.AnnotationValue;
import predicates.ElementPredicate;

public interface AnnotatedMember extends ModelElement
{
    AnnotationValue annotationFor(ElementPredicate element);

    Collection getAnnotations();
}
