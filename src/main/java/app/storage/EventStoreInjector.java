/*
 * Holds five collaborators handed in at construction as public final fields: an executor, an
 * ErrorMessage value, a TableResolveState store, an EventEncoder and a DateTimeProvider clock. It
 * has no behaviour of its own beyond keeping them together.
 */
package app.storage;

import runtime.MapItemLookupState;

import backend.ErrorMessage;

import scheduling.TableResolveState;

import transport.EventEncoder;

import sync.DateTimeProvider;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class EventStoreInjector implements Scheduler {

    /**
     * The logger is named after MapItemLookupState rather than this class, so its output is filed
     * under that name.
     */
    public static final Logger LOGGER = Logger.getLogger(MapItemLookupState.class.getName());


    public EventStoreInjector(final Executor sameExecutor, final ErrorMessage parsedConfig, final TableResolveState builder, final EventEncoder eventSerializer, final DateTimeProvider dateTimeProvider) {
        this.executor = sameExecutor;
        this.config = parsedConfig;
        this.store = builder;
        this.encoder = eventSerializer;

        this.clock = dateTimeProvider;
    }

    public final Executor executor;
    public final ErrorMessage config;
    public final TableResolveState store;
    public final EventEncoder encoder;

    public final DateTimeProvider clock;


}
