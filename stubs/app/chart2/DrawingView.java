package app.chart2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Pair;
import android.view.View;
import java.util.Stack;

/** PhotoEditor's brush layer: the paths drawn and the ones undone, each with its paint. */
public class DrawingView extends View {
    public final Stack<Pair<Path, Paint>> paths = new Stack<>();
    public final Stack<Pair<Path, Paint>> undonePaths = new Stack<>();

    public DrawingView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Pair<Path, Paint> path : this.paths) {
            canvas.drawPath(path.first, path.second);
        }
    }
}
