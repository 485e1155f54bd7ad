/*
 * Turns a line of text into a date, a time of day or both, and builds the matching number format
 * pattern in the shared pattern buffer. parse loads the characters and calls parseFields, which
 * scans digits into up to three slots per group (values, starts, ends, names) and recognises
 * suffixes, named fields, month names, AM/PM designators and a seconds fraction through the
 * NumberScanner. When a group closes, resolveOrder (time) or resolveDateOrder (date) decides which
 * slot is which and appends the pattern codes in text order. It then overwrites the index fields
 * with the resolved values, so every append and validity helper must run while those fields still
 * hold slot positions. reset empties the slots between the date and the time group, and failure is
 * signalled by a negative minuteIndex or monthIndex rather than an exception, so calls on one
 * instance must not overlap.
 */
package app.layout;

import app.util.ListUtil;
import app.locale.CharSet;
import app.text.StringUtil;

/**
 * A parser for date and time text. It reads up to three date fields and up to three time fields,
 * resolves which field is the year, month, day, hour, minute and second from their values and from
 * the date order of the current symbols, and builds the number format pattern that matches the input.
 *
 * Month names, named fields, field suffixes and AM/PM designators are recognised through the
 * NumberScanner. A time alone yields a serial value, a date yields a CalendarSystem value.
 */
public final class DateParser {

	// Date-related flags.
	private static final int FLAG_YEAR = 1;
	private static final int FLAG_MONTH = 2;
	private static final int FLAG_MONTHNAME = 4;
	private static final int FLAG_MONTHNUM = 8;
	private static final int FLAG_DAY = 16;

	// Time-related flags.
	private static final int FLAG_HOUR = 32;
	private static final int FLAG_MINUTE = 64;
	private static final int FLAG_SECOND = 128;

	// Set when an AM/PM designator is part of the pattern.
	private static final int FLAG_TYPE = 256;

	/**
	 * left supplies the character set with the separators and the date order; right is an optional
	 * scanner that is reused when present.
	 */
	public final AssignedPair settings;
	public final CharSet symbols;
	/**
	 * Collects the flags of the fields found, the kind and, on success, the value and the format
	 * text.
	 */
	public final DateRule result = new DateRule();
	public final NumberScanner matcher;

	/**
	 * The format pattern, built left to right as groups are resolved; parse clears it, parseFields
	 * does not.
	 */
	public final StringBuilder pattern = new StringBuilder(50);
	/**
	 * Receives the AM/PM designator text from matchAm or matchPm before it is copied into the
	 * pattern.
	 */
	public final StringBuilder token = new StringBuilder(10);

	/**
	 * Per-slot data for the current group: numeric value, first character, end character and a
	 * display text for named fields. Only slots below fieldCount are meaningful.
	 */
	public final int[] values = new int[3];
	public final int[] starts = new int[3];
	public final int[] ends = new int[3];
	public final String[] names = new String[3];

	/**
	 * Each index first holds a slot of the current group and, after its group is resolved, the
	 * resolved value itself; -1 means unknown, and a negative month or minute after resolution
	 * means failure.
	 */
	public int yearIndex = -1;
	public int monthIndex = -1;
	public int dayIndex = -1;
	public int hourIndex = -1;
	public int minuteIndex = -1;
	public int secondIndex = -1;
	/**
	 * Milliseconds from a seconds fraction, already rounded to three digits, or -1 when there is
	 * none.
	 */
	public int millis = -1;

	/**
	 * Number of filled slots in the current group, from 0 to 3.
	 */
	public int fieldCount;
	/**
	 * parseFields reads chars from startPos up to but not including limit, with pos as the cursor.
	 */
	public int limit;
	public int startPos;
	public int pos;

	public char[] chars;

	/**
	 * Creates a new instance, using the scanner of the settings or a new one.
	 */
	public DateParser(AssignedPair settings) {
		this.settings = settings;
		symbols = settings.left.charSet;
		// The same settings feed both the character set and any newly built scanner.
		matcher = settings.right != null ? settings.right : new NumberScanner(settings);
	}

	// Appends a literal string to the pattern.
	public final void appendLiteral(int from, int end, boolean allowSlash) {
		// An empty range adds nothing, so a pattern ending in a closed quote is left untouched.
		if (from == end)
			return;

		StringBuilder sb = pattern;
		// A quoted run at the end of the pattern is reopened by dropping its closing quote, so new
		// quoted text joins it; e.g. a pattern ending in "de" plus the letter l ends in "del".
		boolean quoted = sb.length() > 0 && sb.charAt(sb.length() - 1) == '"';
		if (quoted)
			sb.setLength(sb.length() - 1);

		for (int i = from; i < end; ++i) {
			// Separators go in bare and close any open run, other characters are wrapped in
			// quotes; e.g. space, a, t, space becomes a space, "at" in quotes, and a space.
			switch (chars[i]) {
			case '-':
			case ',':
			case '.':
			case ' ':
			case ':':
				// These are OK in a date pattern.
				if (quoted) {
					sb.append('"');
					quoted = false;
				}
				break;

			case '/':
				// chars[i] is a slash here, so the test only asks whether the locale separator is
				// some other character; inside an open quoted run the slash is kept without a
				// backslash, and with allowSlash false it is never escaped.
				if (allowSlash && chars[i] != symbols.dateSeparator) {
					// A slash that is not the date separator is escaped.
					if (!quoted)
						sb.append('\\');
					break;
				}

				// A slash that is the date separator, or any slash when allowSlash is false, ends
				// an open quoted run and goes in bare.
				if (quoted) {
					sb.append('"');
					quoted = false;
				}
				break;

			default:
				// Otherwise, all literal strings are allowed but must be quoted.
				if (!quoted) {
					sb.append('"');
					quoted = true;
				}
			}

			sb.append(chars[i]);
		}

		// Closes a run left open by the last character of the range.
		if (quoted)
			sb.append('"');
	}

	// Resolves the hour, minute and second fields, appends them and replaces the indexes by the values. A negative minute index means failure.
	public final void resolveOrder(boolean defaultValue) {
		// Three slots: either no position is known, giving hour, minute, second in text order, or
		// hour, minute and second must all be known; a partial set fails.
		if (fieldCount > 2) {
			if (hourIndex < 0) {
				if (minuteIndex > -1 || secondIndex > -1) {
					minuteIndex = -1;
					return;
				}

				hourIndex = 0;
				minuteIndex = 1;
				secondIndex = 2;
			}
			else if (minuteIndex < 0 || secondIndex < 0) {
				minuteIndex = -1;
				return;
			}
		}
		else if (fieldCount > 1) {
			// Two slots with no known minute: a known hour or second fails, and defaultValue picks
			// hour:minute (true) or minute:second (false). A known minute needs a known hour or
			// second beside it.
			if (minuteIndex < 0) {
				if (hourIndex >= 0) {
					minuteIndex = -1;
					return;
				}

				if (secondIndex >= 0) {
					minuteIndex = -1;
					return;
				}

				if (defaultValue) {
					hourIndex = 0;
					minuteIndex = 1;
				}
				else {
					minuteIndex = 0;
					secondIndex = 1;
				}
			}
			else if (hourIndex < 0 && secondIndex < 0) {
				minuteIndex = -1;
				return;
			}
		}
		else {
			// A single slot or none cannot form a time.
			minuteIndex = -1;
			return;
		}

		// Each accepted layout appends the codes in text position order so that appendField
		// inserts the separators between neighbouring slots; e.g. hour 1, minute 0, second 2
		// appends minute, hour, second. Any other arrangement sets the failure mark.
		switch (hourIndex) {
		case 1:
			switch (minuteIndex) {
			case 0:
				if (secondIndex > -1 && secondIndex != 2)
					minuteIndex = -1;
				else {
					appendMinute();
					appendHour();
					appendSecond();
				}

				break;

			case 2:
				if (secondIndex == 0) {
					appendSecond();
					appendHour();
					appendMinute();
				}
				else
					minuteIndex = -1;

				break;

			default:
				minuteIndex = -1;
			}

			break;

		case 0:
			switch (minuteIndex) {
			case 1:
				if (secondIndex > -1 && secondIndex != 2)
					minuteIndex = -1;
				else {
					appendHour();
					appendMinute();
					appendSecond();
				}

				break;

			case 2:
				if (secondIndex == 1) {
					appendHour();
					appendSecond();
					appendMinute();
				}
				else
					minuteIndex = -1;

				break;

			default:
				minuteIndex = -1;
			}

			break;

		// Covers an unknown hour and an hour in slot 2; in the latter case appendHour emits the
		// hour last.
		default:
			switch (minuteIndex) {
			case 0:
				if (secondIndex == 1) {
					appendMinute();
					appendSecond();
					appendHour();
				}
				else
					minuteIndex = -1;

				break;

			case 1:
				if (secondIndex == 0) {
					appendSecond();
					appendMinute();
					appendHour();
				}
				else
					minuteIndex = -1;

				break;

			default:
				minuteIndex = -1;
			}
		}

		// All appends happen above, because the helpers read values through the slot indexes that
		// are replaced below.
		if (minuteIndex < 0)
			return;

		// One field equal to 60 is tolerated, two are not; e.g. 60:60 counts 2 and sets the
		// failure mark.
		int encountered = 0;
		minuteIndex = values[minuteIndex];

		if (minuteIndex == 60)
			encountered++;

		if (hourIndex > -1) {
			hourIndex = values[hourIndex];

			if (hourIndex == 60)
				encountered++;
		}

		if (secondIndex > -1) {
			secondIndex = values[secondIndex];

			if (secondIndex == 60)
				encountered++;
		}

		if (encountered > 1)
			minuteIndex = -1;
	}

