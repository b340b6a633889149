/*
 * Fills the result labels of the task success dialog from one TaskSuccessInfo. The constructor
 * lets the superclass build the dialog, stores info, and only then calls initListener and
 * initValue, so initValue can read info, which must be non-null. For each output format under the
 * version and file destinations, a label gets the success or failure text only when that format
 * was requested. Mail and printer get their own messages and are cleared when not requested.
 */
package jet.client.api.misc;

import java.awt.Frame;

import jet.JCliResource;
import jet.client.api.TaskSuccessInfo;
import jet.cs.ui.TaskSuccDlg;

public class CliTaskSuccDlg extends TaskSuccDlg {
  private TaskSuccessInfo info;
  /**
   * Field initializers run after the superclass constructor and before the constructor body, so
   * both texts are loaded when initValue runs from the constructor.
   */
  private String successText = JCliResource.getMessage("CS_MSG_215");
  private String failText = JCliResource.getMessage("CS_MSG_216");

  public CliTaskSuccDlg(Frame frame, String title, TaskSuccessInfo info) {
    super(frame, title);
    this.info = info;
    initListener();
    initValue();
  }


  /**
   * The version and file states are first set with empty text. A format label is set only when
   * both the group flag, such as hasToVersion, and that format's flag are true; otherwise it keeps
   * whatever text it had. For example, with hasToVersion and hasToPdfVersion true and a failed PDF
   * export, lbPdfVersion gets failText.
   */
  public void initValue() {
    setVersionState("");
    setFileState("");
    if (info.hasToVersion()) {
      // The DHTML result uses isToDhtmlResultVersion as its success test, while the other formats
      // use their isTo...Successful methods.
      if (info.hasToDhtmlResultVersion()) {
        if (info.isToDhtmlResultVersion()) {
          lbDhtmlResultVersion.setText(successText);
        }
        else {
          lbDhtmlResultVersion.setText(failText);
        }
      }
      if (info.hasToRstVersion()) {
        if (info.isToRstVersionSuccessful()) {
          lbRstVersion.setText(successText);
        }
        else {
          lbRstVersion.setText(failText);
        }
      }
      if (info.hasToHtmlVersion()) {
        if (info.isToHtmlVersionSuccessful()) {
          lbHtmlVersion.setText(successText);
        }
        else {
          lbHtmlVersion.setText(failText);
        }
      }
      if (info.hasToPdfVersion()) {
        if (info.isToPdfVersionSuccessful()) {
          lbPdfVersion.setText(successText);
        }
        else {
          lbPdfVersion.setText(failText);
        }
      }
      if (info.hasToTextVersion()) {
        if (info.isToTextVersionSuccessful()) {
          lbTxtVersion.setText(successText);
        }
        else {
          lbTxtVersion.setText(failText);
        }
      }
      if (info.hasToExcelVersion()) {
        if (info.isToExcelVersionSuccessful()) {
          lbXlsVersion.setText(successText);
        }
        else {
          lbXlsVersion.setText(failText);
        }
      }
      if (info.hasToPostScriptVersion()) {
        if (info.isToPostScriptVersionSuccessfule()) {
          lbPsVersion.setText(successText);
        }
        else {
          lbPsVersion.setText(failText);
        }
      }
      if (info.hasToRtfVersion()) {
        if (info.isToRtfVersionSuccessful()) {
          lbRtfVersion.setText(successText);
        }
        else {
          lbRtfVersion.setText(failText);
        }
      }
      if (info.hasToXmlVersion()) {
        if (info.isToXmlVersionSuccessful()) {
          lbXmlVersion.setText(successText);
        }
        else {
          lbXmlVersion.setText(failText);
        }
      }
    }

    // File formats follow the same pattern as the version block, but there is no DHTML entry here.
    if (info.hasToFile()) {
      if (info.hasToRstFile()) {
        if (info.isToRstFileSuccessful()) {
          lbRstFile.setText(successText);
        }
        else {
          lbRstFile.setText(failText);
        }
      }
      if (info.hasToHtmlFile()) {
        if (info.isToHtmlFileSuccessful()) {
          lbHtmlFile.setText(successText);
        }
        else {
          lbHtmlFile.setText(failText);
        }
      }
      if (info.hasToPdfFile()) {
        if (info.isToPdfFileSuccessful()) {
          lbPdfFile.setText(successText);
        }
        else {
          lbPdfFile.setText(failText);
        }
      }
      if (info.hasToTextFile()) {
        if (info.isToTextFileSuccessful()) {
          lbTxtFile.setText(successText);
        }
        else {
          lbTxtFile.setText(failText);
        }
      }
      if (info.hasToExcelFile()) {
        if (info.isToExcelFileSuccessful()) {
          lbXlsFile.setText(successText);
        }
        else {
          lbXlsFile.setText(failText);
        }
      }
      if (info.hasToPostScriptFile()) {
        if (info.isToPostScriptFileSuccessful()) {
          lbPsFile.setText(successText);
        }
        else {
          lbPsFile.setText(failText);
        }
      }
      if (info.hasToRtfFile()) {
        if (info.isToRtfFileSuccessful()) {
          lbRtfFile.setText(successText);
        }
        else {
          lbRtfFile.setText(failText);
        }
      }
      if (info.hasToXmlFile()) {
        if (info.isToXmlFileSuccessful()) {
          lbXmlFile.setText(successText);
        }
        else {
          lbXmlFile.setText(failText);
        }
      }
    }

    // Mail and printer use their own success and failure texts and, unlike the format labels, are
    // set to empty text when not requested.
    if (info.hasToMail()) {
      if (info.isToMailSuccessful()) {
        lbMail.setText(JCliResource.getMessage("CS_MSG_213"));
      }
      else {
        lbMail.setText(JCliResource.getMessage("CS_MSG_214"));
      }
    }
    else{
      lbMail.setText("");
    }

    if (info.hasToPrinter()) {
      if (info.isToPrinterSuccessful()) {
        lbPrinter.setText(JCliResource.getMessage("CS_MSG_218"));
      }
      else {
        lbPrinter.setText(JCliResource.getMessage("CS_MSG_219"));
      }
    }
    else{
      lbPrinter.setText("");
    }
  }
}
