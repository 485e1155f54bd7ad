package results;

import app.layout.ResultData;
import app.layout.ResultListener;
import java.util.ArrayList;
import java.util.List;

/** The listener load options start with: it keeps the results it is given, in order. */
public final class DefaultResultListener implements ResultListener {
    public final List<ResultData> results = new ArrayList<>();

    @Override
    public void accept(ResultData result) {
        this.results.add(result);
    }
}
