package app.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfNumber;
import com.lowagie.text.pdf.PdfObject;
import com.lowagie.text.pdf.PdfReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import interfaces.ResultListener;

/**
 * Saves every image the pages of a PDF show, in page order, as PNG files in
 * "PDF Converter/PDFImages" on external storage. passwords[0] opens an encrypted file ("" for none).
 */
public final class PdfToImageTask extends AsyncTask<Void, Void, ArrayList<String>> {
    public final Context context;
    public final String[] passwords;
    public final String filePath;
    public final Uri sourceUri;
    public final ResultListener listener;

    public PdfToImageTask(Context context, String[] passwords, String filePath, Uri sourceUri, ResultListener listener) {
        this.context = context;
        this.passwords = passwords;
        this.filePath = filePath;
        this.sourceUri = sourceUri;
        this.listener = listener;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        listener.showLoadingDialog();
    }

    @Override
    public final ArrayList<String> doInBackground(Void... params) {
        ArrayList<String> paths = new ArrayList<>();
        byte[] password = passwords[0] == null ? null : passwords[0].getBytes();
        try {
            PdfReader reader;
            String name;
            if (filePath != null) {
                reader = new PdfReader(filePath, password);
                name = new File(filePath).getName();
            } else {
                try (InputStream in = context.getContentResolver().openInputStream(sourceUri)) {
                    reader = new PdfReader(in, password);
                }
                name = sourceUri.getLastPathSegment();
            }
            name = name.replaceAll("(?i)\\.pdf$", "");
            File folder = new File(Environment.getExternalStorageDirectory(), "PDF Converter/PDFImages");
            folder.mkdirs();
            for (int page = 1; page <= reader.getNumberOfPages(); page++) {
                PdfDictionary resources = reader.getPageN(page).getAsDict(PdfName.RESOURCES);
                PdfDictionary xObjects = resources == null ? null : resources.getAsDict(PdfName.XOBJECT);
                if (xObjects == null) continue;
                for (PdfName key : xObjects.getKeys()) {
                    PdfObject object = PdfReader.getPdfObject(xObjects.get(key));
                    if (!(object instanceof PRStream) || !PdfName.IMAGE.equals(((PRStream) object).get(PdfName.SUBTYPE))) continue;
                    Bitmap bitmap = decodeImage((PRStream) object);
                    if (bitmap == null) continue;
                    File out = new File(folder, name + "_" + (paths.size() + 1) + ".png");
                    try (FileOutputStream stream = new FileOutputStream(out)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    }
                    paths.add(out.getAbsolutePath());
                }
            }
            reader.close();
        } catch (Exception e) {
            // A wrong password or an unreadable file ends here; the images already saved stay.
            e.printStackTrace();
        }
        return paths;
    }

    /**
     * JPEG images are decoded as they are stored; other images are read as 8-bit RGB or gray
     * samples. Any other kind gives null and is skipped.
     */
    public static Bitmap decodeImage(PRStream stream) throws java.io.IOException {
        PdfObject filter = PdfReader.getPdfObject(stream.get(PdfName.FILTER));
        if (filter != null && filter.toString().contains(PdfName.DCTDECODE.toString())) {
            byte[] jpeg = PdfReader.getStreamBytesRaw(stream);
            return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        }
        PdfNumber bits = stream.getAsNumber(PdfName.BITSPERCOMPONENT);
        PdfObject colorSpace = PdfReader.getPdfObject(stream.get(PdfName.COLORSPACE));
        int components = PdfName.DEVICERGB.equals(colorSpace) ? 3 : PdfName.DEVICEGRAY.equals(colorSpace) ? 1 : 0;
        if (bits == null || bits.intValue() != 8 || components == 0) return null;
        int width = stream.getAsNumber(PdfName.WIDTH).intValue();
        int height = stream.getAsNumber(PdfName.HEIGHT).intValue();
        byte[] samples = PdfReader.getStreamBytes(stream);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int at = i * components;
            int r = samples[at] & 0xFF;
            pixels[i] = components == 1 ? Color.rgb(r, r, r) : Color.rgb(r, samples[at + 1] & 0xFF, samples[at + 2] & 0xFF);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    @Override
    public final void onPostExecute(ArrayList<String> paths) {
        super.onPostExecute(paths);
        listener.onExtractDone(paths.size(), paths);
    }
}
