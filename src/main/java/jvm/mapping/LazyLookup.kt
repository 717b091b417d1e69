/*
 * Yields one of two values for a FieldNames owner, chosen by index: index 0 gives an annotation
 * list holding one WARNING-level deprecation built from the owner's module built-ins, and any
 * other index gives that module's built-in Any type.
 */
package jvm.mapping

import annotations.AnnotationFactory
import annotations.AnnotationsList
import annotations.EmptyAnnotations
import collectionutil.ListFunctions
import functions.NullaryFunction

class LazyLookup(val owner: FieldNames, val index: Int) : NullaryFunction<Any> {
    override fun invoke(): Any {
        return if (index == 0) {
            val annotations = ListFunctions.listOfItem(AnnotationFactory.createDeprecated(owner.module.builtIns,
                    "This member is not fully supported by Kotlin compiler, " +
                            "so it may be absent or have different signature in next major version",
                    "", "WARNING", true))
            if (annotations.isEmpty()) EmptyAnnotations.instance else AnnotationsList(0, annotations)
        } else {
            owner.module.builtIns.anyType
        }
    }
}
