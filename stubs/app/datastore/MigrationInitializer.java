package app.datastore;

import androidx.datastore.core.DataMigration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

/**
 * AndroidX DataStore's migration runner: runs a data store's migrations when it starts: the data
 * read goes through every migration that wants it, in order, before anyone reads it; then each
 * migration that ran cleans up.
 */
public final class MigrationInitializer {
    public static final Companion Companion = new Companion();

    private MigrationInitializer() {
    }

    public static final class Companion {
        private Companion() {
        }

        /** The store's init task that runs these migrations. */
        public Migration<Object> getInitializer(List<DataMigration<Object>> migrations) {
            return (context, continuation) -> runMigrations(this, migrations, context, continuation);
        }

        public static Object runMigrations(Companion companion, List<DataMigration<Object>> migrations,
                MigrationContext api, Continuation continuation) {
            RunMigrationsContinuation<Object> state;
            if (continuation instanceof RunMigrationsContinuation
                    && (((RunMigrationsContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
                state = (RunMigrationsContinuation<Object>) continuation;
                state.label -= Integer.MIN_VALUE;
            } else {
                state = new RunMigrationsContinuation<>(companion, continuation);
            }
            Object result = state.result;
            Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            Ref.ObjectRef<Throwable> cleanUpFailure;
            switch (state.label) {
                case 0: {
                    ResultKt.throwOnFailure(result);
                    ArrayList<DataMigration<Object>> cleanUps = new ArrayList<>();
                    state.savedState = cleanUps;
                    state.label = 1;
                    if (api.updateData(new Fold(migrations, cleanUps), state) == suspended) {
                        return suspended;
                    }
                }
                // fall through: the data is migrated
                case 1: {
                    ResultKt.throwOnFailure(result);
                    state.iterator = ((ArrayList) state.savedState).iterator();
                    cleanUpFailure = new Ref.ObjectRef<>();
                    state.savedState = cleanUpFailure;
                    break;
                }
                case 2: {
                    cleanUpFailure = (Ref.ObjectRef<Throwable>) state.savedState;
                    try {
                        ResultKt.throwOnFailure(result);
                    } catch (Throwable failure) {
                        keep(cleanUpFailure, failure);
                    }
                    break;
                }
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
            // Every clean-up runs; the first failure is thrown at the end with the others suppressed.
            while (state.iterator.hasNext()) {
                DataMigration<Object> migration = (DataMigration<Object>) state.iterator.next();
                state.label = 2;
                try {
                    if (migration.cleanUp(state) == suspended) {
                        return suspended;
                    }
                } catch (Throwable failure) {
                    keep(cleanUpFailure, failure);
                }
            }
            if (cleanUpFailure.element != null) {
                throw sneakyThrow(cleanUpFailure.element);
            }
            return Unit.INSTANCE;
        }

        private static void keep(Ref.ObjectRef<Throwable> first, Throwable failure) {
            if (first.element == null) {
                first.element = failure;
            } else {
                first.element.addSuppressed(failure);
            }
        }

        @SuppressWarnings("unchecked")
        private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
            throw (E) thrown;
        }
    }

    /**
     * The update that runs the migrations over the data in order: each that should migrate it does,
     * and is kept for its clean-up.
     */
    static final class Fold implements Function2<Object, Continuation<Object>, Object> {
        final List<DataMigration<Object>> migrations;
        final List<DataMigration<Object>> cleanUps;

        Fold(List<DataMigration<Object>> migrations, List<DataMigration<Object>> cleanUps) {
            this.migrations = migrations;
            this.cleanUps = cleanUps;
        }

        @Override
        public Object invoke(Object startingData, Continuation<Object> completion) {
            Step step = new Step(this, completion);
            step.data = startingData;
            step.iterator = migrations.iterator();
            return step.invokeSuspend(Unit.INSTANCE);
        }

        static final class Step extends ContinuationImpl {
            final Fold fold;
            Iterator<DataMigration<Object>> iterator;
            DataMigration<Object> migration;
            Object data;
            int label;

            Step(Fold fold, Continuation<Object> completion) {
                super(completion);
                this.fold = fold;
            }

            @Override
            public Object invokeSuspend(Object result) {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                while (true) {
                    switch (label) {
                        case 0:
                            ResultKt.throwOnFailure(result);
                            if (!iterator.hasNext()) {
                                return data;
                            }
                            migration = iterator.next();
                            label = 1;
                            result = migration.shouldMigrate(data, (Continuation) this);
                            if (result == suspended) {
                                return suspended;
                            }
                            continue;
                        case 1:
                            ResultKt.throwOnFailure(result);
                            if (!(Boolean) result) {
                                label = 0;
                                continue;
                            }
                            fold.cleanUps.add(migration);
                            label = 2;
                            result = migration.migrate(data, this);
                            if (result == suspended) {
                                return suspended;
                            }
                            continue;
                        case 2:
                            ResultKt.throwOnFailure(result);
                            data = result;
                            label = 0;
                            continue;
                        default:
                            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                    }
                }
            }
        }
    }
}
