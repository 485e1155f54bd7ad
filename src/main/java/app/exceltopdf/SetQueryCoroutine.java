package app.exceltopdf;

@jf.DebugMetadata(c = "com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.frgmnt.FragmentFileDisplay$setDataForQueryChange$1", f = "FragmentFileDisplay.kt", l = {}, m = "invokeSuspend")
public final class SetQueryCoroutine extends jf.SuspendLambda implements of.Function2 {
    public final String $query;
    public final FileViewFragment fragment;

    public SetQueryCoroutine(FileViewFragment fileViewFragment, String query, hf.Continuation<? super SetQueryCoroutine> continuation) {
        this.fragment = fileViewFragment;
        this.$query = query;
        super(2, (hf.Continuation) continuation);
    }

    @Override
    public final hf.Continuation<ff.Unit> create(Object object, hf.Continuation<?> continuation) {
        return (hf.Continuation<ff.Unit>) (hf.Continuation) new SetQueryCoroutine(this.fragment, this.$query, (hf.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((SetQueryCoroutine) (Object) this.create((yf.CoroutineScope) object, (hf.Continuation) object2)).invokeSuspend(ff.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        com.google.android.gms.internal.ads.l0_2.R0(object);
        int baseIndex = FileViewFragment.BASE_INDEX;
        FileViewFragment fragment = this.fragment;
        fragment.loadFiles(this.$query);
        // 8 is View.GONE. The view is hidden only after loadFiles returns, so it stays visible
        // while the files load.
        fragment.getBinding().containerLoder.setVisibility(8);
        return ff.Unit.INSTANCE;
    }
}