	/**
	 * Parses the characters from startPos to limit. Returns the date or serial time value,
	 * or null if the text is not a date or time.
	 */
	public final Object parseFields() {
		// Resets the slots, the kind and every index so a second call on the same instance starts
		// clean.
		pos = startPos;

		reset();

		result.kind = 1;

		yearIndex = -1;
		monthIndex = -1;
		dayIndex = -1;
		hourIndex = -1;
		minuteIndex = -1;
		secondIndex = -1;
		millis = -1;

		pos = startPos;

		// Length of the last matched suffix, designator or month name.
		int len = 0;
		// 1 = AM, 2 = PM.
		int meridiem = 0;
		// Start of the current token; the digits of the current number run from tokenStart to pos.
		int tokenStart = 0;
		// Record which groups are closed; at most one date group and one time group are allowed.
		boolean dateDone = false;
		boolean timeDone = false;
		// Accumulates the digits of the current number.
		int y = 0;

		// The outer loop only repeats after a seconds fraction, which starts fresh group flags;
		// every other path leaves through a return.
		scan:
		while (true) {
			// True while the current group of numbers is a time.
			boolean hasNumber = false;
			// True once unrecognised text was skipped in the current group.
			boolean hasText = false;

			while (pos < limit) {
				char c = chars[pos];

				if (c >= '0' && c <= '9') {
					// No digit may follow once both groups are closed or the group already holds
					// three slots.
					if (dateDone && timeDone || fieldCount > 2)
						return null;

					if (fieldCount > 0) {
						// Limits the length of the numbers after the first field.
						int maxDigits = hasNumber || yearIndex > -1 && yearIndex < fieldCount ? 1 : 3;

						// pos - tokenStart counts the digits read so far, so after the first slot
						// a time number or a date number following a known year may have two
						// digits and other date numbers four; e.g. a third digit in a minute
						// fails.
						if (pos - tokenStart > maxDigits)
							return null;
					}

					// While the date is open, a digit cannot start in a slot already claimed as
					// the month.
					if (!dateDone && monthIndex == fieldCount)
						return null;

					y = y * 10 + (c - '0');

					// After the first time slot each number must stay at or below 60; outside a
					// time group any number above 9999 fails.
					if (hasNumber) {
						if (fieldCount > 0 && y > 60)
							return null;
					}
					else if (y > 9999)
						return null;// Huge number.

					pos++;
					continue;
				}

				// Handles one non-digit character; leaving the block clears y at the bottom of the
				// loop.
				token: {
					// A numeric token already under construction?
					if (tokenStart < pos) {
						// While a group is open, a field suffix, then a date suffix, then a time
						// suffix is tried; the suffix decides whether the number belongs to the
						// date or the time.
						if (!dateDone || !timeDone) {
							// Scan for a suffix that names the field.
							RangeInfo info = NumberScanner.matchFieldSuffix(chars, pos);
							boolean isDate;

							if (info != null) {
								int type = info.row;
								// Rows 32, 64 and 128 are hour, minute and second; every other row
								// counts as date.
								isDate = type != 32 && type != 64 && type != 128;
							}
							else {
								if (!dateDone) {
									len = matcher.matchDateSuffix(pos, chars);

									if (len > 0) {
										info = new RangeInfo();
										info.columnSpan = pos + len;

										// The row is inferred from the value: above 100 it needs
										// four or more digits and is the year, 32 to 100 is the
										// year, 13 to 31 only when a year slot already exists, 1
										// to 12 only when a year and a day both exist. Row 0
										// assigns no index.
										if (y > 100) {
											if (pos - tokenStart < 4)
												return null;

											info.row = 1;
										}
										else if (y <= 31) {
											if (y <= 12)
												info.row = yearIndex > -1 && yearIndex < fieldCount && dayIndex > -1 && dayIndex < fieldCount ? 1 : 0;
											else
												info.row = yearIndex > -1 && yearIndex < fieldCount ? 1 : 0;
										}
										else {
											info.row = 1;
										}
									}
								}

								// Once the time is closed a number is taken as date; otherwise a
								// time suffix is tried and, failing that, the number is treated as
								// date without a suffix.
								if (info != null || timeDone) {
									isDate = true;
								}
								else {
									len = matcher.matchTimeSuffix(pos, chars);

									if (len <= 0) {
										isDate = true;
									}
									else {
										info = new RangeInfo();
										info.row = 0;
										info.columnSpan = pos + len;
										isDate = false;
									}
								}
							}

							// A matched suffix stores the slot and jumps past the suffix; without
							// one the number is stored plainly below.
							if (info != null) {
								if (isDate) {
									if (dateDone)
										return null;

									// A date number ending an open time group first resolves that
									// time from at least two slots, copies the text between its
									// last slot and this number, and empties the slots so the
									// number becomes slot 0 of the date.
									if (hasNumber) {
										// Close the time group before the date.
										if (fieldCount <= 1)
											return null;

										if (hasText)
											minuteIndex = -1;
										else
											resolveOrder(true);

										if (minuteIndex < 0)
											return null;

										appendLiteral(ends[fieldCount - 1], tokenStart, false);
										reset();

										timeDone = true;
										hasNumber = false;
										hasText = false;
									}
								}
								else {
									if (timeDone)
										return null;

									// A time number of three or more digits may not start with 0,
									// e.g. 007 fails.
									if (pos - tokenStart > 2 && chars[tokenStart] == '0')
										return null;

									// The first time number closes a date group of two or more
									// slots; a single pending date slot before it fails.
									if (!hasNumber) {
										if (fieldCount > 1) {
											// Close the date group before the time.
											if (dateDone)
												return null;

											if (hasText)
												monthIndex = -1;
											else
												resolveDateOrder();

											if (monthIndex < 0)
												return null;

											appendLiteral(ends[fieldCount - 1], tokenStart, false);
											reset();

											dateDone = true;
											hasText = false;
										}
										else if (fieldCount > 0) {
											return null;
										}

										hasNumber = true;
									}
								}

								// Rows 1 and 512 both mark the year, row 0 marks nothing; the same
								// kind found in a second slot fails.
								switch (info.row) {
								case 1:
								case 512:
									if (yearIndex < 0)
										yearIndex = fieldCount;
									else if (yearIndex != fieldCount)
										return null;

									break;

								case 14:
									if (monthIndex < 0)
										monthIndex = fieldCount;
									else if (monthIndex != fieldCount)
										return null;

									break;

								case 16:
									if (dayIndex < 0)
										dayIndex = fieldCount;
									else if (dayIndex != fieldCount)
										return null;

									break;

								case 32:
									if (hourIndex < 0)
										hourIndex = fieldCount;
									else if (hourIndex != fieldCount)
										return null;

									break;

								case 64:
									if (minuteIndex < 0)
										minuteIndex = fieldCount;
									else if (minuteIndex != fieldCount)
										return null;

									break;

								case 128:
									if (secondIndex < 0)
										secondIndex = fieldCount;
									else if (secondIndex != fieldCount)
										return null;

									break;
								}

								// Store the field.
								values[fieldCount] = y;
								starts[fieldCount] = tokenStart;
								ends[fieldCount] = pos;
								fieldCount++;

								// columnSpan is the end of the suffix, so scanning resumes after
								// it.
								tokenStart = info.columnSpan;
								pos = tokenStart;
								break token;
							}
						}

						// Without a suffix the number takes the next slot, unless three are used
						// or both groups are closed.
						if (fieldCount > 2 || dateDone && timeDone)
							return null;

						values[fieldCount] = y;
						starts[fieldCount] = tokenStart;
						ends[fieldCount] = pos;
						fieldCount++;
					}

					// Space and T are handled by the split branch below; any other character is
					// tried as a named field, a designator, a decimal point, a month name, a comma
					// or skipped text, in that order.
					if (c != ' ' && c != 'T') {
						if (!dateDone || !timeDone) {
							// Is this a named field?
							RangeInfo info = NumberScanner.matchNamedField(pos, chars);

							if (info != null) {
								int type = info.row;

								named: {
									// Rows other than date and time names are words to skip,
									// except 512, which is handled like a year.
									if (type != 1 && type != 14 && type != 16) {
										if (type == 32 || type == 64 || type == 128) {
											// A named time field closes a date group of two or
											// more slots; with one pending date slot it fails.
											if (timeDone)
												return null;

											if (!hasNumber) {
												if (fieldCount > 1) {
													if (hasText)
														monthIndex = -1;
													else
														resolveDateOrder();

													if (monthIndex < 0)
														return null;

													appendLiteral(ends[fieldCount - 1], pos + len, false);
													reset();

													dateDone = true;
													hasText = false;
												}
												else {
													if (fieldCount > 0)
														return null;

													appendLiteral(pos, pos + len, false);
												}

												hasNumber = true;
											}

											// Each time name may appear only once.
											if (info.row == 32) {
												if (hourIndex > -1)
													return null;

												hourIndex = fieldCount;
											}
											else if (info.row == 64) {
												if (minuteIndex > -1)
													return null;

												minuteIndex = fieldCount;
											}
											else {
												if (secondIndex > -1)
													return null;

												secondIndex = fieldCount;
											}

											break named;
										}

										if (type != 512) {
											// Not a field; skip the word.
											pos = info.columnSpan;
											// Skipping a word leaves tokenStart and y as they are.
											continue;
										}
									}

									// A named date field cannot follow a closed date, and it first
									// closes an open time group.
									if (dateDone)
										return null;

									if (hasNumber) {
										if (fieldCount <= 1)
											return null;

										if (hasText)
											minuteIndex = -1;
										else
											resolveOrder(true);

										if (minuteIndex < 0)
											return null;

										appendLiteral(ends[fieldCount - 1], pos + len, false);
										reset();

										timeDone = true;
										hasNumber = false;
										hasText = false;
									}

									// The else branch covers rows 1 and 512, both taken as the
									// year.
									if (info.row == 14) {
										if (monthIndex > -1)
											return null;

										monthIndex = fieldCount;
									}
									else if (info.row == 16) {
										if (dayIndex > -1)
											return null;

										dayIndex = fieldCount;
									}
									else {
										if (yearIndex > -1)
											return null;

										yearIndex = fieldCount;
									}
								}

								// A named slot takes its start from rowSpan, its value from column
								// and its display text from text; the append helpers copy that
								// text into the pattern instead of a code.
								starts[fieldCount] = info.rowSpan;
								values[fieldCount] = info.column;
								names[fieldCount] = info.text;
								fieldCount++;

								tokenStart = info.columnSpan;
								pos = tokenStart;
								break token;
							}
						}

						// Is this a meridiem?
						if (meridiem == 0) {
							// Only the first designator is honoured; a later one is handled as
							// other text.
							token.setLength(0);
							len = NumberScanner.matchAm(token, chars, pos);

							if (len > 0)
								meridiem = 1;
							else {
								len = NumberScanner.matchPm(token, chars, pos);

								if (len > 0)
									meridiem = 2;
							}

							if (len > 0) {
								// A designator ends the open group. With skipped text in it,
								// parsing only goes on when the date is closed and no time group
								// is open; every other such case returns null. Without skipped
								// text the group is resolved as time or date, and a single pending
								// slot fails.
								if (fieldCount > 1) {
									if (hasText) {
										if (!dateDone && !hasNumber) {
											hasNumber = !timeDone && monthIndex < 0 && dayIndex < 0 && yearIndex < 0;
											monthIndex = -1;

											if (!hasNumber)
												return null;
										}

										if (hasNumber) {
											minuteIndex = -1;
											return null;
										}
									}
									else if (hasNumber) {
										resolveOrder(true);

										if (minuteIndex < 0)
											return null;

										timeDone = true;
										hasNumber = false;
									}
									else {
										resolveDateOrder();

										if (monthIndex < 0)
											return null;

										dateDone = true;
									}

									appendLiteral(ends[fieldCount - 1], pos, false);
									reset();

									hasText = false;
								}
								else if (fieldCount > 0)
									return null;

								// The designator text is copied as is, and FLAG_TYPE records it.
								pattern.append(token);
								result.addFlag(FLAG_TYPE);

								pos += len;
								tokenStart = pos;
								break token;
							}
						}

						// A point suggests that the fraction of the seconds follows.
						if (hasNumber) {
							// In an open time group any other character is skipped and sets
							// hasText, which makes the later resolution of this group fail.
							if (c != '.' && c != symbols.decimalSeparator) {
								pos++;
								tokenStart = pos;
								y = 0;

								hasText = true;
								continue;
							}

							// A fraction needs at least two time slots and a number of at most 60
							// ending right at the point; resolveOrder(false) then reads two slots
							// as minute and second, e.g. 12:34.5 is 12 minutes 34.5 seconds.
							if (fieldCount >= 2 && pos != tokenStart && y <= 60) {
								if (hasText)
									minuteIndex = -1;
								else
									resolveOrder(false);

								if (minuteIndex < 0)
									return null;

								// Otherwise it is a successful decimal; include a period in the pattern.
								pattern.append('.');
								reset();

								pos++;
								tokenStart = pos;
								y = 0;

								// Only 9 digits are collected from the following number.
								while (pos < Math.min(limit, tokenStart + 9)) {
									char digit = chars[pos];

									if (digit < '0' || digit > '9')
										break;

									y = y * 10 + (digit - '0');
									pos++;
								}

								// One digit is scaled by 100 with pattern 0, two by 10 with 00,
								// three kept with 000, and longer runs are divided by a power of
								// ten and rounded; e.g. .5 gives 500 and .1234 gives 123.
								if (pos > tokenStart) {
									int digits = pos - tokenStart;

									if (digits == 1) {
										y *= 100;
										pattern.append('0');
									}
									else {
										String zeros;

										if (digits == 2) {
											y *= 10;
											zeros = "00";
										}
										else {
											if (digits != 3) {
												double fraction;

												if (digits != 9) {
													fraction = y;
													digits -= 3;
												}
												else {
													// A tenth digit is taken when it still fits into an int.
													if (pos < limit) {
														int next = chars[pos];

														if (next >= '0' && next <= '9') {
															// 214748364 times 10 plus 7 is Integer.MAX_VALUE, so
															// a tenth digit is only taken when y * 10 + digit
															// still fits in an int.
															if (y > 214748364)
																return null;

															if (y == 214748364 && next > '7')
																return null;

															y = y * 10 + (next - '0');
															pos++;
														}
													}

													fraction = y;
													// Counts every digit read, including a tenth one,
													// less the three kept.
													digits = pos - tokenStart - 3;
												}

												// Round to 3 decimal places.
												y = (int)(fraction / Math.pow(10.0, digits) + 0.5);
											}

											zeros = "000";
										}

										pattern.append(zeros);
									}

									millis = y;

									tokenStart = pos;
									y = 0;
								}

								// The fraction closes the time; the outer loop restarts with fresh
								// group flags.
								timeDone = true;
								continue scan;
							}

							return null;
						}

						// Outside a time group only date text can follow, so any further text
						// after a closed date fails.
						if (dateDone)
							return null;

						if (c != ',' && c != symbols.listSeparator) {
							monthName: {
								// A month name is tried only while a slot is free and not already
								// claimed by another month.
								if (fieldCount < 3 && (monthIndex < 0 || monthIndex == fieldCount)) {
									// Is this a month name?
									len = matcher.matchMonthName(pos, chars);

									if (len != 0) {
										int index = fieldCount;

										// The month number is packed into the top bits, the length into the rest.
										values[index] = (len >> 1 & 0x7fffffff) >> 27;
										starts[index] = pos;
										len &= 0xfffffff;
										pos += len;
										ends[index] = pos;

										// Spaces after the name are skipped only when a separator follows them.
										if (pos < limit && chars[pos] == ' ') {
											// Spaces are consumed only up to a separator: for Jan
											// followed by two spaces and 5, pos ends on the last
											// space so the space branch sees it, while for Jan,
											// space, comma, 5 it stops on the comma.
											while (true) {
												pos++;

												if (pos >= limit)
													break;

												char next = chars[pos];

												if (next != ' ') {
													if (!(next == '/' || next == ',' || next == '-' || next == symbols.listSeparator))
														pos--;

													break;
												}
											}
										}

										tokenStart = pos;

										// A month name ending the input claims the slot and leaves
										// the scan at once.
										if (pos == limit) {
											fieldCount = (monthIndex = fieldCount) + 1;
											y = 0;
											break;
										}

										if (pos < limit) {
											char next = chars[pos];

											// A following separator or space also accepts the
											// name; a separator other than space is consumed here,
											// a space is left for the space branch. A digit right
											// after the name, as in Jan5, is accepted too.
											if (next == ' ' || next == '/' || next == ',' || next == '-' || next == symbols.listSeparator) {
												fieldCount = (monthIndex = fieldCount) + 1;

												if (next != ' ')
													pos++;

												tokenStart = pos;
												break monthName;
											}

											if (next >= '0' && next <= '9') {
												fieldCount = (monthIndex = fieldCount) + 1;
												break monthName;
											}
										}

										// Any other following character, such as a letter, undoes
										// the match so the text is skipped as unknown.
										pos = tokenStart - len;
									}

									// A slot reserved as month that held no month name here fails.
									if (monthIndex == fieldCount)
										return null;
								}

								// Skip unknown text, but not too much of it.
								if (hasText) {
									// Each further skipped character must stay within 20
									// characters of the end of the previous slot, or of startPos
									// when there is none; the first unknown character only sets
									// hasText.
									int previous = fieldCount > 0 ? ends[fieldCount - 1] : startPos;

									if (pos - previous > 20)
										return null;
								}
								else
									hasText = true;

								// Unknown text is skipped one character at a time, with tokenStart
								// following it.
								tokenStart = ++pos;
							}
						}
						else {
							// Valid comma.
							int count = fieldCount;

							// With two slots the comma must follow a month name of at least three
							// characters and the other slot becomes the day, as in Jan 5 followed
							// by a comma. With one slot it becomes the day and the next slot the
							// month, unless it already is the month. Other counts fail.
							if (count == 2) {
								if (monthIndex < 0)
									return null;

								// Disallow if the month looks too short.
								if (monthIndex >= count || ends[monthIndex] - starts[monthIndex] < 3)
									return null;

								dayIndex = 1 - monthIndex;
							}
							else {
								if (count != 1)
									return null;

								if (monthIndex < 0) {
									dayIndex = 0;
									monthIndex = 1;
								}
								else if (monthIndex != 0)
									return null;
							}

							// Only spaces may separate the fields.
							starts[count] = pos;

							// Recording the comma as the start of the next slot lets this loop
							// check the gap before the comma too; every gap must be spaces only.
							for (int i = 0; i < fieldCount; ++i) {
								for (int j = ends[i]; j < starts[i + 1]; ++j) {
									if (chars[j] != ' ')
										return null;
								}
							}

							// If the day is selected, then must be between 1 and 31.
							if (dayIndex > -1 && dayIndex < fieldCount && (values[dayIndex] < 1 || values[dayIndex] > 31))
								return null;

							// The comma is consumed and the next token starts after it.
							pos++;
							tokenStart = pos;
						}
					}
					else {
						// A space or an ISO 'T' may split the date from the time.
						int start = pos;
						// Following spaces are skipped; whether this splits the date from the time
						// depends on how many slots are filled and whether a number ends here with
						// a digit after the spaces.
						pos = start + 1;

						while (pos < limit && chars[pos] == ' ')
							pos++;

						boolean split;

						// With no slots the text is copied as a literal, slash escaping allowed
						// outside a time; one slot between two numbers, as in 5 6, fails; two
						// slots split only between two numbers; three always split.
						switch (fieldCount) {
						case 0:
							appendLiteral(start, pos, !hasNumber);
							split = false;
							break;

						case 1:
							if (start > tokenStart && pos < limit && chars[pos] >= '0' && chars[pos] <= '9')
								return null;// Ambiguous.

							split = false;
							break;

						case 2:
							split = start > tokenStart && pos < limit && chars[pos] >= '0' && chars[pos] <= '9';
							break;

						case 3:
							split = true;
							break;

						default:
							split = false;
						}

						// Try to resolve fields.
						if (split) {
							// The split resolves the open group by the same rules as a designator.
							if (hasText) {
								if (!hasNumber) {
									if (dateDone) {
										if (timeDone)
											return null;

										hasNumber = true;
									}
									else {
										hasNumber = !timeDone && monthIndex < 0 && dayIndex < 0 && yearIndex < 0;
										monthIndex = -1;

										if (!hasNumber)
											return null;
									}
								}

								if (hasNumber) {
									minuteIndex = -1;
									return null;
								}
							}
							else if (hasNumber) {
								resolveOrder(true);

								if (minuteIndex < 0)
									return null;

								timeDone = true;
								hasNumber = false;
							}
							else {
								resolveDateOrder();

								if (monthIndex < 0)
									return null;

								dateDone = true;
							}

							appendLiteral(ends[fieldCount - 1], pos, false);
							reset();

							hasText = false;
						}

						// tokenStart moves past the spaces, so the next number starts fresh.
						tokenStart = pos;
					}
				}

				y = 0;
			}

			// At the end: slots left after both groups are closed fail, a trailing number is
			// stored, and the last group needs two or more slots. With no slot at all, leftover
			// digits such as 1234 alone fail.
			int count = fieldCount;

			if (count > 0) {
				// Handle an incomplete sequence remaining afterwards.
				if (dateDone && timeDone)
					return null;

				if (pos > tokenStart) {
					values[count] = y;
					starts[count] = tokenStart;
					ends[count] = pos;
					fieldCount = count + 1;
				}

				if (fieldCount < 2)
					return null;// Nothing substantial found.

				// Skipped text in the final group fails except when the date is closed and no time
				// group is open, as for a designator.
				if (hasText) {
					if (!dateDone && !hasNumber) {
						hasNumber = !timeDone && monthIndex < 0 && dayIndex < 0 && yearIndex < 0;
						monthIndex = -1;

						if (!hasNumber)
							return null;
					}

					if (hasNumber) {
						minuteIndex = -1;
						return null;
					}
				}
				else if (hasNumber) {
					resolveOrder(true);

					if (minuteIndex < 0)
						return null;
				}
				else {
					// An open date group after a closed date is a second date and fails.
					if (dateDone)
						return null;

					// A date must not end with something that could be numeric.
					if (yearIndex < 0) {
						// e.g. 5/6 followed by a comma fails, because the comma sits after the
						// last slot and no year is known.
						for (int i = ends[fieldCount - 1]; i < pos; ++i) {
							if (chars[i] == ',' || chars[i] == symbols.listSeparator)
								return null;
						}
					}

					resolveDateOrder();

					if (monthIndex < 0)
						return null;
				}

				// The text after the last slot of the final group is copied as a literal.
				appendLiteral(ends[fieldCount - 1], pos, false);
			}
			else if (pos > tokenStart)
				return null;

			// hourIndex now holds the hour value, so a designator needs a resolved time with an
			// hour from 0 to 12; AM turns 12 into 0 and PM adds 12 below 12, e.g. 3:15 PM gives
			// 15.
			if ((meridiem & 0xFF) > 0) {
				if (minuteIndex < 0 || hourIndex < 0 || hourIndex > 12)
					return null;

				if (meridiem == 1) {
					if (hourIndex == 12)
						hourIndex = 0;
				}
				else if (hourIndex < 12) {
					hourIndex += 12;
				}
			}

			CalendarSystem date;

			// Without a month the result is a time of day: hours plus minute, second and
			// millisecond fractions, divided by 24; e.g. 6:30 gives 6.5 hours and a day fraction
			// of about 0.2708.
			if (monthIndex < 0) {
				if (minuteIndex < 0)
					return null;

				double time = minuteIndex / 60.0 + (hourIndex > -1 ? hourIndex : 0.0);

				if (secondIndex > -1)
					time += secondIndex / 3600.0;

				if (millis > -1)
					time += millis / 3.6E06;

				date = ErrorValues.fromSerial(time / 24.0, false);
			}
			else {
				// The invalid 1900-02-29 of spreadsheet dates.
				if (yearIndex == 1900 && monthIndex == 2 && dayIndex == 29) {
					// With no hour or one up to 23, the result is the serial 60 plus the time
					// fraction with kind 4, returned as a number rather than a CalendarSystem;
					// e.g. 1900-02-29 12:00 gives 60.5.
					if (hourIndex <= 23) {
						// Use the serial value 60 for the date.
						result.kind = 4;

						double serial = 60.0;

						if (hourIndex > -1)
							serial = 60.0 + hourIndex / 24.0;

						if (minuteIndex > -1)
							serial += minuteIndex / 1440.0;

						if (secondIndex > -1)
							serial += secondIndex / 86400.0;

						if (millis > -1)
							serial += millis / 8.64E07;

						result.value = serial;
						result.format = ListUtil.toText(pattern);

						return serial;
					}

					// Past 23 hours the date moves to 1900-03-01 and 24 hours are taken off, e.g.
					// hour 25 becomes 1:00 on March 1.
					monthIndex = 3;
					dayIndex = 1;
					hourIndex -= 24;
				}

				// Hours past 23 are added to midnight of the date with addHours so they roll into
				// later days; a missing day defaults to 1 and missing time parts to 0.
				if (hourIndex > 23) {
					date = new CalendarSystem(yearIndex, monthIndex, dayIndex > -1 ? dayIndex : 1, 0, minuteIndex > -1 ? minuteIndex : 0, secondIndex > -1 ? secondIndex : 0, millis > -1 ? millis : 0);

					date = date.addHours(hourIndex);
				}
				else {
					date = new CalendarSystem(yearIndex, monthIndex, dayIndex > -1 ? dayIndex : 1, hourIndex > -1 ? hourIndex : 0, minuteIndex > -1 ? minuteIndex : 0, secondIndex > -1 ? secondIndex : 0, millis > -1 ? millis : 0);
				}
			}

			// Both the time-only and the dated path store the value and the pattern text in result
			// before returning the value.
			result.value = date;
			result.format = ListUtil.toText(pattern);

			return result.value;
		}
	}

