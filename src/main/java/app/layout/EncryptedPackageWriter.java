/*
 * Writes a workbook either as a plain package or, when a password applies, as an encrypted one. In
 * the encrypted path it saves the whole package into memory, encrypts it, and stores the
 * encryption info and the encrypted bytes as two named streams in an OLE storage written to the
 * output. Export setup and per-sheet copying hook into the base exporter through prepareExport and
 * writeSheets.
 */
package app.layout;

import app.text.StringUtil;
import app.io.ByteArrayBuffer;
import app.io.SeekableStream;
import app.util2.ResourceSource;

public final class EncryptedPackageWriter extends AbstractExcelExporter {
	public EncryptedPackageWriter(Workbook workbook, boolean prefixMode, BaseSettings settings) {
		super(workbook);
		this.sharedStrings = settings;
		this.prefixMode = prefixMode;
		this.compressionLevel = 16;
		TextStyle2 loadOptions = this.book.settings.loadOptions;
		// True only when loadOptions exists and its info flags equal exactly 8388608; any other
		// flag combination leaves it false.
		this.isXlsx = loadOptions != null && loadOptions.info.flags == 8388608;
	}

	@Override
	public final void dispatch(SeekableStream output) {
		String password = this.book.settings.sheetName;
		if (StringUtil.isBlank(password) && this.book.sheetList.isEncrypted()) {
			ResourceSource resource = this.book.sheetList.getPasswordVerifier();
			// Only the low 16 bits of the checksum survive the shift, so a checksum of 65536
			// yields 0 and gets no fallback password, while 1 does.
			if ((resource == null ? 0 : resource.checksum()) << 16 != 0) {
				password = "VelvetSweatshop";
			}
		}

		if (!StringUtil.isBlank(password)) {
			ByteArrayBuffer packageData = new ByteArrayBuffer();
			// The package must be fully built in memory first, because encryption works on the
			// complete byte buffer rather than on the output stream.
			this.save(packageData);
			packageData.writeAt(0, 0L);
			EncryptionInfoWriter encryptor = new EncryptionInfoWriter(password, this.book.settings.bufferSize);
			ByteArrayBuffer info = encryptor.buildInfo();
			// The plain buffer is replaced by the encrypted copy before both streams are added to
			// the storage.
			packageData = encryptor.encryptPackage(packageData);
			OleStorage storage = new OleStorage(Clsids.clsidThirteenth);
			storage.root.addStream("EncryptionInfo", info);
			storage.root.addStream("EncryptedPackage", packageData);
			storage.write(output);
		} else {
			this.save(output);
		}
	}

	@Override
	public final void writeSheets() {
		// Extra package parts are copied only when a backup exists; the customUI parts also need a
		// non-empty lastError string.
		if (this.book.backup != null) {
			String customUi = this.book.lastError;
			if (customUi != null && customUi.length() > 0) {
				this.copyEntries("customUI/_rels/", "customUI/_rels/", true);
				this.copyEntries("customUI/images/", "customUI/images/", true);
			}

			this.copyEntries("xl/model/", "xl/model/", true);
			this.copyEntries("xl/attachedToolbars.bin", "xl/attachedToolbars.bin", false);
		}
	}

	@Override
	public final void prepareExport() {
		// The base setup runs first, so compression level 6 overrides whatever level it set on the
		// zip.
		super.prepareExport();
		this.zip.setCompressionLevel(6);
	}
}
