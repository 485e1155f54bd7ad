/* Stand-in for the old Android support library, which material-dialogs 0.9.6.0 is built on and which is not served
 * here: the members that library calls, handed on to AndroidX. */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A list view over AndroidX's RecyclerView, which it holds as its only child. */
public class RecyclerView extends FrameLayout {
    private final androidx.recyclerview.widget.RecyclerView list;
    private LayoutManager layoutManager;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new androidx.recyclerview.widget.RecyclerView(context);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(Adapter<?> adapter) {
        list.setAdapter(adapter);
    }

    public void setLayoutManager(LayoutManager manager) {
        layoutManager = manager;
        list.setLayoutManager(manager.real);
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        list.addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(androidx.recyclerview.widget.RecyclerView view, int dx, int dy) {
                listener.onScrolled(RecyclerView.this, dx, dy);
            }
        });
    }

    /** Declares the two calls under this library's holder type, as the library's adapters implement them. */
    public abstract static class Adapter<VH extends ViewHolder> extends androidx.recyclerview.widget.RecyclerView.Adapter<VH> {
        @Override
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        @Override
        public abstract void onBindViewHolder(VH holder, int position);
    }

    public abstract static class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView view, int dx, int dy) {
        }
    }

    /** The layout of the list: AndroidX's, which this hands the calls on to. */
    public abstract static class LayoutManager {
        final androidx.recyclerview.widget.RecyclerView.LayoutManager real;

        LayoutManager(androidx.recyclerview.widget.RecyclerView.LayoutManager real) {
            this.real = real;
        }

        public void scrollToPosition(int position) {
            real.scrollToPosition(position);
        }

        public boolean canScrollVertically() {
            return real.canScrollVertically();
        }
    }
}
