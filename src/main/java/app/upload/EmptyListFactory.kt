/*
 * Supplies a fresh empty mutable feature list, used as a lazy initializer.
 */
package app.upload

import ips.model.LocalIPSFeature

internal object EmptyListFactory : () -> MutableList<LocalIPSFeature> {
    override fun invoke(): MutableList<LocalIPSFeature> = mutableListOf()
}
