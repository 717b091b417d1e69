/*
 * Function descriptor built from a FunctionProto together with the name lookup, type index,
 * version table and container source needed to read it. The constructor passes declaration,
 * original, annotations and name on to MapLoadSuspend, and uses EditMode.DEFAULT when mode is
 * null. The CompositeContract properties expose those same constructor values under other names,
 * so contract callers and direct callers see identical data.
 */
package app.api

import app.annotations.AnnotationSet
import app.descriptors.CallableMember
import app.descriptors.Declaration
import app.descriptors.EditMode
import app.impl.FunctionBase
import app.impl.MapLoadSuspend
import app.metadata.NameLookup
import app.metadata.VersionTable
import app.names.SimpleName
import app.proto.FunctionProto
import app.protobuf.ProtoMessage
import app.state.TypeIndex

class DeserializedCallableDescriptor(
    containingDeclaration: Declaration,
    original : MapLoadSuspend?,
    annotations: AnnotationSet,
    name: SimpleName?,
    kind: Int,
    val proto: FunctionProto,
    final val nameResolver: NameLookup,
    final val typeTable: TypeIndex,
    val versionRequirementTable: VersionTable,
    final val containerSource: Labeled?,
    mode: EditMode?
) : MapLoadSuspend(
    kind,
    containingDeclaration,
    original,
    mode ?: EditMode.DEFAULT,
    annotations,
    name
), CompositeContract {
    final override val buffer: ProtoMessage
        get() {
            return this.proto
        }

    final override val source: NameLookup
        get() {
            return this.nameResolver
        }

    final override val provider: TypeIndex
        get() {
            return this.typeTable
        }

    final override val named: Labeled?
        get() {
            return this.containerSource
        }

    /**
     * Builds a descriptor that shares this one's proto and tables. A null name keeps the current
     * name, and original must be a MapLoadSuspend or null, or the cast throws.
     */
    override fun copy( kind: Int,  newOwner: Declaration,  original : CallableMember?,  mode: EditMode?,
                      annotations: AnnotationSet,  name: SimpleName? ): FunctionBase {
        val copy: FunctionBase = DeserializedCallableDescriptor(
            newOwner,
            original as MapLoadSuspend?
            ,
            annotations,
            name ?: this.name
            , kind,
            this.proto,
            this.nameResolver,
            this.typeTable,
            this.versionRequirementTable,
            this.containerSource,
            mode
        )
        // carriedState is not a constructor argument, so it is copied explicitly here to carry
        // this descriptor's state across.
        copy.carriedState = this.carriedState
        return copy
    }

}
