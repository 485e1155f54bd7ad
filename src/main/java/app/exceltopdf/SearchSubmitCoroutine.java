/*
 * Coroutine body that runs a FileViewFragment search for a query captured at construction. create
 * copies both the fragment and the query into a fresh instance, and invoke starts that instance
 * straight away with Unit as the resume value.
 */
package app.exceltopdf;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.frgmnt.FragmentFileDisplay$onCreateOptionsMenu$1$onQueryTextSubmit$1", f = "FragmentFileDisplay.kt", l = {}, m = "invokeSuspend")
public final class SearchSubmitCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // Never changes after construction; it is handed to runSearch exactly as given.
    public final String $query;
    public final FileViewFragment fragment;

    public SearchSubmitCoroutine(FileViewFragment fileViewFragment, String query, kotlin.coroutines.Continuation<? super SearchSubmitCoroutine> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.fragment = fileViewFragment;
        this.$query = query;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object object, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new SearchSubmitCoroutine(this.fragment, this.$query, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((SearchSubmitCoroutine) (Object) this.create((kotlinx.coroutines.CoroutineScope) object, (kotlin.coroutines.Continuation) object2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        com.google.android.gms.internal.ads.l0_2.R0(object);
        // runSearch is static and takes the fragment explicitly; nothing here suspends, so the
        // body finishes in one pass and returns Unit.
        FileViewFragment.runSearch(this.fragment, this.$query);
        return kotlin.Unit.INSTANCE;
    }
}