	// Attempts to determine the actual position of the year, month and day fields based on the local date order and field values. A negative month index means failure.
	public final void resolveDateOrder() {
		// Fewer than two slots leave every index as it was.
		if (fieldCount < 2)
			return;

		// A value above 31 can only be the year.
		if (yearIndex < 0) {
			for (int i = 0; i < fieldCount; ++i) {
				if (values[i] > 31) {
					yearIndex = i;
					break;
				}
			}
		}

		// Beside a known year, a value above 12 can only be the day.
		if (dayIndex < 0 && yearIndex > -1) {
			for (int i = 0; i < fieldCount; ++i) {
				if (i != yearIndex && values[i] > 12) {
					dayIndex = i;
					break;
				}
			}
		}

		// Marks a guess derived from one known field that must still pass the month and day
		// checks.
		boolean set = false;

		// Three slots are handled first by the year position, then by the month position, then by
		// the day position; two slots follow the same idea further down.
		if (fieldCount != 2) {
			switch (yearIndex) {
			// A leading year fixes year, month, day in that order, overriding any earlier month or
			// day guess.
			case 0:
				if (!isYearValid()) {
					monthIndex = -1;
					return;
				}

				monthIndex = 1;
				dayIndex = 2;

				if (!isMonthValid() || !isValidDay()) {
					monthIndex = -1;
					return;
				}

				appendYear();

				if (monthIndex == 1) {
					appendMonth();
					appendDay();
				}
				else {
					appendDay();
					appendMonth();
				}

				break;

			case 1:
				// A middle year leaves month and day to the outer slots; with neither known the
				// locale decides and the choice is flipped once if the month is invalid, e.g.
				// 5/2024/6 in a month-first locale reads month 5, day 6.
				if (!isYearValid()) {
					monthIndex = -1;
					return;
				}

				if (monthIndex < 0) {
					if (dayIndex < 0) {
						monthIndex = isMonthFirst() ? 0 : 2;
						dayIndex = 2 - monthIndex;

						// The month might have been selected backwards.
						if (!isMonthValid()) {
							dayIndex = monthIndex;
							monthIndex = 2 - dayIndex;

							if (!isMonthValid()) {
								monthIndex = -1;
								return;
							}
						}

						if (!isValidDay()) {
							monthIndex = -1;
							return;
						}
					}
					else {
						// A known day puts the month in the other outer slot, and a known month
						// does the same for the day.
						monthIndex = 2 - dayIndex;
						set = true;
					}
				}
				else {
					if (dayIndex < 0)
						dayIndex = 2 - monthIndex;

					set = true;
				}

				if (set && (!isMonthValid() || !isValidDay())) {
					monthIndex = -1;
					return;
				}

				// Codes are appended in text order so the separators land between the right codes.
				if (monthIndex == 0) {
					appendMonth();
					appendYear();
					appendDay();
				}
				else {
					appendDay();
					appendYear();
					appendMonth();
				}

				break;

			case 2:
				// A trailing year applies the same logic to slots 0 and 1; e.g. 13/5/2024 makes 13
				// the day through the value-above-12 rule and 5 the month.
				if (!isYearValid()) {
					monthIndex = -1;
					return;
				}

				if (monthIndex < 0) {
					if (dayIndex < 0) {
						monthIndex = isMonthFirst() ? 0 : 1;
						dayIndex = 1 - monthIndex;

						// The month might have been selected backwards.
						if (!isMonthValid()) {
							dayIndex = monthIndex;
							monthIndex = 1 - dayIndex;

							if (!isMonthValid()) {
								monthIndex = -1;
								return;
							}
						}

						if (!isValidDay()) {
							monthIndex = -1;
							return;
						}
					}
					else {
						monthIndex = 1 - dayIndex;
						set = true;
					}
				}
				else {
					if (dayIndex < 0)
						dayIndex = 1 - monthIndex;

					set = true;
				}

				if (set && (!isMonthValid() || !isValidDay())) {
					monthIndex = -1;
					return;
				}

				if (monthIndex != 0) {
					appendDay();
					appendMonth();
				}
				else {
					appendMonth();
					appendDay();
				}

				appendYear();

				break;

			default:
				// With no year known, the position of a month found earlier through a name or
				// suffix decides.
				switch (monthIndex) {
				case 0:
					if (!isMonthValid()) {
						monthIndex = -1;
						return;
					}

					if (dayIndex < 0) {
						// Month first: the day goes last when the third slot is one digit below 10
						// or the order is 6, otherwise in the middle; the year takes the remaining
						// slot, and an invalid day swaps day and year.
						dayIndex = values[2] < 10 && ends[2] - starts[2] == 1 || symbols.dateOrder == 6 ? 2 : 1;
						yearIndex = 3 - dayIndex;

						if (!isYearValid()) {
							monthIndex = -1;
							return;
						}

						if (!isValidDay()) {
							dayIndex = yearIndex;
							yearIndex = 3 - dayIndex;

							set = true;
						}
					}
					else {
						yearIndex = 3 - dayIndex;
						set = true;
					}

					if (set && (!isYearValid() || !isValidDay())) {
						monthIndex = -1;
						return;
					}

					appendMonth();

					if (dayIndex != 1) {
						appendYear();
						appendDay();
					}
					else {
						appendDay();
						appendYear();
					}

					break;

				case 1:
					if (!isMonthValid()) {
						monthIndex = -1;
						return;
					}

					if (dayIndex < 0) {
						// Month in the middle: a one-digit third slot is the day; otherwise orders
						// 4 to 6 with a month of at most two characters put the day last, and
						// other cases put it first.
						if (values[2] < 10 && ends[2] - starts[2] == 1) {
							dayIndex = 2;
						}
						else {
							int order = symbols.dateOrder;
							dayIndex = (order == 4 || order == 5 || order == 6) && ends[1] - starts[1] <= 2 ? 2 : 0;
						}

						yearIndex = 2 - dayIndex;

						if (!isYearValid()) {
							monthIndex = -1;
							return;
						}

						if (!isValidDay()) {
							dayIndex = yearIndex;
							yearIndex = 2 - dayIndex;

							set = true;
						}
					}
					else {
						yearIndex = 2 - dayIndex;
						set = true;
					}

					if (set && (!isYearValid() || !isValidDay())) {
						monthIndex = -1;
						return;
					}

					if (dayIndex != 0) {
						appendYear();
						appendMonth();
						appendDay();
					}
					else {
						appendDay();
						appendMonth();
						appendYear();
					}

					break;

				case 2:
					if (!isMonthValid()) {
						monthIndex = -1;
						return;
					}

					if (dayIndex < 0) {
						int order = symbols.dateOrder;
						// Month last: orders 4 to 6 put the year first and the day in the middle,
						// other orders the day first.
						dayIndex = order == 4 || order == 5 || order == 6 ? 1 : 0;
						yearIndex = 1 - dayIndex;

						if (!isYearValid()) {
							monthIndex = -1;
							return;
						}

						if (!isValidDay()) {
							dayIndex = yearIndex;
							yearIndex = 1 - dayIndex;

							set = true;
						}
					}
					else {
						yearIndex = 1 - dayIndex;
						set = true;
					}

					if (set && (!isYearValid() || !isValidDay())) {
						monthIndex = -1;
						return;
					}

					if (dayIndex != 0) {
						appendYear();
						appendDay();
						appendMonth();
					}
					else {
						appendDay();
						appendYear();
						appendMonth();
					}

					break;

				default:
					// Neither year nor month known: the position of a known day selects the rules.
					switch (dayIndex) {
					case 0:
						// Day first: the month goes last when the third slot is one digit or the
						// order is 7, otherwise in the middle; an invalid month swaps month and
						// year.
						monthIndex = values[2] < 10 && ends[2] - starts[2] == 1 || symbols.dateOrder == 7 ? 2 : 1;
						yearIndex = 3 - monthIndex;

						if (!isYearValid()) {
							monthIndex = -1;
							return;
						}

						if (!isMonthValid()) {
							yearIndex = monthIndex;
							monthIndex = 3 - yearIndex;

							if (!isYearValid() || !isMonthValid()) {
								monthIndex = -1;
								return;
							}
						}

						appendDay();

						if (monthIndex != 1) {
							appendYear();
							appendMonth();
						}
						else {
							appendMonth();
							appendYear();
						}

						break;

					case 1:
						monthIndex = values[2] < 10 && ends[2] - starts[2] == 1 || symbols.dateOrder == 5 ? 2 : 1;
						yearIndex = 2 - monthIndex;

						if (!isYearValid()) {
							monthIndex = -1;
							return;
						}

						if (!isMonthValid()) {
							yearIndex = monthIndex;
							monthIndex = 2 - yearIndex;

							if (!isYearValid() || !isMonthValid()) {
								monthIndex = -1;
								return;
							}
						}

						if (monthIndex != 0) {
							appendYear();
							appendDay();
							appendMonth();
						}
						else {
							appendMonth();
							appendDay();
							appendYear();
						}

						break;

					case 2:
						// Day last: the month goes first when the first slot is one digit or the
						// order is 6, otherwise in the middle.
						monthIndex = values[0] < 10 && ends[0] - starts[0] == 1 || symbols.dateOrder == 6 ? 0 : 1;
						yearIndex = 1 - monthIndex;

						if (!isYearValid()) {
							monthIndex = -1;
							return;
						}

						if (!isMonthValid()) {
							yearIndex = monthIndex;
							monthIndex = 1 - yearIndex;

							if (!isYearValid() || !isMonthValid()) {
								monthIndex = -1;
								return;
							}
						}

						if (monthIndex != 0) {
							appendYear();
							appendMonth();
							appendDay();
						}
						else {
							appendMonth();
							appendYear();
							appendDay();
						}

						break;

					default:
						// Nothing is known; try the local order first, then the others.
						tryFieldOrder(symbols.dateOrder);

						// Orders 2 to 5 retry only among 2 to 5, while 6 and 7 first try each
						// other and then 3, 2, 4 and 5; any other order tries nothing more and
						// keeps the failure mark.
						if (monthIndex <= -1) {
							switch (symbols.dateOrder) {
							case 2:
								tryFieldOrder(3);
								if (monthIndex < 0)
									tryFieldOrder(4);
								if (monthIndex < 0)
									tryFieldOrder(5);
								break;

							case 3:
								tryFieldOrder(2);
								if (monthIndex < 0)
									tryFieldOrder(4);
								if (monthIndex < 0)
									tryFieldOrder(5);
								break;

							case 4:
								tryFieldOrder(2);
								if (monthIndex < 0)
									tryFieldOrder(3);
								if (monthIndex < 0)
									tryFieldOrder(5);
								break;

							case 5:
								tryFieldOrder(3);
								if (monthIndex < 0)
									tryFieldOrder(4);
								if (monthIndex < 0)
									tryFieldOrder(2);
								break;

							case 6:
								tryFieldOrder(7);
								if (monthIndex < 0)
									tryFieldOrder(3);
								if (monthIndex < 0)
									tryFieldOrder(2);
								if (monthIndex < 0)
									tryFieldOrder(4);
								if (monthIndex < 0)
									tryFieldOrder(5);
								break;

							case 7:
								tryFieldOrder(6);
								if (monthIndex < 0)
									tryFieldOrder(3);
								if (monthIndex < 0)
									tryFieldOrder(2);
								if (monthIndex < 0)
									tryFieldOrder(4);
								if (monthIndex < 0)
									tryFieldOrder(5);
								break;

							default:
								break;
							}
						}

						if (monthIndex < 0)
							return;

						break;
					}
				}
			}
		}
		else {
			// Two slots with a known year make the other slot the month and leave no day, e.g.
			// 2024/5 reads year then month.
			switch (yearIndex) {
			case 0:
				monthIndex = 1;

				if (!isYearValid() || !isMonthValid()) {
					monthIndex = -1;
					return;
				}

				appendYear();
				appendMonth();

				break;

			case 1:
				monthIndex = 0;

				if (!isYearValid() || !isMonthValid()) {
					monthIndex = -1;
					return;
				}

				appendMonth();
				appendYear();

				break;

			default:
				switch (monthIndex) {
				// Month first with no known day: in a month-first locale the second slot is tried
				// as the day, otherwise it is the year; e.g. Mar 15 in a day-first locale reads
				// March 2015.
				case 0:
					if (!isMonthValid()) {
						monthIndex = -1;
						return;
					}

					if (dayIndex >= 0) {
						if (!isValidDay()) {
							monthIndex = -1;
							return;
						}

						appendMonth();
						appendDay();
						break;
					}

					dayIndex = 1;

					if (isMonthFirst() && isValidDay()) {
						appendMonth();
						appendDay();
						break;
					}

					// Otherwise the second field is the year.
					dayIndex = -1;
					yearIndex = 1;

					if (!isYearValid()) {
						monthIndex = -1;
						return;
					}

					appendMonth();
					appendYear();

					break;

				// Mirror of the case above with the month second and the first slot as day or
				// year.
				case 1:
					if (!isMonthValid()) {
						monthIndex = -1;
						return;
					}

					if (dayIndex >= 0) {
						if (!isValidDay()) {
							monthIndex = -1;
							return;
						}

						appendDay();
						appendMonth();
						break;
					}

					dayIndex = 0;

					if (!isMonthFirst() && isValidDay()) {
						appendDay();
						appendMonth();
						break;
					}

					// Otherwise the first field is the year.
					dayIndex = -1;
					yearIndex = 0;

					if (!isYearValid()) {
						monthIndex = -1;
						return;
					}

					appendYear();
					appendMonth();

					break;

				default:
					switch (dayIndex) {
					case 0:
						monthIndex = 1;

						if (!isMonthValid() || !isValidDay()) {
							monthIndex = -1;
							return;
						}

						appendDay();
						appendMonth();

						break;

					case 1:
						monthIndex = 0;

						if (!isMonthValid() || !isValidDay()) {
							monthIndex = -1;
							return;
						}

						appendMonth();
						appendDay();

						break;

					default:
						// Nothing known: the locale picks the month, flipped once if invalid; if
						// the other slot is no valid day it becomes the year, e.g. 2/30 in a
						// month-first locale reads February 1930.
						monthIndex = isMonthFirst() ? 0 : 1;
						dayIndex = 1 - monthIndex;

						// The month might have been selected backwards.
						if (!isMonthValid()) {
							dayIndex = monthIndex;
							monthIndex = 1 - dayIndex;

							if (!isMonthValid()) {
								monthIndex = -1;
								return;
							}
						}

						if (isValidDay()) {
							if (monthIndex == 0) {
								appendMonth();
								appendDay();
							}
							else {
								appendDay();
								appendMonth();
							}

							break;
						}

						// Otherwise the other field is the year.
						yearIndex = dayIndex;
						dayIndex = -1;

						if (!isYearValid()) {
							monthIndex = -1;
							return;
						}

						if (monthIndex != 0) {
							appendYear();
							appendMonth();
						}
						else {
							appendMonth();
							appendYear();
						}

						break;
					}
				}
			}
		}

		// The slots are replaced by values; a missing day becomes 1 and the year comes from
		// resolveYear.
		int month = monthIndex;

		if (month < 0)
			return;

		monthIndex = values[month];

		if (dayIndex < 0)
			dayIndex = 1;
		else
			dayIndex = values[dayIndex];

		yearIndex = resolveYear();
	}

