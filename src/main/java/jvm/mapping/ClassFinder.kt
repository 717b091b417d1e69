/*
 * Filters the fragments of the module's package named by LogTag.packageName down to
 * BuiltInsFragment instances, and returns what IterableFunctions.singleItem yields for them.
 */
package jvm.mapping

import collectionutil.IterableFunctions
import descriptorimpl.PackageView
import descriptors.ModuleDescriptor
import fragments.BuiltInsFragment
import functions.UnaryFunction

object ClassFinder : UnaryFunction<ModuleDescriptor, BuiltInsFragment?> {
    override fun invoke(module: ModuleDescriptor): BuiltInsFragment? {
        return IterableFunctions.singleItem((module.getPackage(LogTag.packageName) as PackageView).fragments
                .filterIsInstance<BuiltInsFragment>()) as BuiltInsFragment?
    }
}
