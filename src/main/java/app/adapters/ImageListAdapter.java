package app.adapters;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityReImg;

import java.io.File;
import java.util.ArrayList;

/** The images of the rearrange screen, each with buttons to move it up or down or to remove it. */
public final class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.Holder> {
    public final ActivityReImg activity;
    public ArrayList<String> images;

    public ImageListAdapter(ActivityReImg activity, ArrayList<String> images) {
        this.activity = activity;
        this.images = images;
    }

    /** notifyDataSetChanged under the name the listeners call. */
    public final void d() {
        notifyDataSetChanged();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.screens_item_rearrange, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.image.setImageBitmap(BitmapFactory.decodeFile(images.get(position)));
        holder.name.setText((position + 1) + ". " + new File(images.get(position)).getName());
        holder.itemView.findViewById(R.id.move_up).setOnClickListener(v -> activity.moveImage(holder.getAdapterPosition(), -1));
        holder.itemView.findViewById(R.id.move_down).setOnClickListener(v -> activity.moveImage(holder.getAdapterPosition(), 1));
        holder.itemView.findViewById(R.id.remove).setOnClickListener(v -> activity.removeImage(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
