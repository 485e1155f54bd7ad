/*
 * Carries two untyped slots, editorView and delegate, whose roles depend on the constructor. Built
 * with a Context, each log method builds a billing log record, adds the stored m3_2 entry when one
 * exists, sets an event or an error, and passes the record to BillingLogSender. Built with a
 * PhotoEditorView and an EditorViewState, it clears selection decorations or removes every added
 * view and drawing. The no-argument constructor links a DataOutputStream to the byte buffer it
 * writes into. Calling a method on an instance built for a different role can throw
 * ClassCastException.
 */
package app.billing;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.google.android.gms.internal.ads.dt1;
import com.google.android.gms.internal.ads.gt;
import com.google.android.gms.internal.ads.q61;
import com.google.android.gms.internal.play_billing.e3_2;
import com.google.android.gms.internal.play_billing.h3_2;
import com.google.android.gms.internal.play_billing.m3_2;
import com.google.android.gms.internal.play_billing.n0_2;
import com.google.android.gms.internal.play_billing.u3_2;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.List;
import java.util.Stack;

import app.chart2.DrawingView;
import app.layout.EditorViewState;
import kotlin.jvm.internal.Intrinsics;

public final class EditorStateHelper {

    /**
     * Holds the editor view, the log entry or the byte buffer, depending on the constructor.
     */
    public Object editorView;
    public final Object delegate;

    /**
     * g() runs before each u3_2 setter on the builder. Any Throwable, including one from send, is
     * caught and logged under BillingLogger, so a logging failure never reaches the caller.
     */
    public final void logClientEvent(e3_2 eventCode) {
        try {
            n0_2 builder = u3_2.p();
            m3_2 frameEntry = (m3_2) this.editorView;
            // The entry is optional; when it is null, only the event code is recorded.
            if (frameEntry != null) {
                builder.g();
                u3_2.s(builder.w, frameEntry);
            }
            builder.g();
            u3_2.t(builder.w, eventCode);

            ((BillingLogSender) this.delegate).send((u3_2) builder.c());
        } catch (Throwable e2) {
            com.google.android.gms.internal.play_billing.u_2.e("BillingLogger", "Unable to log.");
        }
    }

    /**
     * Same steps as logClientEvent, except the record carries an error built from errorBuilder
     * instead of an event code.
     */
    public final void logErrorEvent(h3_2 errorBuilder) {
        try {
            n0_2 builder = u3_2.p();
            m3_2 frameEntry = (m3_2) this.editorView;
            if (frameEntry != null) {
                builder.g();
                u3_2.s(builder.w, frameEntry);
            }
            builder.g();
            u3_2.o(builder.w, errorBuilder);

            ((BillingLogSender) this.delegate).send((u3_2) builder.c());
        } catch (Throwable e2) {
            com.google.android.gms.internal.play_billing.u_2.e("BillingLogger", "Unable to log.");
        }
    }

    public EditorStateHelper() {
        this.editorView = new ByteArrayOutputStream(512);
        // Bytes written through delegate land in editorView's buffer, which starts with room for
        // 512 bytes.
        this.delegate = new DataOutputStream((ByteArrayOutputStream) this.editorView);
    }

    public EditorStateHelper(dt1 source) {
        this.delegate = source;
    }

    public EditorStateHelper(gt first, q61 second) {
        this.editorView = first;
        this.delegate = second;
    }

    public EditorStateHelper(Context context, m3_2 entry) {
        this.delegate = new BillingLogSender(context);
        this.editorView = entry;
    }

    public EditorStateHelper(PhotoEditorView photoEditorView, EditorViewState photoEditorImp2) {
        // Throws when the view is null, and the message names it mPhotoEditorView.
        Intrinsics.checkNotNullParameter(photoEditorView, "mPhotoEditorView");
        this.editorView = photoEditorView;
        this.delegate = photoEditorImp2;
    }

    /**
     * Children without a border frame or a close icon are skipped. Afterwards currentView is
     * cleared, so no view stays recorded as current.
     */
    public final void clearBorders() {
        int count = ((PhotoEditorView) this.editorView).getChildCount();
        for (int i = 0; i < count; i++) {
            View view = ((PhotoEditorView) this.editorView).getChildAt(i);
            View frmBorder = (FrameLayout) view.findViewById(R.id.frmBorder);
            if (frmBorder != null) {
                frmBorder.setBackgroundResource(0);
            }
            ImageView imgClose = (ImageView) view.findViewById(R.id.imgPhotoEditorClose);
            if (imgClose != null) {
                imgClose.setVisibility(View.GONE);
            }
        }
        ((EditorViewState) this.delegate).currentView = null;
    }

    public final void clearEditor(DrawingView currentViewToIgnore) {
        EditorViewState editor = (EditorViewState) this.delegate;
        // The count is read once, before any view is removed from the editor.
        int count = editor.addedViewCount();
        for (int i = 0; i < count; i++) {
            ((PhotoEditorView) this.editorView).removeView((View) ((List) editor.addedViews).get(i));
        }
        // The kept view was removed in the loop above, so it is added back only if it was one of
        // the tracked views.
        if (currentViewToIgnore != null && ((List) editor.addedViews).contains(currentViewToIgnore)) {
            ((PhotoEditorView) this.editorView).addView(currentViewToIgnore);
        }
        ((List) editor.addedViews).clear();
        ((Stack) editor.redoViews).clear();
        // The kept drawing stays in the editor but loses its paths and undone paths, and
        // invalidate() makes it redraw empty.
        if (currentViewToIgnore != null) {
            currentViewToIgnore.paths.clear();
            currentViewToIgnore.undonePaths.clear();
            currentViewToIgnore.invalidate();
        }
    }
}