	// Returns an int holding the year.
	public final int resolveYear() {
		int y;

		if (yearIndex < 0) {
			// The current year, taken from today's date.
			CalendarSystem now = CalendarSystem.now();
			long ticks = now.getTicks();
			// Drops the remainder of the tick count modulo 864000000000 and keeps only the top two
			// bits of dateData, then reads the year as date part 0.
			long data = ticks - ticks % 864000000000L | now.dateData & 0xC000000000000000L;

			CalendarSystem today = new CalendarSystem();
			today.dateData = data;

			y = today.getDatePart(0);
		}
		else {
			// e.g. 29 gives 2029 and 30 gives 1930; a named year or one written with three or more
			// characters is kept as is.
			y = values[yearIndex];

			// Two-digit years below 30 are taken as 20xx, the others as 19xx.
			if (names[yearIndex] == null && ends[yearIndex] - starts[yearIndex] < 3)
				y = y < 30 ? y + 2000 : y + 1900;
		}

		return (y);
	}

	// Returns true if the day number refers to a valid day in the year and month.
	public final boolean isValidDay() {
		// Quick check for uncommon day 29 (1900-02-29).
		if (values[dayIndex] == 29 && resolveYear() == 1900 && values[monthIndex] == 2)
			return (true);

		// dayIndex and monthIndex must still be slot indexes here; the year comes from
		// resolveYear, so with no year slot the current year is used.
		int day = values[dayIndex];

		if (day > 0) {
			int mn = values[monthIndex];
			int days;

			// e.g. month 4 gives 0 + 30 = 30, month 9 gives 31 - 1 = 30 and month 10 gives 31.
			if (mn == 2) {
				// Feb 29 or not?
				if (CalendarSystem.isLeapYear(resolveYear()))
					days = 29;
				else
					days = 28;
			}
			else {
				// Otherwise alternates between 31 and 30, with two long months in July and August.
				if (mn < 8)
					days = mn % 2 + 30;
				else
					days = 31 - mn % 2;
			}

			// A day of three or more characters is only valid as a name.
			if (day <= days && (ends[dayIndex] - starts[dayIndex] < 3 || names[dayIndex] != null))
				return (true);
		}

		return (false);
	}

