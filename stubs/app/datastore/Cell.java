package app.datastore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

/**
 * AndroidX DataStore's store kept in one file: updates queue on its actor and run one at a time;
 * the first reads the file and runs the init tasks (the migrations), then each writes the
 * transformed data to a scratch file that replaces the file. One store per file at a time.
 */
public final class Cell<T> {
    public static final LinkedHashSet<String> activeFiles = new LinkedHashSet<>();
    public static final Object activeFilesLock = new Object();

    public final Function0<File> produceFile;
    public final Serializer<T> serializer;
    public final CoroutineScope scope;
    public final MutableStateFlow<State<T>> downstreamFlow = StateFlowKt.MutableStateFlow((State<T>) (State) EmptyState.INSTANCE);
    public List<Migration<T>> initTasks;
    public final UpdateActor<Message<T>> actor;
    private File file;

    public Cell(Function0<File> produceFile, Serializer<T> serializer, List<Migration<T>> initTasks, CoroutineScope scope) {
        this.produceFile = produceFile;
        this.serializer = serializer;
        this.initTasks = initTasks;
        this.scope = scope;
        this.actor = new UpdateActor<>(scope, new FileReleaseHandler((Cell<Object>) (Cell) this),
                new MessageConsumer((Cell<Object>) (Cell) this));
    }

    /** The store's file, claimed for this store on first use. */
    public final synchronized File getFile() {
        if (file == null) {
            file = (File) new FileLockSupplier((Cell<Object>) (Cell) this).invoke();
        }
        return file;
    }

    /** Queues the update and waits for the data it wrote. */
    public final Object updateData(Function2 transform, Continuation continuation) {
        CompletableDeferred<T> ack = CompletableDeferredKt.CompletableDeferred((kotlinx.coroutines.Job) null);
        actor.processMessage(new Message.Update<>(transform, ack, downstreamFlow.getValue(), continuation.getContext()));
        return ack.await(continuation);
    }

