/*
 * Packs many unrelated zero-argument actions into one callable type: the tag given at construction
 * selects a branch in invoke, and instance and applier are cast to whatever that branch expects. A
 * wrong pairing therefore fails with a ClassCastException only when invoked, not when built. The
 * branches span layout and semantics work, Android view and listener cleanup, serial descriptor
 * building, and the survey screen's button handling. Branches that only cause effects return Unit;
 * tags 3, 9, 11 and 13 return the value their call or computation produces.
 */
package app.layout

import android.os.Build
import android.util.Log
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.lifecycle.A_2
import androidx.lifecycle.v_2
import app.account.AccountState
import app.actions.IndexedAction
import app.attachments.FollowUpListener
import app.attachments.MessageAttachmentsView
import app.collection.HashedSet
import app.dialog.InfoDialog
import app.encoding.ObjectSerializer
import app.focus.FocusableNode
import app.fragment.TransitionAnimation
import app.json.AlternativeNames
import app.json.JsonCodec
import app.jsonnames.NameMaps
import app.measure.PlacementScope
import app.modifier.ModifierNode
import app.observable.ObservableState
import app.platform.AndroidComposeView
import app.platform.AttachStateListener
import app.platform.ComposeViewBase
import app.preference.SettingsScreen
import app.recorder.RecorderHolder
import app.recording.RecordingEntry
import app.recording.RecordingInfo
import app.recording.RecordingType
import app.route.RoutePoint
import app.semantics.SemanticsSettings
import app.serial.ClassKind
import app.serial.Descriptor
import app.serial.EnumKind
import app.serial.SealedKind
import app.serializers.DescriptorBuilderAction
import app.serializers.SealedSerializer
import app.state.ScopeTracker
import app.support.Descriptors
import app.support.DeviceInfo
import app.support.IntOffsets
import app.survey.FragmentAction
import app.survey.MessageEvent
import app.survey.RecordingState
import app.survey.SurveyEvent
import app.survey.SurveyFragment
import app.survey.SurveyMode
import app.survey.WorkflowType
import app.task.RunnableAction
import app.task.TextHelpers
import app.vector.NodeVector
import app.viewinterop.AndroidViewHolder
import app.widget.StepIndicator
import com.norlavik.shared.Coordinate
import java.io.File
import java.util.Locale
import java.util.UUID
import kotlin.jvm.internal.Ref

class DispatchAction(val instance: Any?, val tag: Int, val applier: Any?) : () -> Any? {

    /**
     * Tag 15 writes the node's focus state into ref.element and invoke returns Unit, so the caller
     * reads the result from the ref after invoking.
     */
    constructor(ref: Ref.ObjectRef<Any?>, node: FocusableNode) : this(node, 15, ref)

