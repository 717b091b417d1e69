/*
 * Runs one of many unrelated one-argument bodies chosen by the fixed kind, casting both the call
 * argument and the stored owner to the types that body expects. kind and owner are set once in the
 * constructor and read on every call, so one class serves as callback for uploads, list refreshes,
 * layout alignment, drawing, font loading, shutdown handling and descriptor text. Most bodies
 * return Unit; a few return a value, such as true, a String, a new wrapper or a loaded result. A
 * kind with no branch reaches the else body, and a mismatched owner or argument throws
 * ClassCastException only when invoked.
 */
package app.sensor

import A.p0_2

import K0.F_2
import K0.d0_2

import L0.P_2
import L0.S_2
import L0.l0_2
import L0.r0_2
import L0.s0_2

import Q7.b0_2
import Q7.z_2

import T1.H_2

import T7.g0_2

import android.content.res.Configuration
import android.graphics.RectF
import android.util.Log
import android.view.Choreographer
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.sensor.ui.SensorGroupAdapter
import app.upload.RecordingUploadManager
import uploads.RecordingUploadsFragment

import com.sytenix.httpcore.authentication.OAuthUserSignIn

import d8.L_2
import d8.O_2

import app.state.E_2
import app.state.V_2
import app.state.k0_2
import app.state.q0_2
import app.state.u_2
import app.state.y

import java.util.concurrent.CancellationException

import k6.p_2
import k6.q_2

import kotlin.jvm.internal.Lambda

import q4.v4_2
import q4.y4_2
import q4.z4_2

import w6.n_2

// One-argument callback shared by several call sites; [kind] selects the body that runs.
class DispatchLambda : Lambda<Any?>, (Any?) -> Any? {
    /**
     * Picks the branch in invoke; it is never checked, so any number without a branch, including
     * 0, 1 and 15, runs the else body.
     */
    val kind: Int
    /**
     * Holds the object each branch acts on; its type depends on kind and is only cast inside
     * invoke.
     */
    val owner: Any?

