package jet.report.mail;

/**
 * The formats a report can be mailed in. The order counts: the mail
 * panel shows extra options by the index of the chosen format.
 */
public class mailconfig {
    /**
     * Order is fixed: an index picks the format, e.g. 6 is Rich Text and 9 is CSV.
     */
    public static String[] mailformat = {
        "Report Result (.rst)",
        "HTML Mail",
        "HTML (.html)",
        "PDF (.pdf)",
        "PostScript (.ps)",
        "Excel (.xls)",
        "Rich Text (.rtf)",
        "Text (.txt)",
        "XML (.xml)",
        "Comma Separated (.csv)"
    };
}
