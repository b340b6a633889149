/*
 * Holds one mail (sender, recipients, subject, comment text, a compress flag and attachment names)
 * and converts it between a Hashtable or Properties map keyed by CSUtil tags, a query string
 * parsed by CSUtil, and a plain-text layout of header lines. Text input goes through parseMails.
 * It drives getMail, getRawMail and getLine to cut the text into blocks that begin at a "To:"
 * line, and parseRawMail turns each block into a CSMail. getMails and the static toProperties move
 * lists of mails through keys with a numeric suffix. That suffix becomes ndx, which getMails sorts
 * by because Hashtable order is not defined.
 */
package jet.cs;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import toolkit.db.MiniSort;
import toolkit.db.SortCompareInterface;

public class CSMail implements SortCompareInterface {

	public String from = null;
	public String to = null;
	public String cc = null;
	public String bcc = null;
	public String subject = null;
	public String comments = null;

	public boolean compress = false;

	public Vector attachedFiles = null;

	/**
	 * Set from the key's numeric suffix by getMails, or 0 when the suffix does not parse.
	 * isExchangeSortOrder compares mails by this value.
	 */
	protected int ndx = 0;

	/**
	 * The tags are lowercased because parsing lowercases each trimmed line before calling
	 * startsWith, so "TO:", "to:" and "To:" all match.
	 */
	private static String toTag = "To:".toLowerCase();
	private static String ccTag = "Cc:".toLowerCase();
	private static String bccTag = "Bcc:".toLowerCase();
	private static String subjectTag = "Subject:".toLowerCase();
	private static String commentsTag = "Comments:".toLowerCase();
	private static int toTagLength = toTag.length();
	private static int ccTagLength = ccTag.length();
	private static int bccTagLength = bccTag.length();
	private static int subjectTagLength = subjectTag.length();
	private static int commentsTagLength = commentsTag.length();

	private static String lineSeparator = System.getProperty("line.separator");

	static {
		// trim() reduces whitespace-only separators such as "\n" or "\r\n" to empty, so in those
		// cases, and when the property is missing, lineSeparator becomes "\n".
		if ((lineSeparator == null) || (lineSeparator.trim().length() == 0)) {
			lineSeparator = "\n";
		}
	}

	/**
	 * Two empty header blocks in the tag order toRawString writes, with each tag followed by a
	 * space and each block followed by two extra separators.
	 */
	public static String EMAIL_TEMPLATE =
		new StringBuffer("")
			.append("To:")
			.append(" ")
			.append(lineSeparator)
			.append("Cc:")
			.append(" ")
			.append(lineSeparator)
			.append("Bcc:")
			.append(" ")
			.append(lineSeparator)
			.append("Subject:")
			.append(" ")
			.append(lineSeparator)
			.append("Comments:")
			.append(" ")
			.append(lineSeparator)
			.append(lineSeparator)
			.append(lineSeparator)
			.append("To:")
			.append(" ")
			.append(lineSeparator)
			.append("Cc:")
			.append(" ")
			.append(lineSeparator)
			.append("Bcc:")
			.append(" ")
			.append(lineSeparator)
			.append("Subject:")
			.append(" ")
			.append(lineSeparator)
			.append("Comments:")
			.append(" ")
			.append(lineSeparator)
			.append(lineSeparator)
			.append(lineSeparator)
			.toString();

