package app.exceltopdf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.history.FileSavedNotifier;

/**
 * The history the drawer opens: the files the tools created, newest first, each with what was
 * done and when.
 */
public final class ExcelFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        ArrayList<String> rows = new ArrayList<>();
        try {
            JSONArray records = new FileSavedNotifier(requireContext()).records();
            for (int i = records.length() - 1; i >= 0; i--) {
                JSONObject record = records.getJSONObject(i);
                rows.add(new File(record.getString("path")).getName() + "\n" + record.getString("operation") + " "
                        + DateFormat.getDateTimeInstance().format(new Date(record.getLong("time"))));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListView list = view.findViewById(R.id.history_list);
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
        view.findViewById(R.id.history_empty).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }
}
