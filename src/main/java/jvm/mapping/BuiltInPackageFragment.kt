/*
 * Package fragment for the given module and name whose scope is the empty scope for every value of
 * kind.
 */
package jvm.mapping

import descriptorimpl.PackageFragmentBase
import descriptors.ModuleDescriptor
import names.Element
import scopes.EmptyScope
import scopes.Scope

class BuiltInPackageFragment(module: ModuleDescriptor, fqName: Element, val kind: Int) : PackageFragmentBase(module, fqName) {
    override fun getScope(): Scope {
        return when (kind) {
            0 -> EmptyScope.instance
            else -> EmptyScope.instance
        }
    }
}
