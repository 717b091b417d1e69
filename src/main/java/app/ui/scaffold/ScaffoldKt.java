/*
 * Scaffold resolves defaults, derives a content color and insets, and then provides a tint and an
 * elevation to an x_2 whose body wraps an m_2 over the slots. ScaffoldContentHost builds an m_2
 * layout of the slots and passes it to M_2.b. Both methods work the same way. They fold change
 * bits for each parameter into dirty, and they skip with composer.J() when every slot reads
 * unchanged and composer.u() allows it. They reuse values from composer.E() unless an input
 * changed or the slot holds e0.m_2.a. Each ends by storing a restart lambda on the scope returned
 * by composer.p().
 */
package app.ui.scaffold;

import I0.M_2;

import L0.S_2;
import L0.V_2;

import android.view.View;

import app.ui.scaffold.a_2;
import app.ui.scaffold.m_2;
import app.ui.scaffold.n_2;
import app.ui.scaffold.p_2;
import app.ui.scaffold.x_2;

import app.state.F0;
import app.state.F_2;
import app.state.h0_2;
import app.state.j0_2;

import java.util.WeakHashMap;

public abstract class ScaffoldKt {
   public static final float defaultSpacing;

   static {
      defaultSpacing = (float)16;
   }

   public static final void Scaffold(p0.l_2 modifier, w6.n_2 enterSlot, w6.n_2 exitSlot, w6.n_2 dismissSlot,
         w6.n_2 snackbarSlot, int position, long containerColor, long contentColor, X.r_2 insets,
         l0.a_2 content, e0.q_2 composer, int changed) {
      composer.O(-1219521777);
      // Change flags tracked by the composer for each parameter.
      int dirty = changed | 0x36db6;
      // Every parameter takes one 3-bit slot, starting at bit 1. The value 0x36db6 sets 0b011 in
      // each of the first six slots (modifier to position), so those six never ask the composer.
      // containerColor, contentColor and insets get only their slot's lowest bit, and only when
      // the caller left that slot clear.
      if((changed & 0x180000) == 0) {
         dirty = changed | 0xb6db6;
      }
      if((changed & 0xc00000) == 0) {
         dirty |= 0x400000;
      }
      if((changed & 0x6000000) == 0) {
         dirty |= 0x2000000;
      }
      w6.n_2 enter;
      w6.n_2 exit;
      w6.n_2 snackbar;
      X.r_2 resolvedInsets;
      p0.l_2 resolvedModifier;
      w6.n_2 dismiss;
      // The skip needs the masked value 0x12492492, meaning bit 0 is clear and the lowest bit of
      // all ten slots is set. Content decides it: when composer.g(content) is false it adds
      // 0x10000000, the bit the mask wants. When it is true it adds 0x20000000, so the body runs.
      if((((changed & 0x30000000) == 0 ? dirty | (composer.g(content) ? 536870912 : 268435456) : dirty)
            & 0x12492493) == 306783378 && composer.u()) {
         composer.J();
         resolvedModifier = modifier;
         enter = enterSlot;
         exit = exitSlot;
         dismiss = dismissSlot;
         snackbar = snackbarSlot;
         resolvedInsets = insets;
      } else {
         composer.K(-127, 0, null, null);
         defaults: {
            // The caller's values stand only when bit 0 of changed is set, composer.u() is true, v
            // is false, and the scope lacks flag 4. Every other case falls through to the
            // defaults.
            if((changed & 1) != 0 && composer.u() && !composer.v) {
               j0_2 scope = composer.t();
               if(scope == null || (scope.a & 4) == 0) {
                  composer.J();
                  resolvedModifier = modifier;
                  enter = enterSlot;
                  exit = exitSlot;
                  dismiss = dismissSlot;
                  snackbar = snackbarSlot;
                  resolvedInsets = insets;
                  break defaults;
               }
            }
            // The defaults replace every parameter except content, including both colors, insets
            // and position.
            resolvedModifier = p0.i.b;
            enter = ScaffoldAnimations.enterAnimation;
            exit = ScaffoldAnimations.exitAnimation;
            dismiss = ScaffoldAnimations.dismissAnimation;
            snackbar = ScaffoldAnimations.snackbarAnimation;
            F0 sizeLocal = ContentSizeLocals.contentSizeLocal;
            // containerColor defaults to field n of the a_2 read from
            // ContentSizeLocals.contentSizeLocal.
            containerColor = ((a_2)composer.j(sizeLocal)).n;
            composer.N(-1680936624);
            a_2 colors = (a_2)composer.j(sizeLocal);
            // Picks the matching content color for the container color.
            long matchedContent;
            // The first match wins. With the default container n, the chain returns o unless a, f
            // or j happen to equal n.
            if(w0.h.c(containerColor, colors.a)) {
               matchedContent = colors.b;
            } else if(w0.h.c(containerColor, colors.f)) {
               matchedContent = colors.g;
            } else if(w0.h.c(containerColor, colors.j)) {
               matchedContent = colors.k;
            } else if(w0.h.c(containerColor, colors.n)) {
               matchedContent = colors.o;
            } else if(w0.h.c(containerColor, colors.w)) {
               matchedContent = colors.x;
            } else if(w0.h.c(containerColor, colors.c)) {
               matchedContent = colors.d;
            } else if(w0.h.c(containerColor, colors.h_2)) {
               matchedContent = colors.i;
            } else if(w0.h.c(containerColor, colors.l)) {
               matchedContent = colors.m;
            } else if(w0.h.c(containerColor, colors.y)) {
               matchedContent = colors.z;
            } else if(w0.h.c(containerColor, colors.u)) {
               matchedContent = colors.v;
            } else {
               boolean matches = w0.h.c(containerColor, colors.p);
               matchedContent = colors.q;
               if(!matches) {
                  if(w0.h.c(containerColor, colors.r)) {
                     matchedContent = colors.s;
                  } else if(!w0.h.c(containerColor, colors.D) && (!w0.h.c(containerColor, colors.F)
                        && (!w0.h.c(containerColor, colors.G) && (!w0.h.c(containerColor, colors.H)
                        && (!w0.h.c(containerColor, colors.I) && !w0.h.c(containerColor, colors.J)))))) {
                     matchedContent = w0.h.g;
                  }
               }
            }
            // A match equal to 16L is replaced by the value of
            // ScaffoldTintDefaults.tintColorLocal.
            contentColor = matchedContent != 16L ? matchedContent
                  : ((w0.h)composer.j(ScaffoldTintDefaults.tintColorLocal)).a;
            composer.o(false);
            WeakHashMap insetsCache = X.t_2.u;
            View view = (View)composer.j(V_2.f);
            WeakHashMap holders = X.t_2.u;
            X.t_2 insetsHolder;
            // Keeps one X.t_2 per View, created on its first lookup and shared afterwards. The
            // lock guards the shared WeakHashMap, whose weak keys let an entry go with its view.
            synchronized(holders) {
               Object existing = holders.get(view);
               if(existing == null) {
                  existing = new X.t_2(view);
                  holders.put(view, existing);
               }
               insetsHolder = (X.t_2)existing;
            }
            // The S_2 listener is rebuilt only when the holder or the view reports changed, or
            // when nothing is stored yet.
            boolean holderChanged = composer.g(insetsHolder) | composer.g(view);
            Object listener = composer.E();
            if(holderChanged || listener == e0.m_2.a) {
               listener = new S_2(insetsHolder, 10, view);
               composer.U(listener);
            }
            e0.d_2.c(insetsHolder, (w6.k_2)listener, composer);
            // The default insets are the holder's field g, and the default position is 2.
            resolvedInsets = insetsHolder.g;
            position = 2;
         }
         composer.o(false);
         j0_2 scope = composer.t();
         if(scope != null) {
            int flags = scope.a;
            if((flags & 1) != 0) {
               scope.a = flags | 2;
            }
         }
         // The c0.b_2 wrapper and the S_2 consumer below are each cached, and rebuilt when
         // composer.f reports a change in resolvedInsets or in the wrapper.
         boolean insetsChanged = composer.f(resolvedInsets);
         Object wrapped = composer.E();
         if(insetsChanged || wrapped == e0.m_2.a) {
            wrapped = new c0.b_2(resolvedInsets);
            composer.U(wrapped);
         }
         c0.b_2 wrappedInsets = (c0.b_2)wrapped;
         boolean wrapperChanged = composer.f(wrappedInsets) | composer.f(resolvedInsets);
         Object consumer = composer.E();
         if(wrapperChanged || consumer == e0.m_2.a) {
            consumer = new S_2(wrappedInsets, 13, resolvedInsets);
            composer.U(consumer);
         }
         w6.k_2 insetsConsumer = (w6.k_2)consumer;
         N5.c_2 insetsKey = X.w_2.a;
         X.v_2 insetsModifier = new X.v_2(insetsConsumer);
         p0.l_2 combinedModifier = resolvedModifier.c(new p0.g_2(insetsModifier));
         l0.a_2 body = l0.b_2.c(-1979205334, composer,
               new m_2(position, enter, content, dismiss, snackbar, wrappedInsets, exit));
         F_2 unusedLocal = FabLocalDefaults.fabLocalValue;
         U4.e_2 shape = w0.q_2.a;
         h0_2[] provided = new h0_2[2];
         float extraElevation = 0;
         F_2 elevationLocal = FabLocalDefaults.fabLocalValue;
         // extraElevation is 0, so the elevation passed on equals the incoming local value, and
         // x_2 receives both.
         float elevation = ((a1.e_2)composer.j(elevationLocal)).e + extraElevation;
         // Children read contentColor through the tint local and the elevation through
         // FabLocalDefaults.fabLocalValue.
         provided[0] = ScaffoldTintDefaults.tintColorLocal.a(new w0.h(contentColor));
         provided[1] = elevationLocal.a(new a1.e_2(elevation));
         e0.d_2.b(provided, l0.b_2.c(-70914509, composer,
               new x_2(combinedModifier, shape, containerColor, elevation, extraElevation, body)), composer, 56);
      }
      // The restart lambda n_2 holds the resolved values, not the caller's, together with the
      // original changed flags.
      j0_2 scope = composer.p();
      if(scope != null) {
         scope.d = new n_2(resolvedModifier, enter, exit, dismiss, snackbar, position, containerColor, contentColor,
               resolvedInsets, content, changed);
      }
   }

