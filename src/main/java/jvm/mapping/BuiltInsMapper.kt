package jvm.mapping

import builtins.BuiltIns
import descriptors.ClassDescriptor
import descriptors.MemberDescriptor
import descriptorutil.builtIns
import names.ClassIdentifier
import names.Element
import resolve.DescriptorUtils
import traversal.SupertypeLoader

object BuiltInsMapper : SupertypeLoader<MemberDescriptor> {

    // Looks up the class mapped to a read-only collection class; throws if the class is not one
    @JvmStatic
    fun mapToReadOnlyType(mutableCollection: ClassDescriptor): ClassDescriptor {
        // The lookup is keyed by the fully qualified name of the given class. A missing key raises
        // IllegalArgumentException instead of returning null, so callers must pass only mapped
        // classes.
        val readOnlyFqName = JavaToKotlinClassMap.mutableToReadOnly[DescriptorUtils.getFqName(mutableCollection)] as Element?
                ?: throw IllegalArgumentException("Given class $mutableCollection is not a read-only collection")
        return mutableCollection.builtIns.getBuiltInClassByFqName(readOnlyFqName)
    }

    // Resolves the built-in class mapped to the given name, or null if none is mapped
    @JvmStatic
    fun mapToBuiltInClass(builtInChild: Element, builtIns: BuiltIns): ClassDescriptor? =
            (JavaToKotlinClassMap.mapBuiltInToJava[builtInChild.toUnsafe()] as ClassIdentifier?)?.let { javaName ->
                builtIns.getBuiltInClassByFqName(javaName.asSingleFqName())
            }

    override fun getSuperclassDescriptors(element: MemberDescriptor): Iterable<MemberDescriptor> {
        // Here the supertypes of a member are the members it overrides, read from its original
        // descriptor rather than from this instance.
        return element.original.overriddenDescriptors as Iterable<MemberDescriptor>
    }

}