	// Tries to resolve a month, day and year using the specified date field order: 2 = M/D/Y, 3 = D/M/Y, 4 = Y/M/D, 5 = Y/D/M, 6 = M/Y/D, 7 = D/Y/M.
	public final void tryFieldOrder(int dateOrder) {
		// Each order assigns all three slots, checks year, month and day and appends the codes in
		// text order; on failure only monthIndex is marked, and the next call overwrites the other
		// two.
		switch (dateOrder) {
		case 2:
			monthIndex = 0;
			dayIndex = 1;
			yearIndex = 2;

			if (isYearValid() && isMonthValid() && isValidDay()) {
				appendMonth();
				appendDay();
				appendYear();
				return;
			}

			monthIndex = -1;
			return;

		case 3:
			dayIndex = 0;
			monthIndex = 1;
			yearIndex = 2;

			if (isYearValid() && isMonthValid() && isValidDay()) {
				appendDay();
				appendMonth();
				appendYear();
				return;
			}

			monthIndex = -1;
			return;

		case 4:
			yearIndex = 0;
			monthIndex = 1;
			dayIndex = 2;

			if (isYearValid() && isMonthValid() && isValidDay()) {
				appendYear();
				appendMonth();
				appendDay();
				return;
			}

			monthIndex = -1;
			return;

		case 5:
			yearIndex = 0;
			dayIndex = 1;
			monthIndex = 2;

			if (isYearValid() && isMonthValid() && isValidDay()) {
				appendYear();
				appendDay();
				appendMonth();
				return;
			}

			monthIndex = -1;
			return;

		case 6:
			monthIndex = 0;
			yearIndex = 1;
			dayIndex = 2;

			if (isYearValid() && isMonthValid() && isValidDay()) {
				appendMonth();
				appendYear();
				appendDay();
				return;
			}

			monthIndex = -1;
			return;

		case 7:
			dayIndex = 0;
			yearIndex = 1;
			monthIndex = 2;

			if (isYearValid() && isMonthValid() && isValidDay()) {
				appendDay();
				appendYear();
				appendMonth();
				return;
			}

			monthIndex = -1;
			return;

		default:
			return;
		}
	}

