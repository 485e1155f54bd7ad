package app.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.lowagie.text.pdf.PdfReader;

import org.apache.poi.hssf.record.crypto.Biff8EncryptionKey;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import app.exceltopdf.ExcelToPdfFragment;

/** Excel to PDF from the home screen's tool: a workbook picked, named, and written as a PDF. */
@RunWith(RobolectricTestRunner.class)
public class ExcelToPdfScreenTest {
    /** Two sheets: values, a formula and a bold heading on the first, a note on the second. */
    static File workbook(File file, org.apache.poi.ss.usermodel.Workbook book) throws Exception {
        Sheet sales = book.createSheet("Sales");
        Row heading = sales.createRow(0);
        heading.createCell(0).setCellValue("Item");
        heading.createCell(1).setCellValue("Amount");
        Font bold = book.createFont();
        bold.setBold(true);
        CellStyle style = book.createCellStyle();
        style.setFont(bold);
        heading.getCell(0).setCellStyle(style);
        sales.createRow(1).createCell(0).setCellValue("Pens");
        sales.getRow(1).createCell(1).setCellValue(12);
        sales.createRow(2).createCell(0).setCellValue("Paper");
        sales.getRow(2).createCell(1).setCellValue(30);
        sales.createRow(3).createCell(1).setCellFormula("SUM(B2:B3)*2");
        book.createSheet("Notes").createRow(0).createCell(0).setCellValue("Checked by Ann");
        try (FileOutputStream out = new FileOutputStream(file)) {
            book.write(out);
        }
        return file;
    }

    private static ExcelToPdfFragment openTool() {
        return JobSteps.openTool(JobSteps.home(), R.id.tool_excel_to_pdf);
    }

    private static PdfReader convert(ExcelToPdfFragment screen, File source, String name, String password) throws Exception {
        return JobSteps.awaitPdf(start(screen, source, name), password);
    }

    /** Picks the workbook, taps convert and gives the name; the PDF the job is to write. */
    private static File start(ExcelToPdfFragment screen, File source, String name) {
        screen.onActivityResult(0, -1, new Intent().setData(Uri.fromFile(source)));
        return create(screen, name);
    }

    private static File create(ExcelToPdfFragment screen, String name) {
        screen.getBinding().createExcelToPdf.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog askName = (MaterialDialog) ShadowDialog.getLatestDialog();
        askName.getInputEditText().setText(name);
        askName.getActionButton(DialogAction.POSITIVE).performClick();
        return new File(new StorageHelper(screen.requireActivity()).getSaveDirectory(), name + ".pdf");
    }

    @Test
    public void anXlsxBecomesAPdfWithItsSheetsAndTheFormulasValue() throws Exception {
        File source = workbook(new File(Environment.getExternalStorageDirectory(), "sales.xlsx"), new XSSFWorkbook());
        PdfReader reader = convert(openTool(), source, "sales", null);
        String text = JobSteps.text(reader, 1);
        assertTrue(text, text.contains("Pens") && text.contains("84"));
        assertEquals(2, reader.getNumberOfPages());
        assertTrue(JobSteps.text(reader, 2).contains("Checked by Ann"));
    }

    @Test
    public void aWorkbookOfTheGridWithAPasswordSetInTheDialogBecomesAPdfThatAsksForIt() throws Exception {
        File older = workbook(new File(Environment.getExternalStorageDirectory(), "sales.xls"), new HSSFWorkbook());
        File source = workbook(new File(Environment.getExternalStorageDirectory(), "sales.xlsx"), new XSSFWorkbook());
        JobSteps.mediaStore(older, source);
        ExcelToPdfFragment screen = JobSteps.openTool(JobSteps.homeFromLauncher(), R.id.tool_excel_to_pdf);
        // the grid's second row asks for the PDF's password as it is picked
        JobSteps.tap(screen.requireView(), R.id.recyclerViewFiles, "sales.xlsx");
        // only a PDF can carry a password: no workbook row shows a lock
        View firstRow = ((ViewGroup) screen.requireView().findViewById(R.id.recyclerViewFiles)).getChildAt(0);
        assertEquals(View.INVISIBLE, firstRow.findViewById(R.id.encryptionImage).getVisibility());
        MaterialDialog askPassword = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) askPassword.findViewById(R.id.password)).setText("secret1");
        askPassword.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(askPassword.isShowing());
        assertEquals("Excel file selected: sales.xlsx", screen.getBinding().tvExcelFileNameBottom.getText().toString());
        PdfReader reader = JobSteps.awaitPdf(create(screen, "locked"), "secret1");
        assertTrue(JobSteps.text(reader, 1).contains("Paper"));
    }

    @Test
    public void aWorkbookOpenedOnlyWithAPasswordOrNotAWorkbookIsToldAndNothingIsWritten() throws Exception {
        File locked = new File(Environment.getExternalStorageDirectory(), "locked.xls");
        Biff8EncryptionKey.setCurrentUserPassword("open sesame");
        try {
            workbook(locked, new HSSFWorkbook());
        } finally {
            Biff8EncryptionKey.setCurrentUserPassword(null);
        }
        File broken = new File(Environment.getExternalStorageDirectory(), "broken.xlsx");
        Files.write(broken.toPath(), "PK\3\4 cut short".getBytes());
        for (File source : new File[] {locked, broken}) {
            ExcelToPdfFragment screen = openTool();
            File pdf = start(screen, source, "none");
            // the screen lets go of a workbook it could not convert
            JobSteps.await(() -> screen.selectedUri == null || pdf.exists());
            assertEquals("The PDF could not be created", JobSteps.message(screen.requireActivity()));
            assertFalse(pdf.exists());
        }
    }
}
