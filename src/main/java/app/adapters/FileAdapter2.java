package app.adapters;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;

import java.io.File;
import java.util.ArrayList;

/** The images a PDF was turned into; a tap opens one. */
public final class FileAdapter2 extends RecyclerView.Adapter<FileAdapter2.Holder> {
    public interface FileAdapterListener {
        void openImage(String path);
    }

    public final ArrayList<String> images;
    public final FileAdapterListener listener;

    public FileAdapter2(ArrayList<String> images, FileAdapterListener listener) {
        this.images = images;
        this.listener = listener;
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
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.screens_item_created_image, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String path = images.get(position);
        holder.image.setImageBitmap(BitmapFactory.decodeFile(path));
        holder.name.setText(new File(path).getName());
        holder.itemView.setOnClickListener(v -> listener.openImage(path));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