	// Appends the separator text that follows the given field.
	public final void appendField(int index, boolean allowSlash) {
		// The last slot of a group appends nothing here; its trailing text is copied by the code
		// that closes the group.
		if (index < fieldCount - 1)
			appendLiteral(ends[index], starts[index + 1], allowSlash);
	}

	// Clears the field count and the field names.
	public final void reset() {
		// Only the count and the names are cleared; values, starts and ends are overwritten as new
		// slots are filled.
		fieldCount = 0;
		names[0] = null;
		names[1] = null;
		names[2] = null;
	}

	// Appends the flags HOUR/MINUTE/SECOND to the rule, along with the associated text.
	public final void appendHour() {
		// The hour is optional in a time, so a missing one appends nothing.
		if (hourIndex < 0)
			return;

		result.addFlag(FLAG_HOUR);

		// A named slot contributes its text and no separator.
		if (names[hourIndex] != null) {
			pattern.append(names[hourIndex]);
			return;
		}

		// Above 23 gives [h]; a value of 10 or more or a single character gives h; a two-character
		// value below 10, such as 09, gives hh.
		if (values[hourIndex] > 23)
			pattern.append("[h]");
		else if (values[hourIndex] >= 10 || ends[hourIndex] - starts[hourIndex] <= 1)
			pattern.append('h');
		else
			pattern.append("hh");

		appendField(hourIndex, false);
	}