   public static final void ScaffoldContentHost(int position, w6.n_2 enterSlot, l0.a_2 content, w6.n_2 dismissSlot,
         w6.n_2 snackbarSlot, X.r_2 insets, w6.n_2 exitSlot, e0.q_2 composer, int changed) {
      composer.O(-975511942);
      // Change flags tracked by the composer for each parameter.
      int dirty;
      // A slot asks the composer only when the caller left it clear. The higher value of each pair
      // (4, 32, 256 and so on) is taken when composer.d, g or f returns true.
      if((changed & 6) == 0) {
         dirty = (composer.d(position) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }
      if((changed & 0x30) == 0) {
         dirty |= composer.g(enterSlot) ? 32 : 16;
      }
      if((changed & 0x180) == 0) {
         dirty |= composer.g(content) ? 256 : 128;
      }
      if((changed & 0xc00) == 0) {
         dirty |= composer.g(dismissSlot) ? 2048 : 1024;
      }
      if((changed & 0x6000) == 0) {
         dirty |= composer.g(snackbarSlot) ? 16384 : 8192;
      }
      if((0x30000 & changed) == 0) {
         dirty |= composer.f(insets) ? 131072 : 65536;
      }
      if((0x180000 & changed) == 0) {
         dirty |= composer.g(exitSlot) ? 1048576 : 524288;
      }
      // The skip needs every slot to hold its lower value, so that mask 0x92493 yields 0x92492.
      if((dirty & 0x92493) == 599186 && composer.u()) {
         composer.J();
      } else {
         // invalid is 1 when any slot holds its higher value. Example: a new position makes
         // composer.d return true, dirty gets 4, (dirty & 0xe) == 4, and the m_2 is rebuilt.
         int invalid = ((dirty & 0x70) == 32 ? 1 : 0) | ((dirty & 0x1c00) == 2048 ? 1 : 0)
               | ((0x70000 & dirty) == 131072 ? 1 : 0) | ((0xe000 & dirty) == 16384 ? 1 : 0)
               | ((dirty & 0xe) == 4 ? 1 : 0) | ((0x380000 & dirty) == 1048576 ? 1 : 0)
               | ((dirty & 0x380) != 256 ? 0 : 1);
         Object layout = composer.E();
         if(invalid != 0 || layout == e0.m_2.a) {
            layout = new m_2(enterSlot, dismissSlot, snackbarSlot, position, insets, exitSlot, content);
            composer.U(layout);
         }
         M_2.b(null, (w6.n_2)layout, composer, 0);
      }
      j0_2 scope = composer.p();
      // The restart lambda p_2 replays the same arguments and flags.
      if(scope != null) {
         scope.d = new p_2(position, enterSlot, content, dismissSlot, snackbarSlot, insets, exitSlot, changed);
      }
   }
}