	/**
	 * Copies a mail field only when its key is present, so fields already set survive a map that
	 * lacks them. compress and attachedFiles are always overwritten, the latter with null when no
	 * attachment key has a value. A null map changes nothing.
	 */
	public void initFromHt(Hashtable props) {
		if (props != null) {
			String value = null;
			if ((value = ((String) props.get(CSUtil.TAG_MAIL_TO))) != null) {
				to = value;
			}
			if ((value = ((String) props.get(CSUtil.TAG_MAIL_FROM))) != null) {
				from = value;
			}
			if ((value = ((String) props.get(CSUtil.TAG_MAIL_CC))) != null) {
				cc = value;
			}
			if ((value = ((String) props.get(CSUtil.TAG_MAIL_BCC))) != null) {
				bcc = value;
			}
			if ((value = ((String) props.get(CSUtil.TAG_MAIL_SUBJECT))) != null) {
				subject = value;
			}
			if ((value = ((String) props.get(CSUtil.TAG_MAIL_COMMENT))) != null) {
				comments = value;
			}
			compress = CSUtil.getBoolean(((String) props.get(CSUtil.TAG_MAIL_COMPRESS)), false);
			attachedFiles = parseAttachedFiles(props);
		}

	}

	/**
	 * Keeps the values of keys that start with the attachment tag and have a non-blank String
	 * value. The key suffix is parsed as a slot number. A free slot in 0..props.size()-1 holds its
	 * value in numeric order, and anything else (unparsable, out of range or a taken slot) is
	 * appended afterwards in enumeration order. Example: a 3-entry map with suffixes 1 and 7 puts
	 * the first value in slot 1 and the second in the tail, giving [value1, value7].
	 */
	private Vector parseAttachedFiles(Hashtable props) {
		Vector ret = new Vector();
		if (props != null) {
			String[] attMails = new String[props.size()];
			int startingPos = CSUtil.TAG_MAIL_ATTACH.length();
			Vector badPos = new Vector();
			Enumeration elements = props.keys();
			while (elements.hasMoreElements()) {
				Object tmpObj = elements.nextElement();
				if (tmpObj instanceof String) {
					String tmpKey = (String) tmpObj;
					tmpObj = props.get(tmpKey);
					if (tmpObj instanceof String) {
						String tmpVal = (String) tmpObj;
						if ((tmpKey != null)
							&& (tmpVal != null)
							&& (tmpVal.trim().length() > 0)) {
							if (tmpKey.startsWith(CSUtil.TAG_MAIL_ATTACH)) {
								int pos =
									CSUtil.parseInt(
										tmpKey.substring(startingPos),
										-1);
								if ((pos >= 0)
									&& (pos <= attMails.length - 1)
									&& (attMails[pos] == null)) {
									attMails[pos] = tmpVal;
								} else {
									badPos.addElement(tmpVal);
								}
							}
						}
					}
				}
			}
			for (int i = 0, I = attMails.length; i < I; i++) {
				if (attMails[i] != null) {
					ret.addElement(attMails[i]);
				}
			}
			for (int i = 0, I = badPos.size(); i < I; i++) {
				if (badPos.elementAt(i) != null) {
					ret.addElement(badPos.elementAt(i));
				}
			}
		}

		// Returns null instead of an empty vector when no attachment was found.
		return (ret.size() > 0 ? ret : null);
	}

	/**
	 * Splits off the first line and returns {line, rest}, or null for null or empty input. A "\r"
	 * anywhere counts as the break, with an optional following "\n"; otherwise "\n" is the break,
	 * with an optional following "\r". Example: "To: a\r\nCc:" gives pos 5 and pos2 7, so the
	 * result is {"To: a", "Cc:"}. A break at the very end leaves rest as "", and the next call on
	 * "" returns null.
	 */
	public static String[] getLine(String str) {
		String[] ret = null;
		if ((str != null) && (str.length() > 0)) {
			int strLength = str.length();
			int pos = str.indexOf('\r');
			int pos2 = -1;
			if (pos >= 0) {
				pos2 = (pos + 1);
				if ((pos2 < strLength) && (str.charAt(pos2) == '\n')) {
					pos2++;
				}
			} else {
				if ((pos = str.indexOf('\n')) >= 0) {
					pos2 = (pos + 1);
					if ((pos2 < strLength) && (str.charAt(pos2) == '\r')) {
						pos2++;
					}
				} else {
					// With no break the whole string is the line, and setting pos2 to the last
					// index makes rest null below.
					pos = strLength;
					pos2 = strLength - 1;
				}
			}
			if (pos2 >= 0) {
				ret = new String[2];
				ret[0] = str.substring(0, pos);
				ret[1] = (pos2 == strLength - 1 ? null : str.substring(pos2));
			}
		}
		return ret;
	}