	public final void appendMinute() {
		// Unlike hour and second there is no guard, so minuteIndex must be a valid slot when this
		// runs.
		result.addFlag(FLAG_MINUTE);

		if (names[minuteIndex] != null) {
			pattern.append(names[minuteIndex]);
			return;
		}

		// A padded value below 10 gives mm; a two-digit value of 10 or more gets mm only when the
		// second beside it is padded, as in 10:05, otherwise m.
		if (ends[minuteIndex] - starts[minuteIndex] > 1) {
			if (values[minuteIndex] >= 10) {
				if (secondIndex > -1 && values[secondIndex] < 10 && ends[secondIndex] - starts[secondIndex] > 1)
					pattern.append("mm");
				else
					pattern.append('m');
			}
			else
				pattern.append("mm");
		}
		else
			pattern.append('m');

		appendField(minuteIndex, false);
	}

	public final void appendSecond() {
		// The second is optional, so a missing one appends nothing.
		if (secondIndex < 0)
			return;

		result.addFlag(FLAG_SECOND);

		if (names[secondIndex] != null) {
			pattern.append(names[secondIndex]);
			return;
		}

		// Same padding rule as for minutes, paired with the minute slot.
		if (ends[secondIndex] - starts[secondIndex] > 1) {
			if (values[secondIndex] >= 10) {
				if (minuteIndex > -1 && values[minuteIndex] < 10 && ends[minuteIndex] - starts[minuteIndex] > 1)
					pattern.append("ss");
				else
					pattern.append('s');
			}
			else
				pattern.append("ss");
		}
		else
			pattern.append('s');

		appendField(secondIndex, false);
	}

