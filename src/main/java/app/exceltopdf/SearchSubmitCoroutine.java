package app.exceltopdf;

@jf.DebugMetadata(c = "com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.frgmnt.FragmentFileDisplay$onCreateOptionsMenu$1$onQueryTextSubmit$1", f = "FragmentFileDisplay.kt", l = {}, m = "invokeSuspend")
public final class SearchSubmitCoroutine extends jf.SuspendLambda implements of.Function2 {
    public final String $query;
    public final FileViewFragment fragment;

    public SearchSubmitCoroutine(FileViewFragment fileViewFragment, String query, hf.Continuation<? super SearchSubmitCoroutine> continuation) {
        this.fragment = fileViewFragment;
        this.$query = query;
        super(2, (hf.Continuation) continuation);
    }

    @Override
    public final hf.Continuation<ff.Unit> create(Object object, hf.Continuation<?> continuation) {
        // Each launch gets a new instance carrying the same fragment and query.
        return (hf.Continuation<ff.Unit>) (hf.Continuation) new SearchSubmitCoroutine(this.fragment, this.$query, (hf.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((SearchSubmitCoroutine) (Object) this.create((yf.CoroutineScope) object, (hf.Continuation) object2)).invokeSuspend(ff.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        com.google.android.gms.internal.ads.l0_2.R0(object);
        // The fragment is held until this body finishes.
        FileViewFragment.runSearch(this.fragment, this.$query);
        return ff.Unit.INSTANCE;
    }
}
