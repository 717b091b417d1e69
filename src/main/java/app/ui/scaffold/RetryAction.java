/*
 * A two-argument p6.j_2 function. invoke builds a fresh instance through create, runs its
 * invokeSuspend once with C_2.a and returns C_2.a. The body only passes its result to M2_2.b.
 */
package app.ui.scaffold;

import j6.C_2;

import q4.M2_2;

public final class RetryAction extends p6.j_2 implements w6.n_2 {
   @Override
   public final n6.d_2 create(Object value, n6.d_2 completion) {
      // The value argument is dropped, and arity is always 2.
      return new RetryAction(2, completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      RetryAction action = (RetryAction)this.create((E0.w_2)value, (n6.d_2)completion);
      C_2 unit = C_2.a;
      action.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      o6.a_2 suspended = o6.a_2.COROUTINE_SUSPENDED;
      M2_2.b(result);
      return C_2.a;
   }

   public RetryAction(int arity, n6.d_2 completion) {
      super(arity, completion);
   }
}