	/**
	 * Reads str line by line until a trimmed, lowercased line starts with "to:". A non-null line
	 * is the To value of the mail being read; that value and every skipped line are gathered in
	 * beginningText as the mail's raw lines. Returns {text after "To:", text after that line,
	 * beginningText}. When no further To line exists, it returns {null, null, beginningText} if
	 * line was given, or null otherwise.
	 */
	public static Object[] getRawMail(String str, String line) {
		Object[] ret = null;
		String[] tmpPair = null;
		Vector beginningText = null;

		if (line != null) {
			beginningText = new Vector();
			beginningText.addElement(line);
		}

		while (true) {
			if ((tmpPair = getLine(str)) != null) {
				if ((tmpPair[0].trim().toLowerCase()).startsWith(toTag)) {
					tmpPair[0] = tmpPair[0].trim().substring(toTagLength).trim();
					break;
				} else {
					if (line != null) {
						beginningText.addElement(tmpPair[0]);
					}
				}
			} else {
				break;
			}
			str = tmpPair[1];
		}

		// Only one trailing empty element is removed. If line itself was empty and nothing else
		// was gathered, the vector ends up empty and getMail yields no mail for that block.
		if ((beginningText != null) && (beginningText.size() > 0)) {
			int lastPos = (beginningText.size() - 1);
			String tmpLine = (String) beginningText.elementAt(lastPos);
			if (tmpLine.length() == 0) {
				beginningText.removeElementAt(lastPos);
			}
		}

		if (tmpPair != null) {
			ret = new Object[3];
			ret[0] = tmpPair[0];
			ret[1] = tmpPair[1];
			ret[2] = beginningText;
		} else
			if (line != null) {
				ret = new Object[3];
				ret[0] = null;
				ret[1] = null;
				ret[2] = beginningText;
			}

		return ret;
	}

	public String toString() {
		return new StringBuffer(super.toString())
			.append("\r\nfrom=")
			.append(from)
			.append("\r\nto=")
			.append(to)
			.append("\r\ncc=")
			.append(cc)
			.append("\r\nbcc=")
			.append(bcc)
			.append("\r\nsubject=")
			.append(subject)
			.append("\r\ncomments=")
			.append(comments)
			.append("\r\ncompress=")
			.append(compress)
			.append("\r\nattachedFiles=")
			.append(attachedFiles)
			.toString();
	}

	public CSMail() {
	}

	public CSMail(
		String to,
		String cc,
		String bcc,
		String subject,
		String comments,
		boolean compress) {
		this();
		this.to = to;
		this.cc = cc;
		this.bcc = bcc;
		this.subject = subject;
		this.comments = comments;
		this.compress = compress;
	}

	public CSMail(
		String from,
		String to,
		String cc,
		String bcc,
		String subject,
		String comments,
		boolean compress) {
		this();
		this.from = from;
		this.to = to;
		this.cc = cc;
		this.bcc = bcc;
		this.subject = subject;
		this.comments = comments;
		this.compress = compress;
	}

	/**
	 * Parses the query with CSUtil.parseQuery, then fills the fields through initFromHt.
	 */
	public CSMail(String query) {
		this(CSUtil.parseQuery(query));
	}

	/**
	 * ndx is the position that getMails sorts by.
	 */
	public CSMail(String query, int ndx) {
		this(CSUtil.parseQuery(query));
		this.ndx = ndx;
	}

	public CSMail(Hashtable props) {
		this();
		initFromHt(props);
	}

