package app.exceltopdf;

@jf.DebugMetadata(c = "com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.frgmnt.FragmentFileDisplay$onRefresh$1", f = "FragmentFileDisplay.kt", l = {}, m = "invokeSuspend")
public final class RefreshCoroutine extends jf.SuspendLambda implements of.Function2 {
    public final FileViewFragment fragment;

    public RefreshCoroutine(FileViewFragment fileViewFragment, hf.Continuation<? super RefreshCoroutine> continuation) {
        this.fragment = fileViewFragment;
        super(2, (hf.Continuation) continuation);
    }

    @Override
    public final hf.Continuation<ff.Unit> create(Object object, hf.Continuation<?> continuation) {
        // A new instance is made per launch with the same fragment.
        return (hf.Continuation<ff.Unit>) (hf.Continuation) new RefreshCoroutine(this.fragment, (hf.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((RefreshCoroutine) (Object) this.create((yf.CoroutineScope) object, (hf.Continuation) object2)).invokeSuspend(ff.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        com.google.android.gms.internal.ads.l0_2.R0(object);
        int baseIndex = FileViewFragment.BASE_INDEX;
        this.fragment.loadFiles(null);
        return ff.Unit.INSTANCE;
    }
}
