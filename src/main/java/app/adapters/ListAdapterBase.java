package app.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;

import java.util.ArrayList;

import app.listeners.ClickActionHandler;

/** A row of image thumbnails; a tap marks one as selected (ClickActionHandler kind 2). */
public class ListAdapterBase extends RecyclerView.Adapter<ListAdapterBase.ItemViewHolder> {
    public final Context context;
    public final ArrayList<String> list;
    public int selectedPosition;

    public ListAdapterBase(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    public static final class ItemBinding {
        public final View selectionFrame;
        public final ImageView image;

        ItemBinding(View root) {
            selectionFrame = root.findViewById(R.id.selection_frame);
            image = root.findViewById(R.id.image);
        }
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ItemBinding binding;

        ItemViewHolder(View view) {
            super(view);
            binding = new ItemBinding(view);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.screens_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.binding.image.setImageBitmap(BitmapFactory.decodeFile(list.get(position)));
        holder.binding.selectionFrame.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new ClickActionHandler(holder, 2, this));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