    /**
     * Runs one queued update: once the data is read (reading it first when no read since the update
     * was queued), transforms and writes it, and completes the update's ack with the new data or the
     * failure.
     */
    public static Object handleUpdate(Cell<Object> store, Message.Update<Object> update, Continuation continuation) {
        HandleUpdateContinuation state;
        if (continuation instanceof HandleUpdateContinuation
                && (((HandleUpdateContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            state = (HandleUpdateContinuation) continuation;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new HandleUpdateContinuation(store, continuation);
        }
        Object result = state.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        try {
            switch (state.label) {
                case 0: {
                    state.savedValue = update;
                    state.savedStore = store;
                    state.savedAck = update.ack;
                    ResultKt.throwOnFailure(result);
                    State<Object> current = store.downstreamFlow.getValue();
                    if (current instanceof ReadFailed) {
                        throw ((ReadFailed<Object>) current).finalException;
                    }
                    if (!(current instanceof State.Data) && current == update.lastState) {
                        state.label = 2;
                        if (store.readAndInitOrPropagateAndThrowFailure(state) == suspended) {
                            return suspended;
                        }
                    }
                    state.label = 1;
                    result = store.transformAndWrite(state, update.transform, update.callerContext);
                    if (result == suspended) {
                        return suspended;
                    }
                    break;
                }
                case 1:
                    ResultKt.throwOnFailure(result);
                    break;
                case 2: {
                    ResultKt.throwOnFailure(result);
                    Message.Update<Object> resumed = (Message.Update<Object>) state.savedValue;
                    state.label = 1;
                    result = state.savedStore.transformAndWrite(state, resumed.transform, resumed.callerContext);
                    if (result == suspended) {
                        return suspended;
                    }
                    break;
                }
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
        } catch (Throwable failure) {
            state.savedAck.completeExceptionally(failure);
            return Unit.INSTANCE;
        }
        state.savedAck.complete(result);
        return Unit.INSTANCE;
    }

    /**
     * Transforms the data read in the caller's context; writes it and publishes it only when it
     * changed. The arguments are null when the transform resumes.
     */
    public final Object transformAndWrite(Continuation continuation, Function2 transform, CoroutineContext callerContext) {
        TransformAndWriteContinuation state;
        if (continuation instanceof TransformAndWriteContinuation
                && (((TransformAndWriteContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            state = (TransformAndWriteContinuation) continuation;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new TransformAndWriteContinuation((Cell<Object>) (Cell) this, continuation);
        }
        Object result = state.result;
        switch (state.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                State.Data<T> current = (State.Data<T>) downstreamFlow.getValue();
                current.checkHashCode();
                T data = current.value;
                state.savedStore = this;
                state.savedTransform = current;
                state.savedData = data;
                state.label = 1;
                Function2<CoroutineScope, Continuation<Object>, Object> block = (scope, inner) -> transform.invoke(data, inner);
                result = BuildersKt.withContext(callerContext, block, state);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            }
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        Cell<Object> store = state.savedStore;
        ((State.Data<Object>) state.savedTransform).checkHashCode();
        if (Objects.equals(state.savedData, result)) {
            return state.savedData;
        }
        try {
            store.writeData(result);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
        store.downstreamFlow.setValue(new State.Data<>(result, result != null ? result.hashCode() : 0));
        return result;
    }

    /** Reads the data and runs the init tasks; a failure is kept as the state and thrown. */
    final Object readAndInitOrPropagateAndThrowFailure(Continuation continuation) {
        State<T> current = downstreamFlow.getValue();
        if (!(current == (State) EmptyState.INSTANCE || current instanceof State.ReadError)) {
            throw new IllegalStateException("Check failed.");
        }
        return new ReadAndInit<>(this, continuation).invokeSuspend(Unit.INSTANCE);
    }

    /** The data in the file; the serializer's default when there is no file. */
    final T readData() throws IOException {
        try (FileInputStream input = new FileInputStream(getFile())) {
            return (T) serializer.readFrom(input);
        } catch (FileNotFoundException e) {
            if (getFile().exists()) {
                throw e;
            }
            return (T) serializer.getDefaultValue();
        }
    }

    /** Writes the data to a scratch file, synced, that then replaces the store's file. */
    public final void writeData(T newData) throws IOException {
        File target = getFile();
        File parent = target.getCanonicalFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
            if (!parent.isDirectory()) {
                throw new IOException("Unable to create parent directories of " + target);
            }
        }
        File scratch = new File(target.getAbsolutePath() + ".tmp");
        try {
            try (FileOutputStream output = new FileOutputStream(scratch)) {
                serializer.writeTo(newData, new UncloseableOutputStream(output));
                output.getFD().sync();
            }
            if (!scratch.renameTo(target)) {
                throw new IOException("Unable to rename " + scratch + ". This likely means that there are multiple instances of DataStore for this file. Ensure that you are only creating a single instance of datastore for this file.");
            }
        } catch (IOException e) {
            if (scratch.exists()) {
                scratch.delete();
            }
            throw e;
        }
    }

    /** The read of the data and the init tasks run on it, one after another. */
    static final class ReadAndInit<T> extends ContinuationImpl {
        final Cell<T> store;
        final Mutex updateLock = MutexKt.Mutex(false);
        final Ref.ObjectRef<T> initData = new Ref.ObjectRef<>();
        final Ref.BooleanRef initializationComplete = new Ref.BooleanRef();
        Iterator<Migration<T>> tasks;
        InitApi<T> api;
        int label;

        ReadAndInit(Cell<T> store, Continuation completion) {
            super(completion);
            this.store = store;
        }

        @Override
        public Object invokeSuspend(Object result) {
            Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            try {
                while (true) {
                    switch (label) {
                        case 0:
                            ResultKt.throwOnFailure(result);
                            initData.element = store.readData();
                            api = new InitApi<>(store, updateLock, initData, initializationComplete);
                            tasks = store.initTasks != null ? store.initTasks.iterator() : java.util.Collections.emptyIterator();
                            label = 1;
                            result = Unit.INSTANCE;
                            continue;
                        case 1:
                            ResultKt.throwOnFailure(result);
                            if (tasks.hasNext()) {
                                result = tasks.next().migrate(api, this);
                                if (result == suspended) {
                                    return suspended;
                                }
                                continue;
                            }
                            store.initTasks = null;
                            label = 2;
                            result = updateLock.lock(null, this);
                            if (result == suspended) {
                                return suspended;
                            }
                            continue;
                        case 2:
                            ResultKt.throwOnFailure(result);
                            try {
                                initializationComplete.element = true;
                            } finally {
                                updateLock.unlock(null);
                            }
                            T data = initData.element;
                            store.downstreamFlow.setValue(new State.Data<>(data, data != null ? data.hashCode() : 0));
                            return Unit.INSTANCE;
                        default:
                            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                    }
                }
            } catch (Throwable failure) {
                store.downstreamFlow.setValue(new State.ReadError<>(failure));
                throw sneakyThrow(failure);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

    /**
     * What the init tasks update the data through: one update at a time, each written when it
     * changes the data, and none once the store has started.
     */
    public static final class InitApi<T> implements MigrationContext {
        final Cell<T> store;
        final Mutex updateLock;
        final Ref.ObjectRef<T> initData;
        final Ref.BooleanRef initializationComplete;

        InitApi(Cell<T> store, Mutex updateLock, Ref.ObjectRef<T> initData, Ref.BooleanRef initializationComplete) {
            this.store = store;
            this.updateLock = updateLock;
            this.initData = initData;
            this.initializationComplete = initializationComplete;
        }

        @Override
        public Object updateData(Function2 transform, Continuation continuation) {
            UpdateDataContinuation state;
            if (continuation instanceof UpdateDataContinuation
                    && (((UpdateDataContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
                state = (UpdateDataContinuation) continuation;
                state.label -= Integer.MIN_VALUE;
            } else {
                state = new UpdateDataContinuation(this, continuation);
            }
            Object result = state.result;
            Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            switch (state.label) {
                case 0:
                    ResultKt.throwOnFailure(result);
                    state.savedTransform = transform;
                    state.savedLock = updateLock;
                    state.savedRef = initData;
                    state.savedStore = store;
                    state.label = 1;
                    if (updateLock.lock(null, state) == suspended) {
                        return suspended;
                    }
                    // fall through: the lock is held
                case 1:
                    try {
                        ResultKt.throwOnFailure(result);
                        if (initializationComplete.element) {
                            throw new IllegalStateException("InitializerApi.updateData should not be called after initialization is complete.");
                        }
                        state.savedData = initData.element;
                        state.label = 2;
                        result = ((Function2) state.savedTransform).invoke(initData.element, state);
                        if (result == suspended) {
                            return suspended;
                        }
                    } catch (Throwable failure) {
                        updateLock.unlock(null);
                        throw sneakyThrow(failure);
                    }
                    break;
                case 2:
                    break;
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
            try {
                ResultKt.throwOnFailure(result);
                if (!Objects.equals(result, state.savedData)) {
                    state.savedStore.writeData(result);
                    state.savedRef.element = result;
                }
                return state.savedRef.element;
            } catch (Throwable failure) {
                throw sneakyThrow(failure);
            } finally {
                updateLock.unlock(null);
            }
        }
    }

    /** A message to the store's actor. */
    public abstract static class Message<T> {
        /** The state the sender saw. */
        public final State<T> lastState;

        Message(State<T> lastState) {
            this.lastState = lastState;
        }

        /** An update: its transform, the ack it completes, the sender's context. */
        public static final class Update<T> extends Message<T> {
            public final Function2 transform;
            public final CompletableDeferred<T> ack;
            public final CoroutineContext callerContext;

            public Update(Function2 transform, CompletableDeferred<T> ack, State<T> lastState, CoroutineContext callerContext) {
                super(lastState);
                this.transform = transform;
                this.ack = ack;
                this.callerContext = callerContext;
            }
        }
    }

    /** The scratch file's stream as the serializer gets it: it cannot close it. */
    public static final class UncloseableOutputStream extends OutputStream {
        public final FileOutputStream fileOutputStream;

        public UncloseableOutputStream(FileOutputStream fileOutputStream) {
            this.fileOutputStream = fileOutputStream;
        }

        @Override
        public void write(int b) throws IOException {
            fileOutputStream.write(b);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            fileOutputStream.write(b, off, len);
        }

        @Override
        public void flush() throws IOException {
            fileOutputStream.flush();
        }

        @Override
        public void close() {
        }
    }
}