	/**
	 * Puts each non-blank field under its CSUtil tag into p, creating p when null, and returns p.
	 * Blank fields leave no key, and compress is written only as "true".
	 */
	public Properties toProperties(Properties p) {
		if (p == null) {
			p = new Properties();
		}

		if ((from != null) && ((from.trim()).length() > 0)) {
			p.put(CSUtil.TAG_MAIL_FROM, from);
		}
		if ((to != null) && ((to.trim()).length() > 0)) {
			p.put(CSUtil.TAG_MAIL_TO, to);
		}
		if ((cc != null) && ((cc.trim()).length() > 0)) {
			p.put(CSUtil.TAG_MAIL_CC, cc);
		}
		if ((bcc != null) && ((bcc.trim()).length() > 0)) {
			p.put(CSUtil.TAG_MAIL_BCC, bcc);
		}
		if ((subject != null) && ((subject.trim()).length() > 0)) {
			p.put(CSUtil.TAG_MAIL_SUBJECT, subject);
		}
		if ((comments != null) && ((comments.trim()).length() > 0)) {
			p.put(CSUtil.TAG_MAIL_COMMENT, comments);
		}
		if (compress) {
			p.put(CSUtil.TAG_MAIL_COMPRESS, "true");
		}

		return attachmentsToProperties(p);
	}

	/**
	 * Stores each JRMail or CSMail as a query string, built by CSUtil.makeNoHeadQuery from its own
	 * toProperties, under its tag plus its vector position. JRMail is tested first. Nulls, other
	 * objects and blank queries are skipped, so the suffixes can have gaps; getMails reads these
	 * keys back.
	 */
	public static Properties toProperties(Vector mails, Properties p) {
		if (p == null) {
			p = new Properties();
		}
		if (mails != null) {
			for (int i = 0, I = mails.size(); i < I; i++) {
				Object tmpMail = mails.elementAt(i);
				String query = null;
				if (tmpMail != null) {
					if (tmpMail instanceof JRMail) {
						if ((query = CSUtil.makeNoHeadQuery(((JRMail) tmpMail).toProperties(null)))
							!= null) {
							if (query.trim().length() > 0) {
								p.put(CSUtil.TAG_JRMAIL + String.valueOf(i), query);
							}
						}
					} else
						if (tmpMail instanceof CSMail) {
						if ((query = CSUtil.makeNoHeadQuery(((CSMail) tmpMail).toProperties(null)))
							!= null) {
							if (query.trim().length() > 0) {
								p.put(CSUtil.TAG_CSMAIL + String.valueOf(i), query);
							}
						}
					}
				}
			}
		}
		return p;
	}

	/**
	 * Numbers attachments from 0 in vector order and skips null or empty names, so the suffixes
	 * stay contiguous even when the vector has holes.
	 */
	private Properties attachmentsToProperties(Properties p) {
		if (p == null) {
			p = new Properties();
		}
		if (attachedFiles != null) {
			String tmpAtt = null;
			int tmpLen = 0;
			for (int i = 0, I = attachedFiles.size(); i < I; i++) {
				tmpAtt = ((String) (attachedFiles.elementAt(i)));
				if ((tmpAtt != null) && ((tmpAtt.length()) > 0)) {
					p.put(CSUtil.TAG_MAIL_ATTACH + String.valueOf(tmpLen++), tmpAtt);
				}
			}

		}
		return p;
	}

	public boolean isLessOrEqual(Object obj1, Object obj2) {
		return false;
	}

	/**
	 * Returns {next To value, remaining text, parsed CSMail or null}. On the first call line is
	 * null, so the first getRawMail only skips text up to the first To line, and a second call
	 * collects that mail's lines. Later calls pass the previous To value and need one step.
	 */
	public static Object[] getMail(String str, String line) {
		Object[] tmp = null;
		if ((tmp = getRawMail(str, line)) != null) {
			if ((line == null) && (tmp != null)) {
				tmp = getRawMail((String) tmp[1], (String) tmp[0]);
			}
			if (tmp != null) {
				Vector htParams = (Vector) tmp[2];
				if ((htParams != null) && (htParams.size() > 0)) {
					tmp[2] = parseRawMail(htParams);
				} else {
					tmp[2] = null;
				}
			}
		}
		return tmp;
	}

