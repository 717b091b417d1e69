/*
 * Supplies one of three storage objects on demand, chosen by the constructor that built the
 * factory: each constructor records a kind and fills four provider slots, some with shared
 * defaults from Clocks and StoreConfigs. get() switches on kind, pulls a value from every slot,
 * casts each to the type its builder expects and hands them to the matching newInstance overload.
 */
package app.storage;

import backend.MapCacheState;

import factory.ValueProvider;

import inject.InstanceProvider;

import scheduling.SchedulerConfig;
import scheduling.StoreScheduler;
import scheduling.TableResolveState;

import sync.DateTimeProvider;

import timing.Clock;
import timing.Clocks;

import transport.EventEncoder;
import transport.PositioningTableLoader;
import transport.StoreConfig;
import transport.StoreConfigs;
import transport.TableSchema;

import android.content.Context;

import java.util.concurrent.Executor;

public final class StorageServiceFactory implements InstanceProvider {

    /**
     * Set only by the constructors: 0 builds a TableResolveState, 1 a StoreScheduler, and 2 (the
     * default branch) a PositioningTableLoader.
     */
    public final int kind;
    public final InstanceProvider first;
    public final InstanceProvider second;
    public final InstanceProvider third;
    public final InstanceProvider fourth;

    /**
     * Kind 1: the slots feed Executor, EventEncoder, TableResolveState and DateTimeProvider in
     * that order; the third slot is typed as this factory, so a kind-0 instance, whose get()
     * yields a TableResolveState, fits there.
     */
    public StorageServiceFactory(InstanceProvider first, InstanceProvider second, StorageServiceFactory third, InstanceProvider fourth) {
        super();
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Kind 0: Context, EventEncoder and SchedulerConfig come from the arguments, while the clock
     * slot gets the shared Clocks.secondaryClock provider.
     */
    public StorageServiceFactory(ValueProvider first, InstanceProvider second, ValueProvider third) {
        super();
        this.kind = 0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = Clocks.secondaryClock;
    }

    /**
     * Kind 2: both clocks and the store configuration are shared defaults; only the table schema
     * provider is supplied.
     */
    public StorageServiceFactory(MapCacheState encoder) {
        super();
        this.kind = 2;
        this.first = Clocks.primaryClock;
        this.second = Clocks.secondaryClock;
        this.third = StoreConfigs.defaultProvider;
        this.fourth = encoder;
    }

    /**
     * Every call reads all four providers again; a provider returning the wrong type fails here
     * with ClassCastException. The casts also decide which newInstance overload the compiler
     * picks.
     */
    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                return this.newInstance((Context) this.first.get(), (EventEncoder) this.second.get(), (SchedulerConfig) this.third.get(), (Clock) this.fourth.get());
            }
            case 1: {
                return this.newInstance((Executor) this.first.get(), (EventEncoder) this.second.get(), (TableResolveState) this.third.get(), (DateTimeProvider) this.fourth.get());
            }
            default: {
                return this.newInstance((Clock) this.first.get(), (Clock) this.second.get(), (StoreConfig) this.third.get(), (TableSchema) this.fourth.get());
            }
        }
    }


    private StoreScheduler newInstance(final Executor sameExecutor, final EventEncoder eventSerializer, final TableResolveState storeBuilder, final DateTimeProvider dateTimeProvider) {
        return new StoreScheduler(sameExecutor, eventSerializer, storeBuilder, dateTimeProvider);
    }

    // The clock is fetched from its provider but not passed on.
    private TableResolveState newInstance(final Context context, final EventEncoder eventSerializer, final SchedulerConfig jobSchedulerProvider, final Clock dateTimeProvider) {
        return new TableResolveState(context, eventSerializer, jobSchedulerProvider);
    }

    private PositioningTableLoader newInstance(final Clock firstClock, final Clock secondClock, final StoreConfig storeConfig, final TableSchema tableSchema) {
        return new PositioningTableLoader(firstClock, secondClock, storeConfig, tableSchema);
    }
}