    override fun invoke(p1: Any?): Any? {
        val kind = this.kind
        val owner = this.owner
        val arg = p1
        when (kind) {
            // kind 0 moved to app.sensor.DevOptionsAction
            // kind 1 moved to app.sensor2.SensorListObserver
            2 -> {
                val hasStations = arg as Boolean
                // A false argument does nothing; true starts the next upload with a null argument,
                // but only while the manager's uploading flag is false.
                if (hasStations) {
                    val manager = owner as RecordingUploadManager
                    if (!manager.uploading) {
                        manager.uploadNext(null)
                    }
                }
                return Unit
            }
            3 -> {
                val sortedRecords = arg as List<Any?>
                Log.d("RecordingUploadUI", "Refresh UI initiated.")
                val fragment = owner as RecordingUploadsFragment
                val binding: H_2 = fragment.binding
                val uploadsEmpty: View = binding.s as TextView
                // The empty-state text is shown only for an empty list and hidden with GONE
                // otherwise, so it takes no layout space.
                uploadsEmpty.visibility = if (sortedRecords.isEmpty()) View.VISIBLE else View.GONE
                
                var sensorChecker = fragment.sensorChecker
                // The first refresh builds the adapter from p_2.Z(sortedRecords) with 1 as its
                // second argument, stores it on the fragment, gives it the fragment's
                // viewModelFactory as click listener and attaches it to the RecyclerView; later
                // refreshes reuse that adapter.
                if (sensorChecker == null) {
                    val newChecker = SensorGroupAdapter(p_2.Z(sortedRecords), 1)
                    newChecker.let { fragment.sensorChecker = it }
                    
                    val viewModelFactory = fragment.viewModelFactory
                    newChecker.clickListener = viewModelFactory
                    
                    val binding2: H_2 = fragment.binding
                    (binding2.m as RecyclerView).adapter = fragment.sensorChecker
                } else {
                    // The adapter's own list is emptied and refilled in place, so the adapter
                    // keeps the same list object; notifyDataSetChanged runs after clearing and
                    // again after refilling.
                    val currentItems = sensorChecker.items
                    currentItems.clear()
                    sensorChecker.notifyDataSetChanged()
                    currentItems.addAll(sortedRecords)
                    sensorChecker.notifyDataSetChanged()
                }
                return Unit
            }
            4 -> {
                val records = arg as List<Any?>
                // An empty list does nothing; otherwise only the record returned by p_2.w(records)
                // is used and its a.j() value is passed to the holder's m_3 function.
                if (!records.isEmpty()) {
                    val holder = owner as p0_2
                    val functionOrBlock = holder.m_3 as (Any?) -> Any?
                    
                    val firstRecord = p_2.w(records) as S5.a_2
                    val expression = firstRecord.a.j()
                    
                    functionOrBlock.invoke(expression ?: "")
                }
                return Unit
            }
            5 -> {
                val mod = arg as K0.a_2
                // Nothing happens unless mod.w() is true; mod.u() runs first only when mod.a().b
                // is set.
                if (mod.w()) {
                    if (mod.a().b) {
                        mod.u()
                    }
                    
                    val alignmentOwner = owner as F_2
                    val parentPaddings = mod.a().i as Map<*, *>
                    // Each entry of mod.a().i is passed to F_2.a as key, integer value and
                    // mod.o().
                    for (entry in parentPaddings.entries) {
                        F_2.a(
                            alignmentOwner,
                            entry.key as I0.i,
                            (entry.value as Number).toInt(),
                            mod.o()
                        )
                    }
                    
                    // The !! throws NullPointerException if mod.o().g0 is null, and again inside
                    // the loop if the g0 chain ends before reaching alignmentOwner.a.o().
                    var nodeChild: d0_2 = mod.o().g0!!
                    
                    // Walk up the parents until the owner's own node is reached
                    while (nodeChild != alignmentOwner.a.o()) {
                        // At each step every key from alignmentOwner.c(nodeChild) is passed to
                        // F_2.a with the value from alignmentOwner.d for that node and key.
                        val paddings = alignmentOwner.c(nodeChild).keys as Set<I0.i>
                        for (entry in paddings) {
                            F_2.a(
                                alignmentOwner,
                                entry,
                                alignmentOwner.d(nodeChild, entry),
                                nodeChild
                            )
                        }
                        nodeChild = nodeChild.g0!!
                    }
                }
                return Unit
            }
            6 -> {
                val i = arg as p0.j_2
                val opaqueStat = owner as g0.d_2
                opaqueStat.b(i)
                // Always returns true after passing the argument to b.
                return true
            }
            7 -> {
                val configuration = arg as Configuration
                val state = owner as V_2
                // The copy constructor stores a separate Configuration, so later changes to the
                // passed object do not reach the state.
                val newConfiguration = Configuration(configuration)
                state.setValue(newConfiguration)
                return Unit
            }
            8 -> {
                val disposableEffect = arg as E_2
                val state = owner as l0_2
                // The argument is not read; every call returns a new P_2 around the owner.
                return P_2(state)
            }
            9 -> {
                // Only the first call gets through
                val result = r0_2.b.compareAndSet(false, true)
                val unit = Unit
                if (result) {
                    val sint = owner as S7.h
                    sint.f(unit)
                }
                return unit
            }
            10 -> {
                val drawScope = arg as y0.d_2
                val canvas = drawScope.p().z()
                val node = owner as s0_2
                val painter: n_2? = node.x
                // When node.x is null nothing is drawn.
                if (painter != null) {
                    painter.invoke(canvas, drawScope.p().m as z0.b_2)
                }
                return Unit
            }
            11 -> {
                val dropped = arg as C6.d_2
                val str = owner as CharSequence
                return O7.h.P(str, dropped)
            }
            12 -> {
                val attrs = arg as Q0.g_2
                val attribute = Q0.p_2.a
                val owner2 = owner as String
                attrs.l(Q0.n_2.b, q_2.d(owner2))
                return Unit
            }
            13 -> {
                val user = arg as OAuthUserSignIn
                val owner2 = owner as T2.g_2
                owner2.b.invoke(user)
                return Unit
            }
            14 -> {
                val args = arg as U0.p_2
                val fontLoader = owner as U0.f_2
                val pVar: H_2 = fontLoader.a
                // The cache key copies b to e from the request but sets the first field to null,
                // so requests that differ only in that field share one cache entry.
                val nullCurrency = U0.p_2(null, args.b, args.c, args.d, args.e)
                val loader = S_2(fontLoader, 7, nullCurrency)
                
                // A cached result is used only when its flag is set; otherwise it is evicted and reloaded
                synchronized(pVar.m as U4.e_2) {
                    val cached = (pVar.s as T0.b_2).a(nullCurrency) as U0.q_2?
                    if (cached != null) {
                        if (cached.m) {
                            return cached.e
                        }
                        (pVar.s as T0.b_2).c(nullCurrency) as U0.q_2?
                    }
                }
                val loaded: U0.q_2
                // Loading runs outside the lock, so two threads can load the same key at once; any
                // exception becomes IllegalStateException with the original as cause.
                try {
                    loaded = loader.invoke(S_2(pVar, 8, nullCurrency)) as U0.q_2
                } catch (e: Exception) {
                    throw IllegalStateException("Could not load font", e)
                }
                synchronized(pVar.m as U4.e_2) {
                    // The result is stored only if no entry appeared for the key meanwhile and its
                    // m flag is set; its e value is returned either way.
                    if ((pVar.s as T0.b_2).a(nullCurrency) == null && loaded.m) {
                        (pVar.s as T0.b_2).b(nullCurrency, loaded)
                    }
                }
                return loaded.e
            }
            // kind 15 moved to app.sensor.PreviewViewFactory
            16 -> {
                val drawScope = arg as y0.d_2
                val rect = owner as RectF
                // Left and right scale by y4_2.b of drawScope.q(), top and bottom by y4_2.a; if
                // y4_2.b returns 400, left 0.25 and right 0.75 give 100 and 300, a width of 200.
                val left = rect.left * y4_2.b(drawScope.q())
                val top = rect.top * y4_2.a(drawScope.q())
                val right = rect.right * y4_2.b(drawScope.q())
                val bottom = rect.bottom * y4_2.a(drawScope.q())
                
                // Three draws run in order: one over the whole area from offset 0L with size q(),
                // then the scaled rect with w0.h.f, then the same rect with w0.h.d and
                // y0.g_2(4.0f); each later draw paints over the earlier ones.
                y0.d_2.k(drawScope, w0.q_2.b(2147483648L), 0L, drawScope.q(), null, 122)
                val topLeft = v4_2.a(left, top)
                val size = z4_2.a(right - left, bottom - top)
                y0.d_2.k(drawScope, w0.h.f, topLeft, size, null, 56)
                y0.d_2.k(drawScope, w0.h.d, v4_2.a(left, top), z4_2.a(right - left, bottom - top), y0.g_2(4.0f), 104)
                return Unit
            }
            17 -> {
                val cause = arg as Throwable
                val owner = owner as Y7.h
                // The throwable is not read; any completion calls b.
                owner.b()
                return Unit
            }
            18 -> {
                val idx = (arg as Number).toInt()
                val owner = owner as b8.f_2
                // idx indexes the parallel arrays f and g; an index outside either array throws.
                val name = owner.f[idx]
                val desc = owner.g[idx]
                return "$name: ${desc.b()}"
            }
            19 -> {
                val text = arg as a1.b_2
                val inputSession = owner as K0.E_2
                inputSession.R(text)
                return Unit
            }
            20 -> {
                val buildSerialDescriptor = arg as b8.a_2
                val owner2 = owner as L_2
                val list = owner2.b
                // Sets the builder's b to the owner's list b.
                buildSerialDescriptor.b = list
                return Unit
            }
            21 -> {
                val idx = (arg as Number).toInt()
                val owner = owner as O_2
                val name = owner.e[idx]
                // Same text as kind 18, but the descriptor comes from i(idx).
                val desc = owner.i(idx)
                return "$name: ${desc.b()}"
            }
            22 -> {
                val cause = arg as Throwable
                val choreographer = owner as Choreographer.FrameCallback
                // The throwable is not read; the owner is removed as frame callback from y.m.
                y.m.removeFrameCallback(choreographer)
                return Unit
            }
            23 -> {
                val failure = arg as Throwable
                val call: CancellationException = z_2.a("Recomposer effect job completed", failure)
                val recomposer = owner as q0_2
                // Under the lock in recomposer.b, a non-null c sets state ShuttingDown, passes the
                // cancellation to c, clears o and registers S_2 kind 17 through E; with c null,
                // the cancellation is kept in d and state becomes ShutDown.
                synchronized(recomposer.b) {
                    val signal: b0_2? = recomposer.c
                    if (signal != null) {
                        recomposer.r.j(null, k0_2.ShuttingDown)
                        val states: g0_2 = q0_2.v
                        signal.c(call)
                        recomposer.o = null
                        signal.E(S_2(recomposer, 17, failure))
                    } else {
                        recomposer.d = call
                        recomposer.r.j(null, k0_2.ShutDown)
                    }
                }
                return Unit
            }
            24 -> {
                val owner2 = owner as u_2
                owner2.z(arg)
                return Unit
            }
            25 -> {
                val member = arg as e8.m_2
                val owner2 = owner as f8.p_2
                // p_2.F(owner2.a) must give a String, or the cast throws before O runs.
                val name = p_2.F(owner2.a) as String
                owner2.O(name, member)
                return Unit
            }
            26 -> {
                val member = arg as e8.m_2
                val owner2 = owner as kotlin.jvm.internal.y
                owner2.e = member
                return Unit
            }
            27 -> {
                val member = arg as i3.c_2
                val owner2 = owner as j3.b_2
                // Returns true only when the member equals the owner's a.
                return member == owner2.a
            }
            28 -> {
                val emptyBytes = i8.b_2.a
                val owner2 = owner as j8.g_2
                // Only sets c0 on the owner; the argument is not read.
                owner2.c0 = true
                return Unit
            }
            else -> {
                // A reference identical to the owner prints as a fixed marker, so a collection
                // that contains itself does not recurse; a null argument gives "null".
                return if (arg === owner) "(this Collection)" else arg.toString()
            }
        }
    }
    
    /**
     * super(1) gives the Lambda an arity of one, matching invoke.
     */
    constructor(kind: Int, owner: Any?) : super(1) {
        this.kind = kind
        this.owner = owner
    }
}
