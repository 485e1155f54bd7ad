/*
 * Holds the suspended state of FileRepository.getAllExcelFiles. When the coroutine resumes,
 * invokeSuspend stores the result, marks the label and calls getAllExcelFiles again with this same
 * object.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Continuation state of FileRepository.getAllExcelFiles
@DebugMetadata(c = "FileRepository", f = "FileRepository.kt", l = {39, 39}, m = "getAllExcelFiles")
public final class GetAllExcelFilesContinuation extends ContinuationImpl {
    // Resume point of the suspended call.
    public int label;
    public Object savedValue;
    public Object result;
    public final FileRepository repository;

    public GetAllExcelFilesContinuation(FileRepository repository, Continuation<? super GetAllExcelFilesContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE sets the sign bit and leaves the low bits that hold the
        // resume point unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getAllExcelFiles(this);
    }
}
