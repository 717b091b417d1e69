/*
 * Suspend lambda that passes each received Location to IndoorViewModel.updateLocation for the view
 * model it was built with. create copies the lambda with the same view model and the new location;
 * invoke runs that copy straight away and returns Unit.
 */
package app.survey;

import com.sytenix.location.Location;

import q4.M2_2;

public final class LocationUpdateHandler2 extends p6.j_2 implements w6.n_2 {
    public Object location;
    public final IndoorViewModel repository;

    public LocationUpdateHandler2(IndoorViewModel indoorViewModel, n6.d_2 continuation) {
        super(2, continuation);
        this.repository = indoorViewModel;
    }

    @Override
    public final n6.d_2 create(Object location, n6.d_2 continuation) {
        // Each copy keeps the same view model; only the location differs between calls.
        LocationUpdateHandler2 handler = new LocationUpdateHandler2(this.repository, continuation);
        handler.location = location;
        return handler;
    }

    @Override
    public final Object invoke(Object location, Object continuation) {
        // invoke returns Unit itself and ignores what invokeSuspend returns, which is also Unit
        // since the body never suspends.
        LocationUpdateHandler2 handler = (LocationUpdateHandler2) create((Location) location, (n6.d_2) continuation);
        j6.C_2 unit = j6.C_2.a;
        handler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSuspended = o6.a_2.COROUTINE_SUSPENDED;
        M2_2.b(result);
        // The cast throws ClassCastException if anything other than a Location is delivered.
        Location location = (Location) this.location;
        IndoorViewModel.updateLocation(this.repository, location);
        return j6.C_2.a;
    }
}