	/**
	 * Feeds each result's To value and rest into the next getMail call and keeps every block that
	 * parsed into a CSMail. Returns null when none did. After the last block both values are null,
	 * and getMail(null, null) returns null, which ends the loop.
	 */
	public static Vector parseMails(String mails) {
		Object[] tmp = null;
		String tmpStr = mails;
		Vector res = null;
		String line = null;

		if ((mails != null) && ((mails.length()) > 0)) {
			while ((tmp = getMail(tmpStr, line)) != null) {
				line = (String) tmp[0];
				tmpStr = (String) tmp[1];
				if (tmp[2] != null) {
					if (res == null) {
						res = new Vector();
					}
					res.addElement(tmp[2]);
				}
			}
		}
		return res;
	}

	public int getIndex() {
		return ndx;
	}

	/**
	 * True only when both are non-null and the first mail's ndx is lower. Both arguments are cast
	 * to CSMail.
	 */
	public boolean isExchangeSortOrder(Object csMail1, Object csMail2) {
		boolean ret = false;
		if ((csMail1 != null) && (csMail2 != null)) {
			if (((CSMail) csMail1).getIndex() < ((CSMail) csMail2).getIndex()) {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * Rebuilds mails from keys that start with the JRMail or CSMail tag and have a non-blank
	 * String value. Each value is parsed as a query, and the trimmed key suffix becomes the index,
	 * or 0 if it does not parse.
	 */
	public static Vector getMails(Hashtable ht) {
		Vector ret = new Vector();
		if (ht != null) {
			int jrMailTagLen = CSUtil.TAG_JRMAIL.length();
			int csMailTagLen = CSUtil.TAG_CSMAIL.length();
			Enumeration elements = ht.keys();
			while (elements.hasMoreElements()) {
				Object tmpObj = elements.nextElement();
				if (tmpObj instanceof String) {
					String key = (String) tmpObj;
					tmpObj = ht.get(key);
					if (tmpObj instanceof String) {
						String val = (String) tmpObj;
						if ((key != null)
							&& (val != null)
							&& ((val.trim().length()) > 0)) {
							if (key.startsWith(CSUtil.TAG_JRMAIL)) {
								ret.addElement(
									new JRMail(
										val,
										CSUtil.parseInt(
											key.substring(jrMailTagLen).trim(),
											0)));
							} else
								if (key.startsWith(CSUtil.TAG_CSMAIL)) {
								ret.addElement(
									new CSMail(
										val,
										CSUtil.parseInt(
											key.substring(csMailTagLen).trim(),
											0)));
							}
						}
					}
				}
			}
			// Hashtable enumeration order is not defined, so the list is sorted by index, with its
			// first element acting as the SortCompareInterface.
			if (ret.size() > 1) {
				MiniSort.sort(ret, (SortCompareInterface) ret.elementAt(0));
			}
		}
		return ret;
	}

	/**
	 * Appends each non-null element's raw text plus a separator, casting each element to CSMail.
	 * Returns "" for a null or empty vector.
	 */
	public static String toRawString(Vector mails) {
		String ret = "";
		if (mails != null) {
			for (int i = 0, I = mails.size(); i < I; i++) {
				Object tmpObj = mails.elementAt(i);
				if (tmpObj != null) {
					ret = new StringBuffer(ret)
						.append(((CSMail) tmpObj).toRawString())
						.append(lineSeparator)
						.toString();
				}
			}
		}
		return ret;
	}

	/**
	 * Writes the layout parseRawMail reads. To and Subject are always written, Cc and Bcc only
	 * when non-blank. "Comments:" is followed directly by the text, with no space and no trailing
	 * separator.
	 */
	public String toRawString() {
		return new StringBuffer()
			.append("To:")
			.append(" ")
			.append((to == null ? "" : to))
			.append(lineSeparator)
			.append(
				(cc == null || cc.trim().length() == 0
					? ""
					: new StringBuffer().append("Cc:").append(" ").append(cc).append(lineSeparator).toString()))
			.append(
				(bcc == null || bcc.trim().length() == 0
					? ""
					: new StringBuffer().append("Bcc:").append(" ").append(bcc).append(lineSeparator).toString()))
			.append("Subject:")
			.append(" ")
			.append((subject == null ? "" : subject))
			.append(lineSeparator)
			.append("Comments:")
			.append((comments == null ? "" : comments))
			.toString();
	}

	public boolean isLargerOrEqual(Object obj1, Object obj2) {
		return false;
	}

	/**
	 * Builds a mail from raw lines whose first element is the To value, and returns null when that
	 * value is blank. lines must be non-null. Tags are matched case-insensitively on trimmed
	 * lines, and each header is taken only once. Cc and Bcc are read only before Subject. Repeated
	 * and unknown lines go to body. The first Comments line ends header parsing, and every later
	 * line is added to comments untrimmed. Example: {"a@x", "Subject: Hi", "line1"} gives subject
	 * "Hi" and comments "line1" plus a separator.
	 */
	public static CSMail parseRawMail(Vector lines) {
		CSMail ret = null;
		String to = null;
		String cc = null;
		String bcc = null;
		String subject = null;
		String comments = null;
		String body = "";
		String tmpLine = null;
		String tmpLineTrimmed = null;
		String tmpLineLower = null;

		int linesSize = 0;
		int i = 0;
		boolean foundComments = false;

		if (((linesSize = lines.size()) > 0)
			&& ((to = ((String) (lines.elementAt(0)))) != null)
			&& (to.trim().length() > 0)) {
			for (i = 1; i < linesSize; i++) {
				tmpLine = (String) (lines.elementAt(i));
				if (foundComments) {
					comments =
						new StringBuffer(comments).append(tmpLine).append(lineSeparator).toString();
				} else {
					tmpLineTrimmed = tmpLine.trim();
					tmpLineLower = tmpLineTrimmed.toLowerCase();
					if (subject != null) {
						if ((comments == null)
							&& (tmpLineLower.startsWith(commentsTag))) {
							// The text after the tag keeps its leading space, so "Comments: hi"
							// yields " hi" plus a separator.
							comments =
								new StringBuffer(tmpLineTrimmed.substring(commentsTagLength))
									.append(lineSeparator)
									.toString();
							foundComments = true;
						} else {
							body =
								new StringBuffer(body)
									.append(tmpLine)
									.append(lineSeparator)
									.toString();
						}
					} else
						if ((comments == null)
							&& (tmpLineLower.startsWith(commentsTag))) {
						comments =
							new StringBuffer(tmpLineTrimmed.substring(commentsTagLength))
								.append(lineSeparator)
								.toString();
						foundComments = true;
					} else
						if ((subject == null) && (tmpLineLower.startsWith(subjectTag))) {
						subject = tmpLineTrimmed.substring(subjectTagLength).trim();
						// Resetting body discards non-header lines gathered before Subject.
						body = "";
					} else
						if ((cc == null) && (tmpLineLower.startsWith(ccTag))) {
						cc = tmpLineTrimmed.substring(ccTagLength).trim();
					} else
						if ((bcc == null) && (tmpLineLower.startsWith(bccTag))) {
						bcc = tmpLineTrimmed.substring(bccTagLength).trim();
					} else {
						body =
							new StringBuffer(body)
								.append(tmpLine)
								.append(lineSeparator)
								.toString();
					}

				}
			}
			// Parsed mails always get compress false, and the collected body becomes the comment
			// text when no Comments line appeared.
			ret =
				new CSMail(
					to,
					cc,
					bcc,
					subject,
					(comments == null ? body : comments),
					false);
		}
		return ret;
	}

}
