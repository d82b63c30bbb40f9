/*
 * Copies the settings of a DreiAddressDlg into a serializable object and writes them back. The
 * constructor reads the editor and control texts, the file name, the speed slider, the check
 * boxes, the language number and up to eleven entries of the shared file-name combo box. load
 * pushes the same values into a dialog. Build the object from a live dialog before serializing it,
 * and call load on a deserialized or freshly built instance.
 */
package briveTra;

import java.io.Serializable;

class SaveStateClass implements Serializable
{
	/**
	 * Java serialization rejects a stored object whose serialVersionUID differs from this value,
	 * so it must stay the same while the stored fields remain compatible.
	 */
	private static final long serialVersionUID = -2458845118324195582L;
	String Edit;
    String Control;
    String FileName;
    /**
     * Slots Fn0 to Fn10 hold combo-box entries 0 to 10; they start as "" so a list shorter than
     * eleven items leaves the rest empty, and entries past index 10 are not kept.
     */
    String Fn0 = "";
    String Fn1 = "";
    String Fn2 = "";
    String Fn3 = "";
    String Fn4 = "";
    String Fn5 = "";
    String Fn6 = "";
    String Fn7 = "";
    String Fn8 = "";
    String Fn9 = "";
    String Fn10 = "";
    int speed;
    int language;
    boolean nextLine;
    boolean changeControl;
    boolean ReplaceValues;
    boolean ShowMemAddress;
    boolean ControlLabel;
    boolean ControlAddress;
    boolean ShowValue;

    SaveStateClass(DreiAddressDlg S)
    {
        Edit = S.Edit1.getText();
        Control = S.Control.getText();
        FileName = DreiAddressDlg.FileNamegetText();
        speed = S.jSliderSpeed.getValue();
        nextLine = S.jCheckBoxShowNextLine.isSelected();
        changeControl = S.ChangeControl.isSelected();
        ReplaceValues = S.ReplaceValues.isSelected();
        ShowMemAddress = S.ShowMemAddress.isSelected();
        ControlLabel = S.ControlLabel.isSelected();
        ControlAddress = S.ControlAddress.isSelected();
        ShowValue = S.jCheckBoxShowValue.isSelected();
        language = DreiAddressDlg.lan.GetLanguageNumber();

        // Each check keeps getItemAt from reading past the end of the list; with three items only
        // Fn0, Fn1 and Fn2 are filled.
        if (DreiAddressDlg.jComboBoxFileName.getItemCount() >= 1) {
            Fn0 = DreiAddressDlg.jComboBoxFileName.getItemAt(0).toString();
        }
        if (DreiAddressDlg.jComboBoxFileName.getItemCount() >= 2) {
            Fn1 = DreiAddressDlg.jComboBoxFileName.getItemAt(1).toString();
        }
        if (DreiAddressDlg.jComboBoxFileName.getItemCount() >= 3) {
            Fn2 = DreiAddressDlg.jComboBoxFileName.getItemAt(2).toString();
        }
        if (DreiAddressDlg.jComboBoxFileName.getItemCount() >= 4) {
            Fn3 = DreiAddressDlg.jComboBoxFileName.getItemAt(3).toString();
        }
        if (DreiAddressDlg.jComboBoxFileName.getItemCount() >= 5) {
            Fn4 = DreiAddressDlg.jComboBoxFileName.getItemAt(4).toString();
        }
        if (DreiAddressDlg.jComboBoxFileName.getItemCount() >= 6) {
            Fn5 = DreiAddressDlg.jComboBoxFileName.getItemAt(5).toString();
        }
        if (DreiAddressDlg.jComboBoxFileName.getItemCount() >= 7) {
            Fn6 = DreiAddressDlg.jComboBoxFileName.getItemAt(6).toString();
        }
        if (DreiAddressDlg.jComboBoxFileName.getItemCount() >= 8) {
            Fn7 = DreiAddressDlg.jComboBoxFileName.getItemAt(7).toString();
        }
        if (DreiAddressDlg.jComboBoxFileName.getItemCount() >= 9) {
            Fn8 = DreiAddressDlg.jComboBoxFileName.getItemAt(8).toString();
        }
        if (DreiAddressDlg.jComboBoxFileName.getItemCount() >= 10) {
            Fn9 = DreiAddressDlg.jComboBoxFileName.getItemAt(9).toString();
        }
        if (DreiAddressDlg.jComboBoxFileName.getItemCount() >= 11) {
            Fn10 = DreiAddressDlg.jComboBoxFileName.getItemAt(10).toString();
        }
    }

    String load(DreiAddressDlg S)
    {
        S.Edit1.setText(Edit);
        S.Control.setText(Control);
        // The file name is passed first, then the list slots from Fn10 down to Fn0, so Fn0 is the
        // last value handed to FileNamesetText; empty slots are passed as well.
        S.FileNamesetText(FileName);
        S.jSliderSpeed.setValue(speed);
        S.jCheckBoxShowNextLine.setSelected(nextLine);
        S.ChangeControl.setSelected(changeControl);
        S.ReplaceValues.setSelected(ReplaceValues);
        S.ShowMemAddress.setSelected(ShowMemAddress);
        S.ControlLabel.setSelected(ControlLabel);
        S.ControlAddress.setSelected(ControlAddress);
        S.jCheckBoxShowValue.setSelected(ShowValue);
        DreiAddressDlg.lan.SetLanguageNumber(language);
        S.FileNamesetText(Fn10);
        S.FileNamesetText(Fn9);
        S.FileNamesetText(Fn8);
        S.FileNamesetText(Fn7);
        S.FileNamesetText(Fn6);
        S.FileNamesetText(Fn5);
        S.FileNamesetText(Fn4);
        S.FileNamesetText(Fn3);
        S.FileNamesetText(Fn2);
        S.FileNamesetText(Fn1);
        S.FileNamesetText(Fn0);
        // Returns the stored file name, not the last value passed above.
        return FileName;
    }
}
