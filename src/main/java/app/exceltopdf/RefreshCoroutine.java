/*
 * Coroutine body that reloads a FileViewFragment's file list with no query. create builds a new
 * instance around the same fragment for each start, and invoke runs that instance at once with
 * Unit.
 */
package app.exceltopdf;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.frgmnt.FragmentFileDisplay$onRefresh$1", f = "FragmentFileDisplay.kt", l = {}, m = "invokeSuspend")
public final class RefreshCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // Captured at construction and copied into every instance that create makes.
    public final FileViewFragment fragment;

    public RefreshCoroutine(FileViewFragment fileViewFragment, kotlin.coroutines.Continuation<? super RefreshCoroutine> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.fragment = fileViewFragment;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object object, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new RefreshCoroutine(this.fragment, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((RefreshCoroutine) (Object) this.create((kotlinx.coroutines.CoroutineScope) object, (kotlin.coroutines.Continuation) object2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // R0 is applied to the resume value before any work; no call here suspends, so the body
        // runs to the end and returns Unit.
        com.google.android.gms.internal.ads.l0_2.R0(object);
        int baseIndex = FileViewFragment.BASE_INDEX;
        this.fragment.loadFiles(null);
        return kotlin.Unit.INSTANCE;
    }
}
