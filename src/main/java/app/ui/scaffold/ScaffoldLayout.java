/*
 * ScaffoldBody resolves a size, a padding and a color, builds an indication and a highlight pair,
 * and then provides six locals before running content through I0.t_2. Size, padding and color come
 * from the caller only when bit 0 of changed, composer.u() and the scope allow it. Otherwise they
 * are read from the locals in ContentSizeLocals, ContentPaddingLocals and ContentColorLocals.
 * Cached objects come from composer.E() and are replaced when their inputs change or the slot
 * holds e0.m_2.a.
 */
package app.ui.scaffold;

import app.ui.scaffold.A_2;
import app.ui.scaffold.a_2;
import app.ui.scaffold.b_2;
import app.ui.scaffold.d_2;
import app.ui.scaffold.h;
import app.ui.scaffold.l_2;
import app.ui.scaffold.t_2;

import app.state.F0;
import app.state.O_2;
import app.state.P_2;
import app.state.V_2;
import app.state.h0_2;
import app.state.j0_2;

public abstract class ScaffoldLayout {
   static {
      new O_2(b_2.z);
   }

   public static final void ScaffoldBody(a_2 contentSize, t_2 contentPadding, A_2 contentColor, l0.a_2 content,
         e0.q_2 composer, int changed) {
      composer.O(-2127166334);
      // Change flags tracked by the composer for each parameter.
      int dirty;
      // The first three parameters never ask the composer; each gets its slot's lowest bit when
      // the caller left it clear.
      if((changed & 6) == 0) {
         dirty = changed | 2;
      } else {
         dirty = changed;
      }
      if((changed & 0x30) == 0) {
         dirty |= 0x10;
      }
      if((changed & 0x180) == 0) {
         dirty |= 0x80;
      }
      a_2 size;
      t_2 padding;
      A_2 color;
      // The skip needs the masked value 0x492: bit 0 clear and the lowest bit of all four slots
      // set. A content that composer.g reports as changed adds 2048 instead of 1024 and blocks the
      // skip.
      if((((changed & 0xc00) == 0 ? dirty | (composer.g(content) ? 2048 : 1024) : dirty) & 0x493) == 1170
            && composer.u()) {
         composer.J();
         size = contentSize;
         padding = contentPadding;
         color = contentColor;
      } else {
         composer.K(-127, 0, null, null);
         if((changed & 1) != 0 && composer.u() && !composer.v) {
            j0_2 scope = composer.t();
            if(scope == null || (scope.a & 4) == 0) {
               composer.J();
               size = contentSize;
               padding = contentPadding;
               color = contentColor;
            } else {
               size = (a_2)composer.j(ContentSizeLocals.contentSizeLocal);
               padding = (t_2)composer.j(ContentPaddingLocals.contentPaddingLocal);
               color = (A_2)composer.j(ContentColorLocals.contentColorLocal);
            }
         } else {
            size = (a_2)composer.j(ContentSizeLocals.contentSizeLocal);
            padding = (t_2)composer.j(ContentPaddingLocals.contentPaddingLocal);
            color = (A_2)composer.j(ContentColorLocals.contentColorLocal);
         }
         composer.o(false);
         j0_2 scope = composer.t();
         if(scope != null) {
            int flags = scope.a;
            if((flags & 1) != 0) {
               scope.a = flags | 2;
            }
         }
         F0 fallbackLocal = FabDefaults.fabSizeLocal;
         long unspecified = w0.h.g;
         composer.N(-1280632857);
         // The Boolean read from this local chooses between a remembered a0.b_2 and an l_2.
         boolean useFallback = (Boolean)composer.j(FabDefaults.fabSizeLocal);
         P_2 empty = e0.m_2.a;
         Object indication;
         if(useFallback) {
            int defaultValue = a0.c_2.a;
            w0.h colorValue = new w0.h(unspecified);
            Object cached = composer.E();
            if(cached == empty) {
               cached = e0.d_2.D(colorValue);
               composer.U(cached);
            }
            V_2 colorState = (V_2)cached;
            // The state object lasts across passes, but its value is reset to w0.h.g on every
            // pass.
            colorState.setValue(colorValue);
            // Each of the two checks below writes a new value through composer.V when composer.w
            // does not return the expected one. Either mismatch forces a new a0.b_2.
            Object previousFlag = composer.w();
            int flagChanged;
            if(previousFlag instanceof Boolean && true == ((Boolean)previousFlag).booleanValue()) {
               flagChanged = 0;
            } else {
               composer.V(Boolean.TRUE);
               flagChanged = 1;
            }
            Object previousRadius = composer.w();
            int radiusChanged;
            if(previousRadius instanceof Float && Float.NaN == ((Number)previousRadius).floatValue()) {
               radiusChanged = 0;
            } else {
               composer.V(Float.NaN);
               radiusChanged = 1;
            }
            int anyChanged = flagChanged | radiusChanged;
            Object remembered = composer.E();
            if(anyChanged != 0 || remembered == empty) {
               remembered = new a0.b_2(true, Float.NaN, colorState);
               composer.U(remembered);
            }
            indication = (a0.b_2)remembered;
         } else {
            // Without the flag, the shared FabDefaults.defaultFabSize is used when both checks
            // pass; otherwise a new l_2 with the same arguments is built.
            indication = a1.e_2.a(Float.NaN, Float.NaN) && w0.h.c(unspecified, unspecified)
                  ? FabDefaults.defaultFabSize : new l_2(true, Float.NaN, unspecified);
         }
         composer.o(false);
         long baseColor = size.a;
         boolean colorChanged = composer.e(baseColor);
         Object highlight = composer.E();
         if(colorChanged || highlight == empty) {
            // Rebuilt only when composer.e reports that size.a changed. The second color is w0.h.b
            // applied to the base color with 0.4.
            highlight = new Z.a_2(baseColor, w0.h.b(baseColor, 0.4F));
            composer.U(highlight);
         }
         h0_2[] provided = new h0_2[6];
         Z.a_2 highlightColors = (Z.a_2)highlight;
         // The resolved size, padding and color are provided again, so nested readers see the
         // values chosen here.
         provided[0] = ContentSizeLocals.contentSizeLocal.a(size);
         provided[1] = W.d_2.a.a(indication);
         provided[2] = a0.e_2.a.a(d_2.a);
         provided[3] = ContentPaddingLocals.contentPaddingLocal.a(padding);
         provided[4] = Z.c_2.a.a(highlightColors);
         provided[5] = ContentColorLocals.contentColorLocal.a(color);
         e0.d_2.b(provided, l0.b_2.c(-1066563262, composer, new I0.t_2(color, content, 1)), composer, 56);
      }
      j0_2 scope = composer.p();
      if(scope != null) {
         // The restart lambda h receives the resolved values and the original flags.
         scope.d = new h(size, padding, color, content, changed);
      }
   }
}
