package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/** FileViewModel's loads: each puts one list of the repository into its live data. */
class LoadExcelFilesCoroutine(private val model: FileViewModel, completion: Continuation<*>?) :
    (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { model.excelFiles.postValue(model.repository.getAllExcelFiles()) }.startCoroutineUninterceptedOrReturn(completion)
}

class LoadPdfFilesCoroutine(private val model: FileViewModel, completion: Continuation<*>?) :
    (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { model.pdfFiles.postValue(model.repository.getAllPdfFiles()) }.startCoroutineUninterceptedOrReturn(completion)
}

class LoadTextFilesCoroutine(private val model: FileViewModel, completion: Continuation<*>?) :
    (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { model.wordFiles.postValue(model.repository.getAllTextFiles()) }.startCoroutineUninterceptedOrReturn(completion)
}
