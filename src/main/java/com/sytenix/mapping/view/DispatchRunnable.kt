/*
 * Runs one action, chosen by kind, on a single stored target. Each branch of run casts the target
 * to its own type, so kind and target must match or the cast throws. Most branches make one call
 * on the target. Kind 3 compares every entry of the map from target.b() with the snapshots held in
 * target.f0 and reports text changes through the session in target.s. It then refills f0 and
 * replaces g0 with the current state.
 */
package com.sytenix.mapping.view

import C.f0_2
import C.h0_2
import D6.H_2
import L0.B0_2
import L0.C0_2
import com.esri.ipssetup.map.views.MapBottomView
import com.google.android.material.timepicker.e_2
import k6.p_2
import app.util3.m5_2
import app.util3.t0_2
import r0.c_2
import t.d0_2
import t.e0_2
import java.util.LinkedHashSet

/**
 * Runnable that performs one of several actions on [_target], chosen by [kind].
 */
class DispatchRunnable(
  // selects the action and the type of _target
  val kind: Int,

  val _target: Any
  ) : Runnable {

    /**
     * Ignores options and fixes kind at 5, so run calls a() on the events object.
     */
    constructor(events: f0_2, options: h0_2): this(5, events)

    override fun run() {

      when(kind) {
        0 -> MapView.J(_target as MapView)
        1 -> (_target as e_2).l()
        2 -> MapBottomView.refresh(_target as MapBottomView)
        3 -> {
          val target = _target as c_2
          if (target.c()) {
            val rootNode = target.e
            rootNode.q(true)
            // Both calls receive g0 as it was before this run. g0 is reassigned only at the end of
            // this branch, so these calls must come first.
            target.f(rootNode.semanticsOwner.a(), target.g0)
            target.e(rootNode.semanticsOwner.a(), target.g0)
            val map = target.b()
            val keys = map.b
            val metadata = map.a
            // Each metadata long packs eight one-byte control slots, and the final long is never
            // scanned. With size 3, last is 1, so only words 0 and 1 are read.
            val last = metadata.size - 2
            val prev = target.f0

            // visit every occupied slot of the map
            if (last >= 0) {
              var slide = 0
              while (true) {
                var slot = metadata[slide]
                // The word is skipped when each of its eight bytes has bit 7 set and bit 6 clear.
                // Such a word has no byte below 128, so none of its slots could be read anyway.
                if ((slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                  // Gives 8 for every word before the last and 7 for the last one. With last 1 and
                  // slide 0, (0 - 1).inv() is 0, which shifts to 0. At slide 1, 0.inv() is -1,
                  // whose top bit shifts down to 1.
                  val count = 8 - (slide - last).inv().ushr(31)
                  for (j in 0 until count) {
                    // A control byte below 128 marks an occupied slot. Its key sits at slide * 8 +
                    // j, so slide 1 and j 3 give index 11.
                    if ((slot and 0xffL) < 128L) {
                      val key = keys[(slide shl 3) + j]
                      val oldSnapshot = prev.e(key) as B0_2?
                      val value = map.e(key) as C0_2?
                      val newNode = value?.a ?: t0_2.c("no value for specified key")
                      val nodeId = newNode.g
                      val config = newNode.d

                      // With no earlier snapshot, every text entry is reported. Otherwise only
                      // text that differs from the old snapshot's is reported.
                      if (oldSnapshot == null) {
                        for (item in config) {
                          val textKey = Q0.n_2.t
                          if (item.key == textKey) {
                            val newNodeText = config.e[textKey] as List<*>?
                            val newText = newNodeText?.let { p_2.y(it) as S0.b_2? }
                            // When the text list is absent, newText is null and the id sent is the
                            // string "null".
                            val id = newText.toString()
                            val session = target.s
                            // Without a session nothing is sent for this key, but the scan goes
                            // on.
                            if (session != null) {
                              val autofillId = N0.e_2.a(session.b)
                              val captureSession = session.a
                              val asId = N0.b_2.a(captureSession, autofillId, nodeId)
                                ?: t0_2.c("Invalid content capture ID")
                              N0.b_2.e(captureSession, asId, id)
                            }
                          }
                        }
                      } else {
                        for (item in config) {
                          val textKey = Q0.n_2.t
                          if (item.key == textKey) {
                            val oldList = m5_2.a(oldSnapshot.a, textKey) as List<*>?
                            val old = oldList?.let { p_2.y(it) as S0.b_2? }
                            val newList = config.e[textKey] as List<*>?
                            val newz = if (newList != null) {
                              p_2.y(newList) as S0.b_2?
                            } else {
                              null
                            }
                            // Two nulls compare equal, so text that is absent both before and
                            // after sends nothing.
                            if (old != newz) {
                              val id = newz.toString()
                              val session = target.s
                              if (session != null) {
                                val autofillId = N0.e_2.a(session.b)
                                val captureSession = session.a
                                val asId = N0.b_2.a(captureSession, autofillId, nodeId)
                                  ?: t0_2.c("Invalid content capture ID")
                                N0.b_2.e(captureSession, asId, id)
                              }
                            }
                          }
                        }
                      }
                    }
                    // Shifting right by 8 moves the next slot's control byte into the low byte for
                    // the test above.
                    slot = slot shr 8
                  }
                  // Only the last word yields a count of 7, so the scan ends after it.
                  if (count != 8) {
                    break
                  }
                }
                if (slide == last) {
                  break
                }
                slide++
              }
            }
            // Runs only after every key has been looked up in prev, and before prev is refilled
            // below.
            prev.a()
            val c = target.b()
            val b = c.b
            val newNodes = c.c
            val newMetadata = c.a
            val newLast = newMetadata.size - 2

            if (newLast >= 0) {
              var slide = 0
              while (true) {
                var slot = newMetadata[slide]
                if ((slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                  val count = 8 - (slide - newLast).inv().ushr(31)
                  for (j in 0 until count) {
                    if ((slot and 0xffL) < 128L) {
                      val index = (slide shl 3) + j
                      val key = b[index]
                      val newSnapshot = newNodes[index] as C0_2
                      // Each occupied entry gets a new B0_2 built from its current a and a fresh
                      // target.b().
                      prev.h(key, B0_2(newSnapshot.a, target.b()))
                    }
                    slot = slot shr 8
                  }
                  if (count != 8) {
                    break
                  }
                }
                if (slide == newLast) {
                  break
                }
                slide++
              }
            }

            target.g0 = B0_2(
              rootNode.semanticsOwner.a(),
              target.b()
            )
            target.h0 = false
          }
        }
        4 -> (_target as C.i).a()
        5 -> (_target as f0_2).a()
        6 -> {
          val state = _target as t.r_2
          if (!state.m) {
            H_2.h(null, state.s.f.r0 == 7)
            if (state.s.c()) {
              state.s.f.G(true)
            }
            else {
              state.s.f.H(true)
            }
          }
        }
        7 -> {
          val dispatch = _target as LinkedHashSet<d0_2>

          // Each subscriber is passed itself as the argument of c.
          for (item in dispatch) {
            item.c(item)
          }
        }
        8 -> {
          val subscriber = _target as d0_2
          subscriber.g(subscriber)
        }
        // Any kind outside 0 to 9 reaches the final branch, which casts the target to A.h0_2.
        9 -> e0_2.s(_target as e0_2)
        else -> (_target as A.h0_2).a()
      }
    }
  }
