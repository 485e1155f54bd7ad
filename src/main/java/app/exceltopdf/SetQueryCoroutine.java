/*
 * Coroutine body that reloads a FileViewFragment's files for a query and then hides the fragment's
 * containerLoder view. create copies the fragment and query into a fresh instance, and invoke
 * starts it with Unit, so each launch uses the same query.
 */
package app.exceltopdf;

import android.view.View;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.frgmnt.FragmentFileDisplay$setDataForQueryChange$1", f = "FragmentFileDisplay.kt", l = {}, m = "invokeSuspend")
public final class SetQueryCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // Passed as is to loadFiles, whereas the refresh and sort paths pass null.
    public final String $query;
    public final FileViewFragment fragment;

    public SetQueryCoroutine(FileViewFragment fileViewFragment, String query, kotlin.coroutines.Continuation<? super SetQueryCoroutine> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.fragment = fileViewFragment;
        this.$query = query;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object object, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new SetQueryCoroutine(this.fragment, this.$query, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((SetQueryCoroutine) (Object) this.create((kotlinx.coroutines.CoroutineScope) object, (kotlin.coroutines.Continuation) object2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // R0 receives the resume value first; no call in this body suspends.
        com.google.android.gms.internal.ads.l0_2.R0(object);
        int baseIndex = FileViewFragment.BASE_INDEX;
        FileViewFragment fragment = this.fragment;
        // getBinding is called after loadFiles, so the binding must still exist when loading
        // finishes.
        fragment.loadFiles(this.$query);
        // The view is hidden only after loadFiles returns, so it stays visible
        // while the files load.
        fragment.getBinding().containerLoder.setVisibility(View.GONE);
        return kotlin.Unit.INSTANCE;
    }
}
