package app.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityRePage;

import java.util.ArrayList;

/** The page grid of the page editor: each kept page's picture under its number in the file. */
public final class PageAdapter extends RecyclerView.Adapter<PageAdapter.PageHolder> {
    public final ActivityRePage activity;
    public ArrayList<Bitmap> bitmaps;

    public PageAdapter(ActivityRePage activity, ArrayList<Bitmap> bitmaps) {
        this.activity = activity;
        this.bitmaps = bitmaps;
    }

    /** Shows the page list again after it was replaced or changed. */
    public final void d() {
        notifyDataSetChanged();
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pdfjobs_item_page, parent, false));
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        holder.image.setImageBitmap(bitmaps.get(position));
        holder.number.setText(String.valueOf(activity.pageNumbers.get(position)));
        holder.itemView.setOnClickListener(v -> activity.removePage(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    public static final class PageHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView number;

        public PageHolder(View view) {
            super(view);
            image = view.findViewById(R.id.pdfjobs_page_image);
            number = view.findViewById(R.id.pdfjobs_page_number);
        }
    }
}