	// Determines whether the month number should be assigned before the day number in case of uncertainty.
	public final boolean isMonthFirst() {
		// Orders 3, 5 and 7 put the day before the month; every other value counts as month first.
		switch (symbols.dateOrder) {
		case 3:
		case 5:
		case 7:
			return false;
		}

		return true;
	}

	// Determines whether the field designated as year could conceivably indeed refer to a year.
	public final boolean isYearValid() {
		// Two characters accept any value, four need more than 1898, and other lengths only a
		// named year; e.g. 1899 passes, while 1898 and 123 fail.
		switch (ends[yearIndex] - starts[yearIndex]) {
		case 2:
			return values[yearIndex] > -1;

		case 4:
			return values[yearIndex] > 1898;

		default:
			return names[yearIndex] != null;
		}
	}

	// Determines whether the month field is valid.
	public final boolean isMonthValid() {
		// A slot of three or more characters must not start with 0 unless named, so 012 fails even
		// though its value is 12.
		return values[monthIndex] > 0 && values[monthIndex] < 13 && (ends[monthIndex] - starts[monthIndex] < 3 || chars[starts[monthIndex]] != '0' || names[monthIndex] != null);
	}

	// Appends the year field to the pattern and flags it on the rule.
	public final void appendYear() {
		result.addFlag(FLAG_YEAR);

		// A named year contributes its text and no separator.
		if (names[yearIndex] != null) {
			pattern.append(names[yearIndex]);
			return;
		}

		// More than two characters, as in 2024, gives yyyy; otherwise yy.
		if (ends[yearIndex] - starts[yearIndex] > 2)
			pattern.append("yyyy");
		else
			pattern.append("yy");

		appendField(yearIndex, true);
	}

	/**
	 * Parses and returns the specified string as a date value, or null if it is not one.
	 */
	public final Object parse(String input) {
		// Reset the parser.
		pattern.setLength(0);
		result.reset();

		// Null, empty and input starting with a space give null without scanning.
		if (!StringUtil.isNullOrEmpty(input) && input.charAt(0) != ' ') {
			chars = input.toCharArray();

			startPos = 0;
			limit = chars.length;

			return parseFields();
		}

		return (null);
	}

	public final void appendMonth() {
		// A named month contributes its text and no separator.
		if (names[monthIndex] != null) {
			pattern.append(names[monthIndex]);
			return;
		}

		// The slot width picks the code and flags: one character m, two characters m or mm by the
		// same padding rule as minutes, three mmm and longer mmmm, as for a month name's span.
		switch (ends[monthIndex] - starts[monthIndex]) {
		case 1:
			pattern.append('m');
			result.addFlag(FLAG_MONTHNUM);
			break;

		case 2:
			if (values[monthIndex] >= 10) {
				if (dayIndex > -1 && values[dayIndex] < 10 && ends[dayIndex] - starts[dayIndex] > 1)
					pattern.append("mm");
				else
					pattern.append('m');
			}
			else
				pattern.append("mm");

			result.addFlag(FLAG_MONTH | FLAG_MONTHNAME | FLAG_MONTHNUM);
			break;

		case 3:
			pattern.append("mmm");
			result.addFlag(FLAG_MONTHNAME);
			break;

		default:
			pattern.append("mmmm");
			result.addFlag(FLAG_MONTH);
		}

		appendField(monthIndex, true);
	}

	public final void appendDay() {
		result.addFlag(FLAG_DAY);

		if (names[dayIndex] != null) {
			pattern.append(names[dayIndex]);
			return;
		}

		// Same padding rule as minutes, paired with the month: a day of 10 or more beside a padded
		// month such as 05 gives dd.
		if (ends[dayIndex] - starts[dayIndex] != 1) {
			if (values[dayIndex] >= 10)
				pattern.append(monthIndex > -1 && values[monthIndex] < 10 && ends[monthIndex] - starts[monthIndex] == 2 ? "dd" : "d");
			else
				pattern.append("dd");
		}
		else
			pattern.append('d');

		appendField(dayIndex, true);
	}
}