    override fun invoke(): Any? {
        return when (tag) {
            0 -> {
                val chain = (instance as UiNode).chain
                // The whole walk is skipped when the head's aggregate kind set lacks the 8 flag.
                if ((chain.head as ModifierNode).aggregateChildKindSet and 8 != 0) {
                    // Nodes are visited from the tail toward the head by following parent.
                    var node: ModifierNode? = chain.tail as TailNode?
                    while (node != null) {
                        if (node.kindSet and 8 != 0) {
                            var current: ModifierNode? = node
                            // The stack is created lazily, only when a forwarding node has two or
                            // more delegates with the 8 flag.
                            var stack: NodeVector? = null
                            while (current != null) {
                                if (current is SemanticsSource) {
                                    // mergesDescendants is read before the clear check, and
                                    // isMerging goes onto whichever settings ref.element holds
                                    // after that check.
                                    val mergeDescendants = current.mergesDescendants()
                                    val ref = applier as Ref.ObjectRef<Any?>
                                    // A clearing node replaces ref.element with fresh settings, so
                                    // it and later nodes write into those settings rather than the
                                    // earlier ones.
                                    if (current.clearsDescendants()) {
                                        val settings = SemanticsSettings()
                                        ref.element = settings
                                        settings.isClearing = true
                                    }
                                    if (mergeDescendants) {
                                        (ref.element as SemanticsSettings).isMerging = true
                                    }
                                    current.applySemantics(ref.element as SemanticsSettings)
                                } else if (current.kindSet and 8 != 0 && current is ForwardingNode) {
                                    // Delegates are scanned through child: for delegates A (flag
                                    // 8), B (no flag) and C (flag 8), A becomes current at count
                                    // 1, then at C, with count 2, A and C are pushed onto a new
                                    // stack and current is cleared.
                                    var count = 0
                                    var delegate: ModifierNode? = current.delegate
                                    while (delegate != null) {
                                        if (delegate.kindSet and 8 != 0) {
                                            count++
                                            if (count == 1) {
                                                current = delegate
                                            } else {
                                                if (stack == null) stack = NodeVector(arrayOfNulls<ModifierNode>(16))
                                                if (current != null) {
                                                    stack.add(current)
                                                    current = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    // With exactly one match, current already holds that delegate,
                                    // so the loop reruns on it without touching the stack.
                                    if (count == 1) continue
                                }
                                // Every other case, including forwarding nodes with zero or
                                // several matches, takes the next node from the stack.
                                current = NodeStacks.pop(stack)
                            }
                        }
                        node = node.parent
                    }
                }
                Unit
            }
            1 -> {
                val provider = instance as MeasurePassDelegate
                // The wrapping coordinator's placement scope is used; only a coordinator with no
                // wrappedBy falls back to the scope of the node's owner view.
                val placeables = provider.coordinator().wrappedBy?.placementScope
                    ?: (NodeOwners.requireOwner(provider.node) as AndroidComposeView).placementScope
                val place = applier as PlacementRequest
                val layerBlock = place.layerBlock
                val layer = place.layer
                // A layer takes priority over a layer block, and every branch calls prepare with
                // the scope and coordinator, then places at the requested position plus the
                // coordinator's positionOffset.
                when {
                    layer != null -> {
                        val owner = provider.coordinator()
                        val position = place.position
                        val zIndex = place.zIndex
                        PlacementScope.prepare(placeables, owner)
                        owner.placeWithLayer(IntOffsets.plus(position, owner.positionOffset), zIndex, layer)
                    }
                    layerBlock == null -> {
                        val owner = provider.coordinator()
                        val position = place.position
                        val zIndex = place.zIndex
                        PlacementScope.prepare(placeables, owner)
                        owner.placeAt(IntOffsets.plus(position, owner.positionOffset), zIndex, null)
                    }
                    else -> {
                        val owner = provider.coordinator()
                        val position = place.position
                        val zIndex = place.zIndex
                        PlacementScope.prepare(placeables, owner)
                        owner.placeAt(IntOffsets.plus(position, owner.positionOffset), zIndex, layerBlock)
                    }
                }
                Unit
            }
            2 -> {
                val block = (instance as PlacementHost).delegate.placementBlock()
                // Nothing happens when the delegate has no placement block; otherwise the block
                // runs with a PlacementContext built around applier.
                if (block != null) {
                    val placeable = applier as LookaheadCapable
                    block.invoke(PlacementContext(placeable))
                }
                Unit
            }
            // Returns whatever the view's key handling returns.
            3 -> AndroidComposeView.handleKeyEvent(instance as AndroidComposeView, applier as KeyEvent)
            4 -> {
                val view = instance as AndroidComposeView
                val vHandler: ViewGroup = view.`getAndroidViewsHandler$ui_release`()
                val holder = applier as AndroidViewHolder
                vHandler.removeViewInLayout(holder)
                val layoutNodeToHolder = view.`getAndroidViewsHandler$ui_release`().layoutNodeToHolder
                // The holder's entry must be removed first, because the node it returns is the key
                // needed to clear the reverse map.
                val removedNode = view.`getAndroidViewsHandler$ui_release`().holderToLayoutNode.remove(holder)
                layoutNodeToHolder.remove(removedNode)
                // Accessibility importance goes back to 0, which Android defines as automatic.
                holder.importantForAccessibility = 0
                Unit
            }
            5 -> {
                val menu = instance as ComposeViewBase
                val observer = applier as AttachStateListener
                menu.removeOnAttachStateChangeListener(observer)
                Unit
            }
            6 -> {
                val menu = instance as v_2
                val observer = applier as A_2
                menu.b(observer)
                Unit
            }
            7 -> {
                // The verbose message is written only when that level is enabled for the tag.
                if (Log.isLoggable("FragmentManager", Log.VERBOSE))
                    Log.v("FragmentManager", "Animating to start")
                val fragment = instance as TransitionAnimation
                val transitions = fragment.impl
                val f = fragment.controller
                // controller must be non-null; a null one throws before any animation starts.
                f!!
                val container = applier as ViewGroup
                transitions.animateToStart(f, RunnableAction(fragment, 12, container))
                Unit
            }
            8 -> {
                // The preference's enabled state follows the Boolean passed as instance.
                val booleanValue = instance as Boolean
                (applier as SettingsScreen).preferences().enabled = booleanValue
                Unit
            }
            9 -> {
                val kind = SealedKind
                val typeParameters = arrayOf<Descriptor>()
                val serializer = applier as SealedSerializer
                val builder = DescriptorBuilderAction(serializer, 1)
                // instance is the serial name; the descriptor gets sealed kind and no type
                // parameters, and is filled by the builder action over the serializer.
                Descriptors.build(instance as String, kind, typeParameters, builder)
            }
            // Kind 10 is the map screen's action button: its PLAN branch (the last else below) and
            // its SURVEY steps (command ordinals 0 and 1: start, 2: a ground truth, or at the last
            // point the ground truth, stop and save, 3: finish) are app/survey/ActionButtonAction,
            // which MainScreenAction builds.
            10 -> {
                val event = instance as SurveyEvent
                val ordinal = event.source.ordinal
                val fragment = applier as SurveyFragment
                // Source ordinal 2 adds a route point at the crosshair, ordinal 5 runs the
                // recording commands, and any other source does nothing.
                if (ordinal != 2) {
                    if (ordinal == 5) {
                        val commandOrdinal = event.command.ordinal
                        if (commandOrdinal != 0 && commandOrdinal != 1) {
                            if (commandOrdinal != 2) {
                                if (commandOrdinal == 3) {
                                    val binding = fragment.binding
                                    // With quality controls active, finishing needs prior
                                    // confirmation; otherwise a dialog is shown, and its positive
                                    // and negative buttons each get a label in one call and a
                                    // FragmentAction (tags 3 and 4) in a second call.
                                    if (binding.recordingControls.qualityRecordingActivated) {
                                        if (fragment.viewModel().qualityConfirmed) {
                                            fragment.viewModel().finishRecording()
                                        } else {
                                            val activity = fragment.requireActivity()
                                            val dialog = InfoDialog(activity)
                                            InfoDialog.setMessage(dialog, TextHelpers.joinedText(2131820738, dialog, 2131821079), null, 6)
                                            InfoDialog.setPositiveButton(dialog, 2131821076, null, 6)
                                            InfoDialog.setPositiveButton(dialog, null, FragmentAction(fragment, 3), 3)
                                            InfoDialog.setNegativeButton(dialog, 2131821070, null, 6)
                                            InfoDialog.setNegativeButton(dialog, null, FragmentAction(fragment, 4), 3)
                                            dialog.show()
                                        }
                                    } else {
                                        fragment.viewModel().finishRecording()
                                    }
                                }
                            } else if (event.cancelled) {
                                // A cancelled event discards the recording instead of saving a
                                // ground truth.
                                fragment.viewModel().cancelRecording()
                            } else {
                                val model = fragment.viewModel()
                                val context = fragment.requireContext()
                                val routeState = model.routeProgress
                                val route = routeState.current()
                                // Without a current route point, nothing is recorded or saved and
                                // only a message is posted.
                                if (route != null) {
                                    val activeRecording = RecorderHolder.recording
                                    if (activeRecording != null) {
                                        val point = route.point
                                        // Coordinate takes the point's y before its x, with the
                                        // holder's level as the third value.
                                        activeRecording.addGroundTruth(Coordinate(point.y, point.x, RecorderHolder.level))
                                    }
                                    val lastSample = model.lastSample
                                    // After the ground truth is added, the holder's recording is
                                    // stopped, saved to path and then cleared to null, in that
                                    // order.
                                    RecorderHolder.recording?.stopRecorder()
                                    val path: String
                                    if (RecorderHolder.service == null) {
                                        path = ""
                                    } else {
                                        val sessionContext = RecorderHolder.service!!
                                        // Recordings go into a recordings folder under the
                                        // service's data directory, created if missing, and each
                                        // is named by the current time in milliseconds, e.g.
                                        // recording_1000.pb for time 1000.
                                        val file = File("${sessionContext.dataDir}/recordings")
                                        if (!file.exists()) {
                                            file.mkdir()
                                        }
                                        val currentTimeMillis = System.currentTimeMillis()
                                        path = "$file/recording_$currentTimeMillis.pb"
                                    }
                                    RecorderHolder.recording?.saveRecording(path)
                                    RecorderHolder.recording = null
                                    val label = UUID.randomUUID()
                                    val timeStart = System.currentTimeMillis()
                                    val deviceModel = "${Build.MANUFACTURER} ${Build.MODEL}"
                                    val os = "${DeviceInfo.applicationLabel(context)} - ${DeviceInfo.versionName(context)}"
                                    // The end time is the last sample's timestamp, or now when
                                    // there is no sample.
                                    val timeEnd = lastSample?.timestamp ?: System.currentTimeMillis()
                                    val recording = RecordingInfo(path, timeStart, deviceModel, os, null, null, null, null, null, null, null, null, timeEnd)
                                    model.currentRecording = RecordingEntry(label, null, recording)
                                    val config = model.sessionStore
                                    val portal = config.portal
                                    recording.serviceId = portal.value as String
                                    recording.serviceName = (portal.state as ObservableState).flow.value as String
                                    val account = config.accountState.value as AccountState?
                                    recording.userName = account?.user?.name
                                    // Quality runs and ordinary surveys get different recording
                                    // types.
                                    val type = if (model.isQualityRun) RecordingType.QUALITY
                                    else RecordingType.SURVEY
                                    recording.recordingType = type
                                    recording.surveyMode = model.setup.mode
                                    recording.floorId = model.floorState.selectedFloor?.floorId
                                    recording.route = routeState.points()
                                    // The route advances one point, or is marked finished at its
                                    // last point: with three points, index 1 moves to 2, while
                                    // index 2 sets finished.
                                    if (routeState.index + 1 < routeState.pointList.size) {
                                        routeState.index++
                                    } else {
                                        routeState.finished = true
                                    }
                                    model.routeUpdates.l(routeState)
                                    model.recordingState.l(model.stateOf(WorkflowType.SURVEY, RecordingState.FINISHED))
                                } else {
                                    model.messages.i(MessageEvent(2131820707, null))
                                }
                            }
                        } else if (fragment.viewModel().isReady.d() == true) {
                            // Reached only when the ready value is exactly true; null or false
                            // falls through to the snackbar below.
                            val model = fragment.viewModel()
                            // canStart is cleared before the mode check and restored only when a
                            // quality run cannot start.
                            model.canStart = false
                            val setup = model.setup
                            val mode = setup.mode == SurveyMode.QUALITY
                            model.isQualityRun = mode
                            if (mode) {
                                val plan = setup.plan
                                // A quality run needs a plan with a target; without one, the flags
                                // are reset, the state returns to IDLE and a message is posted.
                                if (plan != null && plan.target != null) {
                                    model.qualityConfirmed = false
                                    model.startRecording()
                                } else {
                                    model.canStart = true
                                    model.isQualityRun = false
                                    model.recordingState.i(model.stateOf(WorkflowType.SURVEY, RecordingState.IDLE))
                                    model.messages.i(MessageEvent(2131820994, null))
                                }
                            } else {
                                model.startRecording()
                            }
                        } else {
                            fragment.showSnackbar(2131820941, null)
                        }
                    }
                } else {
                    val map = fragment.binding
                    val pin = fragment.crossHair
                    val centerPoint = pin.centerPoint
                    // The crosshair's screen centre is converted to a map location, and a null
                    // result adds no point.
                    val geoPoint = map.mapView.screenToLocation(centerPoint)
                    if (geoPoint != null) {
                        val viewModel = fragment.viewModel()
                        viewModel.addRoutePoint(RoutePoint(geoPoint))
                        viewModel.setRouteEditing(true)
                    }
                }
                Unit
            }
            11 -> {
                val kind = ClassKind
                val typeParameters = arrayOf<Descriptor>()
                val serializer = applier as ObjectSerializer
                // Built like tag 9, but with class kind and an IndexedAction with tag 20 as the
                // builder.
                val builder = IndexedAction(20, serializer)
                Descriptors.build(instance as String, kind, typeParameters, builder)
            }
            12 -> {
                val set = instance as HashedSet
                val slot = set.elements
                val metaData = set.metadata
                // typeCount is the index of the last group scanned, two less than the metadata
                // size; metadata shorter than two words skips the loop.
                val typeCount = metaData.size - 2
                if (typeCount >= 0) {
                    for (i in 0..typeCount) {
                        var word = metaData[i]
                        // Skip groups without any occupied slot
                        if ((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L != -9187201950435737472L) {
                            // count is 8 for every group before the last and 7 for the last: for i
                            // below typeCount, (i - typeCount).inv() is non-negative and shifts to
                            // 0, while at i equal to typeCount it is -1 and shifts to 1.
                            val count = 8 - ((i - typeCount).inv() ushr 31)
                            for (j in 0..<count) {
                                // Bytes are tested from the low end: a byte under 128 selects slot
                                // i * 8 + j, whose element is released, and the shift then moves
                                // to the next byte.
                                if (word and 0xffL < 128L) {
                                    val words = slot[(i shl 3) + j]
                                    (applier as ScopeTracker).release(words)
                                }
                                word = word shr 8
                            }
                            // Only the last group is short, so the scan ends after it.
                            if (count != 8) break
                        }
                        if (i == typeCount) break
                    }
                }
                Unit
            }
            13 -> {
                val map = LinkedHashMap<String, Int>()
                val json = applier as JsonCodec
                val caseInsensitive = json.settings.ignoreEnumCase
                val schema = instance as Descriptor
                // Lowercasing applies only when the codec ignores enum case and the descriptor is
                // an enum.
                val lowercase = caseInsensitive && schema.kind() == EnumKind
                NameMaps.verifyNaming(schema, json)
                val count = schema.elementsCount()
                for (index in 0..<count) {
                    // Only the last AlternativeNames annotation on an element is used.
                    val annotation = schema.elementAnnotations(index).filterIsInstance<AlternativeNames>().lastOrNull()
                    if (annotation != null) {
                        val aliases = annotation.names
                        if (aliases != null) {
                            for (value in aliases) {
                                val name = if (lowercase) value.lowercase(Locale.ROOT)
                                else value
                                // Each alias maps to the element's index through putName,
                                // lowercased in case-insensitive enum mode.
                                NameMaps.putName(map, schema, name, index)
                            }
                        }
                    }
                    // The element's own name is added only in lowercase mode; otherwise name is
                    // null and only aliases enter the map.
                    val name = if (lowercase) schema.elementName(index).lowercase(Locale.ROOT)
                    else null
                    if (name != null) NameMaps.putName(map, schema, name, index)
                }
                // An empty result returns the shared emptyMap instead of the built LinkedHashMap.
                if (map.isEmpty()) emptyMap<String, Int>()
                else map
            }
            // tag 14 moved to app.survey2.MoreClickAction
            15 -> {
                val state = (instance as FocusableNode).focusState()
                (applier as Ref.ObjectRef<Any?>).element = state
                Unit
            }
            else -> {
                // Any tag not handled above reaches here, including 14 and values above 15, and
                // needs an Int instance for the StepIndicator.
                val index = instance as Int
                (applier as StepIndicator).select(index)
                Unit
            }
        }
    }
}
