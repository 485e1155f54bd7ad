/*
 * Parses an archive's manifest part into an ordered list of manifest entries and a map from full
 * path to an encrypted package part. readManifest walks the XML with a cursor: first the root
 * attributes, then each file-entry element's attributes, then any encryption-data child with its
 * algorithm, key-derivation and start-key-generation settings. The shared media-type style object
 * is updated along the way: detection runs on media types until one is recognised, and its enabled
 * flag is set once any entry carries encryption data. An entry whose full path was already seen is
 * dropped, so the first one wins.
 */
package app.layout;

import app.chart3.CommonUtils;
import archive.ArchiveFile;
import app.util.ListUtil;
import java.util.ArrayList;
import java.util.HashMap;
import app.text.ViewFinder;

public final class ManifestReader {
	/**
	 * Keyed by the full-path value. HashMap accepts a null key, so all entries without a full-path
	 * attribute collapse into one.
	 */
	public final HashMap entriesByPath;
	public String manifestVersion;
	public final ArrayList entries;
	public String manifestType;
	public final PaintStyle mediaTypes;

	public ManifestReader() {
		PaintStyle styles = new PaintStyle();
		this.mediaTypes = styles;
		styles.alpha = 14;
		HashMap byPath = new HashMap();
		this.entriesByPath = byPath;
		ArrayList list = new ArrayList();
		this.entries = list;
	}

	public final void readManifest(ArchiveFile archive) {
		StringCursor reader = com.google.android.gms.internal.ads.zi.xmlPartReader(archive, "META-INF/manifest.xml", true);
		// When no reader is returned, nothing is read and every field keeps its current value.
		if(reader == null) {
			return;
		}

		reader.readRoot();
		this.manifestType = reader.getAttribute("manifest");
		this.manifestVersion = reader.getAttribute("version");
		// A root with no children ends parsing once the two root attributes are stored.
		if(reader.isEmpty()) {
			return;
		}

		reader.enterChildren();
		// Shared by all entries: after one media type is recognised, later ones are no longer
		// passed to detection.
		boolean recognized = false;
		while(ViewFinder.nextChild(reader)) {
			if("file-entry".equals(reader.current.name)) {
				boolean hasAttributes = reader.hasAttributes();
				PaintStyle mediaTypes = this.mediaTypes;
				// Stays -1 when the entry has no size attribute.
				int size = -1;
				String fullPath;
				String mediaType;
				String version;
				if(hasAttributes) {
					fullPath = null;
					mediaType = null;
					version = null;
					while(reader.nextAttribute()) {
						if("media-type".equals(reader.current.name)) {
							mediaType = reader.current.value;
							if(!recognized) {
								recognized = FormatDetector.detect(mediaTypes, mediaType);
							}
							continue;
						}

						if("full-path".equals(reader.current.name)) {
							fullPath = reader.current.value;
							continue;
						}

						if("version".equals(reader.current.name)) {
							version = reader.current.value;
							continue;
						}

						if("size".equals(reader.current.name)) {
							size = FontUtil.parseInt(reader.current.value);
						}
					}

					// Each branch that reads attributes closes the scan with endAttributes before
					// it handles the element's children or skips the element.
					reader.endAttributes();
				} else {
					fullPath = null;
					mediaType = null;
					version = null;
				}

				EncryptionParams encryption;
				// An empty file-entry is skipped without entering children, so its encryption
				// stays null.
				if(reader.isEmpty()) {
					reader.skip();
					encryption = null;
				} else {
					reader.enterChildren();
					encryption = null;
					while(ViewFinder.nextChild(reader)) {
						if("encryption-data".equals(reader.current.name)) {
							String checksumType;
							byte[] checksum;
							if(reader.hasAttributes()) {
								checksumType = null;
								checksum = null;
								while(reader.nextAttribute()) {
									if("checksum-type".equals(reader.current.name)) {
										checksumType = reader.current.value;
										continue;
									}

									if("checksum".equals(reader.current.name)) {
										checksum = CommonUtils.decodeBase64(reader.current.value);
									}
								}

								reader.endAttributes();
							} else {
								checksumType = null;
								checksum = null;
							}

							boolean empty = reader.isEmpty();
							// These defaults apply to any setting the encryption-data element and
							// its children omit: Blowfish CFB, PBKDF2 with key size 16 and 1024
							// iterations, and SHA1 start-key generation with key size 20.
							int startKeySize = 20;
							int iterationCount = 1024;
							int keySize = 16;
							String algorithmName = "Blowfish CFB";
							String keyDerivationName = "PBKDF2";
							String startKeyGenerationName = "SHA1";
							byte[] initVector = null;
							byte[] salt = null;
							if(empty) {
								reader.skip();
							} else {
								reader.enterChildren();
								while(ViewFinder.nextChild(reader)) {
									if("algorithm".equals(reader.current.name)) {
										if(reader.hasAttributes()) {
											while(reader.nextAttribute()) {
												if("algorithm-name".equals(reader.current.name)) {
													algorithmName = reader.current.value;
													continue;
												}

												if("initialisation-vector".equals(reader.current.name)) {
													initVector = CommonUtils.decodeBase64(reader.current.value);
												}
											}

											reader.endAttributes();
										}

										// The algorithm element is skipped here, and continue
										// bypasses the shared skip at the loop end, so it is not
										// skipped twice.
										reader.skip();
										continue;
									}

									if("key-derivation".equals(reader.current.name)) {
										if(reader.hasAttributes()) {
											while(reader.nextAttribute()) {
												if("key-derivation-name".equals(reader.current.name)) {
													keyDerivationName = reader.current.value;
													continue;
												}

												if("key-size".equals(reader.current.name)) {
													keySize = FontUtil.parseInt(reader.current.value);
													continue;
												}

												if("iteration-count".equals(reader.current.name)) {
													iterationCount = FontUtil.parseInt(reader.current.value);
													continue;
												}

												if("salt".equals(reader.current.name)) {
													salt = CommonUtils.decodeBase64(reader.current.value);
												}
											}

											reader.endAttributes();
										}
									} else if("start-key-generation".equals(reader.current.name) && reader.hasAttributes()) {
										while(reader.nextAttribute()) {
											if("start-key-generation-name".equals(reader.current.name)) {
												startKeyGenerationName = reader.current.value;
												continue;
											}

											if("key-size".equals(reader.current.name)) {
												startKeySize = FontUtil.parseInt(reader.current.value);
											}
										}

										reader.endAttributes();
									}

									reader.skip();
								}
							}

							// Any entry with encryption data marks the shared style object
							// enabled.
							mediaTypes.enabled = true;
							// If one entry has several encryption-data children, the last one
							// replaces the earlier ones.
							encryption = new EncryptionParams(checksumType, checksum, algorithmName, initVector, keyDerivationName, keySize, iterationCount, salt, startKeyGenerationName, startKeySize);
							continue;
						}

						reader.skip();
					}
				}

				HashMap byPath = this.entriesByPath;
				// A repeated full path keeps its first map entry and adds no list entry.
				if(!byPath.containsKey(fullPath)) {
					byPath.put(fullPath, new EncryptedPackagePart(fullPath, encryption, archive));
					ManifestEntry entry = new ManifestEntry(size, mediaType, fullPath, version);
					entry.encryption = encryption;
					ListUtil.append(entry, this.entries);
				}
				continue;
			}

			reader.skip();
		}
	}
}
