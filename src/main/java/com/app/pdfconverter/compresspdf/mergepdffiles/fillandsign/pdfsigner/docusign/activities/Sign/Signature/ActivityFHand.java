/*
 * Runs a freehand signature pad. A seek bar sets the stroke width, radio buttons set the ink
 * colour, and a clear button wipes the pad. The save menu item starts disabled and dimmed, and
 * clearing puts it back in that state. Saving turns the strokes, bounding box, colour and width
 * into JSON with Gson and writes it to a new file, then returns RESULT_OK to the caller.
 */
package com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.Signature;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Toast;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.google.gson.Gson;

import androidx.appcompat.app.AppCompatActivity;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.UUID;

import app.pdf.SignatureFiles;
import androidx.core.content.ContextCompat;

public class ActivityFHand extends AppCompatActivity {
    /**
     * Holds the menu passed to onCreateOptionsMenu.
     */
    public Menu optionsMenu;
    public ViewSign signView;
    /**
     * Stays null until onCreateOptionsMenu runs, and the clear button's handler dereferences it,
     * so the menu must exist before clear is tapped.
     */
    public MenuItem saveMenuItem;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_hand112);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        signView = (ViewSign) findViewById(R.id.inkSignatureOverlayView11);


        // The slider's progress goes straight to the pad as the stroke width, so progress 8 gives
        // a width of 8 and progress 0 gives 0.
        SeekBar seekBar = (SeekBar) findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                signView.setStrokeWidth(progress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Clearing empties the pad and leaves it editable. It dims the clear button to half
        // opacity and the save icon to 130 of 255, and disables both until something else enables
        // them.
        findViewById(R.id.action_clear).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                signView.clear();
                signView.setEditable(true);
                ImageButton clear = (ImageButton) findViewById(R.id.action_clear);
                clear.setEnabled(false);
                clear.setAlpha(0.5f);
                saveMenuItem.getIcon().setAlpha(130);
                saveMenuItem.setEnabled(false);
            }
        });
    }

    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.freehandmenu, menu);
        this.optionsMenu = menu;

        saveMenuItem = menu.findItem(R.id.signature_save);

        // Save starts in the same disabled, dimmed state that clear restores, so an empty pad
        // cannot be saved from the menu.
        saveMenuItem.setEnabled(false);
        saveMenuItem.getIcon().setAlpha(130);
        return true;
    }

    /**
     * The activity reports RESULT_OK and finishes once saveInk has written the signature (or had
     * no strokes to write); a failed write is told and the drawing stays on the pad.
     */
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.signature_save) {
            ViewSign v_sign = (ViewSign) findViewById(R.id.inkSignatureOverlayView11);
            int l = 0;
            if (v_sign.strokes != null) {
                l = v_sign.strokes.size();
            }
            // Returning true here consumes the tap and keeps the activity open with the drawing
            // intact after a failed write.
            if (!saveInk(v_sign.strokes, v_sign.getBoundingBox())) {
                return true;
            }
            // The caller sees RESULT_OK whether a file was written or there were no strokes to
            // write.
            Intent data = new Intent();
            data.setAction("Result OK");
            setResult(RESULT_OK, data);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes nothing when there are no strokes. Each save creates a new file and never replaces an
     * earlier one. Returns false, after telling the user, when the file could not be written.
     */
    private boolean saveInk(ArrayList<ArrayList<Float>> strokes, RectF bounds) {
        Context context = this.getApplicationContext();
        // An empty stroke list skips the whole write and still reports success.
        if (strokes.size() != 0) {
            // field names end up as keys in the saved JSON
            SignatureFiles.SignatureData data = new SignatureFiles.SignatureData();
            data.points = strokes;
            data.bounds = bounds;
            // Colour and width are read from the pad at save time, so they reflect the last radio
            // button and slider choices.
            data.color = signView.strokeColor;
            data.strokeWidth = signView.getStrokeWidth();
            // The target path is the external storage root plus "PDF Converter/FreeHand/" and a
            // random UUID, with no file extension.
            String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PDF Converter";
            File myDir = new File(root + "/FreeHand");
            String UniqueKey = UUID.randomUUID().toString();
            File file = new File(myDir.getAbsolutePath(), UniqueKey);
            Gson gson = new Gson();
            // The streams are opened in try-with-resources, so they close even if the write
            // throws.
            try (OutputStream outputStream = new FileOutputStream(file);
                 OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream)) {
                String json = gson.toJson(data);
                outputStreamWriter.write(json);
                outputStreamWriter.close();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                // The message is shown on this activity, and the caller then returns false.
                Toast.makeText(this, R.string.screens_not_saved, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    public void onRadioButtonClicked(View view) {
        // The view must be a RadioButton, or this cast throws.
        boolean checked = ((RadioButton) view).isChecked();
        // Each colour button acts only when it becomes checked, so unchecking events change
        // nothing. Black, red, blue and green each map to their ink colour resource.
        if (view.getId() == R.id.radioBlack) {
            if (!checked) {
                return;
            }
            signView.setStrokeColor(ContextCompat.getColor(this, R.color.inkblack));
        } else if (view.getId() == R.id.radioRed) {
            if (!checked) {
                return;
            }
            signView.setStrokeColor(ContextCompat.getColor(this, R.color.inkred));
        } else if (view.getId() == R.id.radioBlue) {
            if (!checked) {
                return;
            }
            signView.setStrokeColor(ContextCompat.getColor(this, R.color.inkblue));
        } else if (view.getId() == R.id.radiogreen && checked) {
            signView.setStrokeColor(ContextCompat.getColor(this, R.color.inkgreen));
        }
    }
}
